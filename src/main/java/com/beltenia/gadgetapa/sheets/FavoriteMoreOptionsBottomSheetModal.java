/*
 * Offers play, share and remove actions for one saved video from the favorites list. The video's
 * fields and its list position arrive as arguments. Remove walks the favorites cursor to that
 * position to find the row id, deletes that row, and signals the change through a SharedViewModel
 * scoped to the activity before dismissing. Play passes the same fields on to VideoActivity as
 * extras.
 */
package com.beltenia.gadgetapa.sheets;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.activities.VideoActivity;
import com.beltenia.gadgetapa.databases.FavoritesDatabase;
import com.beltenia.gadgetapa.models.SharedViewModel;

public class FavoriteMoreOptionsBottomSheetModal extends BottomSheetDialogFragment {

    /**
     * Obtained in onViewCreated from the activity's ViewModelProvider, so it is shared with the
     * host activity and any other fragment that asks the same provider.
     */
    SharedViewModel sharedViewModel;
    View view;

    private FavoritesDatabase favoritesDatabase;

    private String videoId, videoThumbnail, videoTitle, videoDescription, videoDate;
    /**
     * Index of the video in the list the sheet was opened from. It must match the row order
     * returned by getListContents for the delete to hit the intended row.
     */
    private int videoPosition;

    public FavoriteMoreOptionsBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favorite_more_options_bottom_sheet_modal, container, false);

        favoritesDatabase = new FavoritesDatabase(requireContext());

        videoId = requireArguments().getString("VIDEO_ID");
        videoThumbnail = requireArguments().getString("VIDEO_THUMBNAIL");
        videoTitle = requireArguments().getString("VIDEO_TITLE");
        videoDescription = requireArguments().getString("VIDEO_DESCRIPTION");
        videoDate = requireArguments().getString("VIDEO_DATE");
        // getInt returns 0 when the key is missing, which selects the first row.
        videoPosition = requireArguments().getInt("VIDEO_POSITION");

        initializeVideoDetails();

        CardView play_video = view.findViewById(R.id.play_video);
        play_video.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), VideoActivity.class);
            intent.putExtra("VIDEO_ID", videoId);
            intent.putExtra("VIDEO_THUMBNAIL", videoThumbnail);
            intent.putExtra("VIDEO_TITLE", videoTitle);
            intent.putExtra("VIDEO_DESCRIPTION", videoDescription);
            intent.putExtra("VIDEO_DATE", videoDate);
            startActivity(intent);
        });

        LinearLayout share_video = view.findViewById(R.id.share_video);
        share_video.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The share text is a YouTube watch URL built from the video id, and createChooser
            // lets the user pick the target app.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share) + " " + videoTitle);
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_video));
            startActivity(shareIntent);
        });

        // A long press shows the action's name as a toast. Returning true consumes the event, so
        // no click follows it.
        share_video.setOnLongClickListener( view -> {
            Toast.makeText(getContext(), getString(R.string.share_video), Toast.LENGTH_SHORT).show();
            return true;
        });

        LinearLayout remove_bookmark = view.findViewById(R.id.remove_bookmark);
        remove_bookmark.setOnClickListener(view -> {
            Cursor data = favoritesDatabase.getListContents();

            int positionCount = 0;

            // Move the cursor to the row at the clicked position
            while (data.moveToNext() && positionCount != videoPosition) {
                positionCount++;
            }

            // The first column is read as the row id, and the cursor is closed before the delete
            // runs.
            int rowId = data.getInt(0);
            data.close();
            favoritesDatabase.deleteSpecificContents(rowId);

            // Request code 1 is published on the activity-scoped model so observers there can
            // react to the removal. The sheet is then dismissed.
            sharedViewModel.setRequestCode(1);

            dismiss();
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    }

    /**
     * Only the thumbnail is bound here. The title, description and date are kept for the play and
     * share actions.
     */
    private void initializeVideoDetails() {
        SimpleDraweeView video_thumbnail = view.findViewById(R.id.video_thumbnail);

        video_thumbnail.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(videoThumbnail).build());
    }
}
