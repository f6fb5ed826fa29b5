/*
 * Lists a channel's live videos, ten per page, from the YouTube Data API search endpoint filtered
 * to live video events, and loads further pages as the user scrolls to the bottom. Paging follows
 * the same scheme as the home list: nextPageToken selects the first or a later page, loading
 * blocks overlapping requests, and each page is appended to videoList. After each successful page,
 * the no-live-videos view is shown when the adapter holds no items and hidden otherwise. Tapping
 * an item opens the live video screen with only its video id.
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
import com.beltenia.gadgetapa.activities.VideoLiveActivity;
import com.beltenia.gadgetapa.adapters.LiveMainAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.live.LiveMain;
import com.beltenia.gadgetapa.models.youtube.live.LiveVideo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragment extends Fragment {

    private LiveMainAdapter adapter;
    /**
     * Lives as long as the fragment, so a recreated view keeps the loaded items and skips the
     * first request.
     */
    private final List<LiveVideo> videoList = new ArrayList<>();
    private String nextPageToken = "";
    /** Set while a page request is in flight, so scrolling sends no second one. */
    private boolean loading;
    private ShimmerFrameLayout shimmer;
    View view;
    /**
     * Created with each view; no code here writes to it.
     */
    Bundle bundle;

    public LiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live, container, false);
        bundle = new Bundle();

        view.findViewById(R.id.open_navigation_drawer).setOnClickListener(v ->
                ((MainActivity) requireActivity()).drawer.openDrawer(Gravity.START)
        );

        // Reloads MainActivity's data as well, then restarts this list from page one.
        view.findViewById(R.id.refresh).setOnClickListener(v -> {
            ((MainActivity) requireActivity()).requestInitializeData();
            requestRefresh();
        });

        view.findViewById(R.id.refresh).setOnLongClickListener(v -> {
            Toast.makeText(getContext(), getString(R.string.refresh_content), Toast.LENGTH_SHORT).show();
            return true;
        });

        RecyclerView recyclerView = view.findViewById(R.id.live_list);

        // Initialize the adapter and pass in the list of videos
        adapter = new LiveMainAdapter(videoList, liveVideo -> {
            Intent intent = new Intent(getContext(), VideoLiveActivity.class);
            intent.putExtra("VIDEO_ID", liveVideo.getId().videoId);
            startActivity(intent);

        });

        // Attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(adapter);

        // create a list layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        shimmer = view.findViewById(R.id.shimmer);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scrollview);

        // Requests the next page when a downward scroll reaches the bottom, meaning the offset is
        // at least the content height minus the viewport height, unless no token remains or a
        // request is pending.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Detect scrolling down to bottom
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                if(!nextPageToken.equals("") && !loading) {
                    requestVideos();
                }
            }
        });

        if (videoList.size() == 0) {
            requestVideos();
        }
        return view;
    }

    /**
     * Fetches one page of live videos. The first page shows the shimmer, while later pages show
     * the bottom progress bar instead.
     */
    private void requestVideos() {

        view.findViewById(R.id.retry_again).setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);

        String url;

        // The two URLs differ only in the pageToken parameter, which carries the token from the
        // previous response.
        if(nextPageToken.equals("")) {
            url = "https://www.googleapis.com/youtube/v3/search?" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&type=video" +
                    "&eventType=live" +
                    "&maxResults=10" +
                    "&part=snippet";
        } else {

            url = "https://www.googleapis.com/youtube/v3/search?" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&type=video" +
                    "&eventType=live" +
                    "&maxResults=10" +
                    "&part=snippet&pageToken=" + nextPageToken;

            shimmer.setVisibility(View.GONE);
            view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        if (nextPageToken == null) return;
        // Set before the call is queued and cleared in both callbacks, so no second request
        // overlaps this one.
        loading = true;

        Call<LiveMain> call = API.getMainLiveVideos().getLiveVideos(url);
        call.enqueue(new Callback<LiveMain>() {
            @Override
            public void onResponse(@NonNull Call<LiveMain> call, @NonNull Response<LiveMain> response) {
                loading = false;
                // On an HTTP error the indicators are hidden but the empty-state view is left as
                // it was.
                if (response.errorBody() != null) {
                    Log.v("TAG", "onResponse: " + response.errorBody());
                    shimmer.setVisibility(View.GONE);
                    view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                } else {
                    LiveMain liveMainResponse = response.body();
                    videoList.addAll(liveMainResponse.getItems());
                    adapter.notifyDataSetChanged();

                    shimmer.setVisibility(View.GONE);
                    view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    // A null token becomes empty, which ends paging from the scroll listener.
                    nextPageToken = liveMainResponse.getNextPageToken() != null ? liveMainResponse.getNextPageToken() : "";

                    // Checked after the append, so an empty first page shows the message, and a
                    // later page keeps it hidden as long as earlier items remain.
                    if (adapter.getItemCount() == 0) {
                        view.findViewById(R.id.no_live_videos).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.no_live_videos).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveMain> call, @NonNull Throwable t) {
                loading = false;
                shimmer.setVisibility(View.GONE);
                view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                // The retry button restarts from page one.
                view.findViewById(R.id.retry_again).setVisibility(View.VISIBLE);

                view.findViewById(R.id.retry_again)
                        .setOnClickListener(view -> {
                            requestRefresh();
                        });
            }
        });
    }

    /**
     * Clears the token before requesting so the first-page URL is built, and empties the list so
     * the new results are not appended after the old ones.
     */
    private void requestRefresh() {
        nextPageToken = "";
        videoList.clear();
        adapter.notifyDataSetChanged();
        requestVideos();
    }

}
