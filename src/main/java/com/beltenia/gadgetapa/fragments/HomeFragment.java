/*
 * Lists one channel's videos, newest first, from the YouTube Data API search endpoint, ten per
 * page, and loads more pages as the user scrolls to the bottom. requestVideos builds the URL from
 * nextPageToken, sets loading, and appends each returned page to videoList, which the adapter
 * displays. The token from each response drives the next request, and an empty token stops further
 * paging. requestRefresh resets the token and the list and starts again from page one. Tapping a
 * video opens the video screen; the second item callback opens a preview sheet. Both pass the
 * title and description through Helper.getFormattedText and reformat the date.
 */
package com.beltenia.gadgetapa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.activities.SearchActivity;
import com.beltenia.gadgetapa.activities.VideoActivity;
import com.beltenia.gadgetapa.adapters.VideoMainAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeMain;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;
import com.beltenia.gadgetapa.sheets.VideoPreviewBottomSheetModal;
import com.beltenia.gadgetapa.utils.Helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private VideoMainAdapter adapter;
    /**
     * Lives as long as the fragment, not its view, so a recreated view keeps the videos already
     * loaded and skips the first request.
     */
    private final List<YoutubeVideo> videoList = new ArrayList<>();
    /**
     * Empty means the next request fetches page one, and the scroll listener treats empty as no
     * more pages; a fresh page token is stored here after each successful response.
     */
    private String nextPageToken = "";
    /** Set while a page request is in flight, so scrolling sends no second one. */
    private boolean loading;
    private ShimmerFrameLayout shimmer;
    View view;
    /**
     * Holds the result of the latest successful formatDate call.
     */
    String formattedDate;
    /**
     * One bundle reused for every preview sheet; each tap overwrites the same keys before the
     * sheet is shown.
     */
    Bundle bundle;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        bundle = new Bundle();

        view.findViewById(R.id.open_navigation_drawer).setOnClickListener(v ->
                ((MainActivity) requireActivity()).drawer.openDrawer(Gravity.START)
        );

        view.findViewById(R.id.search_videos).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra("request", "search");
            startActivity(intent);
        });

        view.findViewById(R.id.search_videos).setOnLongClickListener(v -> {
            Toast.makeText(getContext(), getString(R.string.search_videos), Toast.LENGTH_SHORT).show();
            return true;
        });

        // Refresh also asks MainActivity to reload its own data, then drops the loaded videos and
        // fetches page one again.
        view.findViewById(R.id.refresh).setOnClickListener(v -> {
            ((MainActivity) requireActivity()).requestInitializeData();
            requestRefresh();
        });

        view.findViewById(R.id.refresh).setOnLongClickListener(v -> {
            Toast.makeText(getContext(), getString(R.string.refresh_content), Toast.LENGTH_SHORT).show();
            return true;
        });

        RecyclerView recyclerView = view.findViewById(R.id.video_list);

        // Initialize the adapter and pass in the list of videos
        adapter = new VideoMainAdapter(getContext(), videoList, video -> {

            // The API timestamp is reformatted for display before it is passed on, for example
            // 2021-03-05T14:07:00Z becomes 05, Mar 2021 • 02:07 PM in an English locale.
            String publishedDate = formatDate(video.getSnippet().publishedAt);

            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("VIDEO_ID", video.getId().videoId);
            intent.putExtra("VIDEO_THUMBNAIL", video.getSnippet().getThumbnails().getHigh().getUrl());
            intent.putExtra("VIDEO_TITLE", Helper.getFormattedText(video.getSnippet().getTitle()));
            intent.putExtra("VIDEO_DESCRIPTION", Helper.getFormattedText(video.getSnippet().getDescription()));
            intent.putExtra("VIDEO_DATE", publishedDate);
            startActivity(intent);

        }, video -> {

            String publishedDate = formatDate(video.getSnippet().publishedAt);

            bundle.putString("VIDEO_ID", video.getId().videoId);
            bundle.putString("VIDEO_THUMBNAIL", video.getSnippet().getThumbnails().getHigh().getUrl());
            bundle.putString("VIDEO_TITLE", Helper.getFormattedText(video.getSnippet().getTitle()));
            bundle.putString("VIDEO_DESCRIPTION", Helper.getFormattedText(video.getSnippet().getDescription()));
            bundle.putString("VIDEO_DATE", publishedDate);
            VideoPreviewBottomSheetModal modal = new VideoPreviewBottomSheetModal();
            modal.setArguments(bundle);
            modal.show(getChildFragmentManager(), "TAG");
        });

        // Attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(adapter);

        // create a list layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        shimmer = view.findViewById(R.id.shimmer);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scrollview);

        // Fires when the user scrolls down and the offset reaches the content height minus the
        // viewport height. For example, with content 3000 px tall in a 2000 px view, a downward
        // scroll to 1000 or more qualifies. The token and loading checks stop requests after the
        // last page and while one is still pending.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Detect scrolling down to bottom
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                if(!nextPageToken.equals("") && !loading) {
                    requestVideos();
                }
            }
        });

        // Only the first creation fetches; a recreated view shows what videoList already holds.
        if (videoList.size() == 0) {
            requestVideos();
        }
        return view;
    }

    /**
     * Fetches one page and appends it. The first page shows the shimmer placeholder, while later
     * pages hide it and show the bottom progress bar instead.
     */
    private void requestVideos() {

        view.findViewById(R.id.retry_again).setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);

        String url;

        // An empty token builds the first-page URL; otherwise the stored token is appended as
        // pageToken to continue from the previous response.
        if(nextPageToken.equals("")) {
            url = "https://www.googleapis.com/youtube/v3/search?" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&maxResults=10" +
                    "&part=snippet";
        } else {

            url = "https://www.googleapis.com/youtube/v3/search?" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&maxResults=10" +
                    "&part=snippet&pageToken=" + nextPageToken;

            shimmer.setVisibility(View.GONE);
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        if (nextPageToken == null) return;
        // Set before the call is queued so that scroll events during the call start no second
        // request; both callbacks clear it.
        loading = true;

        Call<YoutubeMain> call = API.getMainVideo().getYoutube(url);
        call.enqueue(new Callback<YoutubeMain>() {
            @Override
            public void onResponse(@NonNull Call<YoutubeMain> call, @NonNull Response<YoutubeMain> response) {
                loading = false;
                // A non-null error body marks an unsuccessful HTTP response; the indicators are
                // hidden, nothing is appended, and the token is left unchanged.
                if (response.errorBody() != null) {
                    Log.v("TAG", "onResponse: " + response.errorBody());
                    shimmer.setVisibility(View.GONE);
                    view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                } else {
                    YoutubeMain mainVideoResponse = response.body();
                    // Appending rather than replacing keeps pages in the order they were fetched.
                    videoList.addAll(mainVideoResponse.getItems());
                    adapter.notifyDataSetChanged();

                    shimmer.setVisibility(View.GONE);
                    view.findViewById(R.id.progress_bar).setVisibility(View.GONE);

                    // A missing token becomes empty, which makes the scroll listener stop asking
                    // for more.
                    if(mainVideoResponse.getNextPageToken() != null) {
                        nextPageToken = mainVideoResponse.getNextPageToken();
                    } else if (mainVideoResponse.getNextPageToken() == null){
                        nextPageToken = "";
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<YoutubeMain> call, @NonNull Throwable t) {
                loading = false;
                shimmer.setVisibility(View.GONE);
                view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                // Retry restarts from page one and discards any pages already loaded.
                view.findViewById(R.id.retry_again).setVisibility(View.VISIBLE);

                view.findViewById(R.id.retry_again)
                        .setOnClickListener(view -> {
                            requestRefresh();
                        });
            }
        });
    }

    /**
     * The token is cleared first so that requestVideos builds the first-page URL.
     */
    private void requestRefresh() {
        nextPageToken = "";
        videoList.clear();
        adapter.notifyDataSetChanged();
        requestVideos();
    }

    private String formatDate(String date) {
        try {
            // The trailing Z is matched as a literal character, so the timestamp's clock value is
            // read in the device's default time zone.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("dd, MMM yyyy • hh:mm a");
            Date parsedDate = originalFormat.parse(date);
            formattedDate = targetFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

}
