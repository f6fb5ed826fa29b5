/*
 * Loads up to 100 comment threads for a video from the YouTube Data API and lists them in a
 * RecyclerView inside a bottom sheet. A shimmer placeholder shows while the Retrofit call is
 * pending. On an error response or a failed call a retry button appears, and requestRefresh clears
 * the list and repeats the request.
 */
package com.beltenia.gadgetapa.sheets;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.adapters.VideoCommentAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.comments.CommentsData;
import com.beltenia.gadgetapa.models.youtube.comments.CommentsMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentsBottomSheetModal extends BottomSheetDialogFragment {

    View view;

    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by a
     * notify call.
     */
    private final List<CommentsData> commentsList = new ArrayList<>();
    private VideoCommentAdapter videoCommentAdapter;

    private ShimmerFrameLayout shimmerComments;

    public VideoCommentsBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_comments_bottom_sheet_modal, container, false);

        RecyclerView comments_recycler = view.findViewById(R.id.comments_recycler);
        videoCommentAdapter = new VideoCommentAdapter(requireContext(), commentsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        comments_recycler.setAdapter(videoCommentAdapter);
        comments_recycler.setLayoutManager(layoutManager);

        shimmerComments = view.findViewById(R.id.shimmer_comments);

        // A request is made only when the list is empty, so a view recreated while this fragment
        // instance still holds loaded comments reuses them.
        if (commentsList.size() == 0) {
            requestVideoComments(requireArguments().getString("VIDEO_ID"));
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the retry button and shows the shimmer before each request, so a retry starts from the
     * loading state.
     */
    private void requestVideoComments(String video_id) {
        view.findViewById(R.id.retry_again).setVisibility(View.GONE);
        shimmerComments.setVisibility(View.VISIBLE);

        // The URL asks for the snippet part with maxResults=100 and appends the video id, and it
        // is passed whole to getComments.
        String page_url = "https://www.googleapis.com/youtube/v3/commentThreads?part=snippet&maxResults=100&key=YOUR_API_KEY&videoId=" + video_id;

        Call<CommentsMain> call = API.getMainComments().getComments(page_url);
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, where the views are updated.
        call.enqueue(new Callback<CommentsMain>() {
            @Override
            public void onResponse(@NonNull Call<CommentsMain> call, @NonNull Response<CommentsMain> response) {
                // An HTTP error response carries an error body and no usable body. The error is
                // logged, and the retry button is shown as on a failure.
                if (response.errorBody() != null) {
                    Log.v("TAG", "onResponse: " + response.errorBody());
                    view.findViewById(R.id.retry_again).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.retry_again).setOnClickListener(view -> requestRefresh());
                } else {
                    CommentsMain comments_main = response.body();
                    // New items are appended to whatever the list already holds, and the adapter
                    // is told the whole data set changed.
                    commentsList.addAll(comments_main.getItems());
                    videoCommentAdapter.notifyDataSetChanged();
                }

                // The shimmer is hidden after either branch.
                shimmerComments.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<CommentsMain> call, @NonNull Throwable t) {
                shimmerComments.setVisibility(View.GONE);
                view.findViewById(R.id.retry_again).setVisibility(View.VISIBLE);
                view.findViewById(R.id.retry_again).setOnClickListener(view -> requestRefresh());
            }
        });
    }

    /**
     * The list is cleared and the adapter notified before the new request, so the fresh results
     * are not appended after old ones.
     */
    private void requestRefresh() {
        commentsList.clear();
        videoCommentAdapter.notifyDataSetChanged();

        requestVideoComments(requireArguments().getString("VIDEO_ID"));
    }
}
