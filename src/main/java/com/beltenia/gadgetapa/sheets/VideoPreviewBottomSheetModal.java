/*
 * Shows a preview of one video with its thumbnail, title and description, plus actions to play it,
 * share its YouTube link or save it to favorites. The video's fields come from the fragment
 * arguments. Play forwards them to VideoActivity, and bookmark stores them in FavoritesDatabase
 * unless that id is already saved.
 */
package com.beltenia.gadgetapa.sheets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.activities.VideoActivity;
import com.beltenia.gadgetapa.databases.FavoritesDatabase;

public class VideoPreviewBottomSheetModal extends BottomSheetDialogFragment {

    View view;

    /**
     * Opened on each onCreateView with the fragment's context, and used only by requestPinVideo.
     */
    private FavoritesDatabase favoritesDatabase;

    private String videoId, videoThumbnail, videoTitle, videoDescription, videoDate;

    public VideoPreviewBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_preview_bottom_sheet_modal, container, false);

        favoritesDatabase = new FavoritesDatabase(requireContext());

        videoId = requireArguments().getString("VIDEO_ID");
        videoThumbnail = requireArguments().getString("VIDEO_THUMBNAIL");
        videoTitle = requireArguments().getString("VIDEO_TITLE");
        videoDescription = requireArguments().getString("VIDEO_DESCRIPTION");
        videoDate = requireArguments().getString("VIDEO_DATE");

        // Called after the argument fields are set, because it binds them to the views.
        initializeVideoDetails();

        CardView play_video = view.findViewById(R.id.play_video);
        play_video.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), VideoActivity.class);
            // The extras use the same keys this sheet reads from its own arguments, so the fields
            // pass through unchanged.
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
            // The share text is the watch URL for the id, and the subject puts the share string in
            // front of the title.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share) + " " + videoTitle);
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_video));
            startActivity(shareIntent);
        });

        LinearLayout bookmark_video = view.findViewById(R.id.bookmark_video);
        // The handler passes the field values read from the arguments in this onCreateView.
        bookmark_video.setOnClickListener(view -> requestPinVideo(videoId, videoThumbnail, videoTitle, videoDescription, videoDate));

        // A long press shows the action's name as a toast and returns true, which consumes the
        // event, so the video is not also bookmarked.
        bookmark_video.setOnLongClickListener( view -> {
            Toast.makeText(requireContext(), getString(R.string.bookmark_video), Toast.LENGTH_SHORT).show();
            return true;
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initializeVideoDetails() {
        SimpleDraweeView video_thumbnail = view.findViewById(R.id.video_thumbnail);
        video_thumbnail.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(videoThumbnail).build());

        TextView video_title = view.findViewById(R.id.video_title);
        video_title.setText(videoTitle);

        TextView video_description = view.findViewById(R.id.video_description);
        video_description.setText(videoDescription);
    }

    /**
     * Duplicates are decided by the id alone. Example: tapping bookmark twice on the same video
     * adds one entry, and the second tap only shows the already_exists message.
     */
    private void requestPinVideo(String video_id, String video_thumbnail, String video_title, String video_description, String video_date) {
        if (favoritesDatabase.isExists(video_id)) {
            Toast.makeText(requireContext(), getString(R.string.already_exists), Toast.LENGTH_SHORT).show();
        } else {
            favoritesDatabase.addData(video_id, video_thumbnail, video_title, video_description, video_date);
            Toast.makeText(requireContext(), getString(R.string.video_added_to_favorites), Toast.LENGTH_SHORT).show();
        }
    }
}
