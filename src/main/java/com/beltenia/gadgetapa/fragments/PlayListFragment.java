/*
 * Lists a channel's playlists from the YouTube Data API playlists endpoint, ten per page with
 * snippet and content details, and loads later pages when the user scrolls to the bottom. Paging
 * matches the video lists: nextPageToken picks the first or a later page, loading blocks
 * overlapping calls, and each page is appended to playlistList. Unlike those lists, it shows no
 * progress bar for later pages, and only the first page shows the shimmer. Tapping a playlist
 * opens the playlist videos screen with its id and title, while the second item callback only logs
 * the id.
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
import com.beltenia.gadgetapa.activities.PlaylistVideosActivity;
import com.beltenia.gadgetapa.adapters.PlaylistMainAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistItem;
import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayListFragment extends Fragment {

    private PlaylistMainAdapter adapter;
    /**
     * Lives as long as the fragment, so a recreated view keeps the loaded playlists and skips the
     * first request.
     */
    private final List<PlaylistItem> playlistList = new ArrayList<>();
    private String nextPageToken = "";
    /** Set while a page request is in flight, so scrolling sends no second one. */
    private boolean loading;
    private ShimmerFrameLayout shimmer;
    View view;
    Bundle bundle;

    public PlayListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_playlist, container, false);
        bundle = new Bundle();

        view.findViewById(R.id.open_navigation_drawer).setOnClickListener(v ->
                ((MainActivity) requireActivity()).drawer.openDrawer(Gravity.START)
        );

        // Performs the same reset as requestRefresh, written inline, after asking MainActivity to
        // reload its data.
        view.findViewById(R.id.refresh).setOnClickListener(v -> {
            ((MainActivity) requireActivity()).requestInitializeData();
            nextPageToken = "";
            playlistList.clear();
            adapter.notifyDataSetChanged();
            requestPlaylists();
        });

        view.findViewById(R.id.refresh).setOnLongClickListener(v -> {
            Toast.makeText(getContext(), getString(R.string.refresh_content), Toast.LENGTH_SHORT).show();
            return true;
        });

        RecyclerView recyclerView = view.findViewById(R.id.playlist_list);

        // Initialize the adapter and pass in the list of playlists
        adapter = new PlaylistMainAdapter(getContext(), playlistList, playlistItem -> {
            Intent intent = new Intent(getContext(), PlaylistVideosActivity.class);
            intent.putExtra("PLAYLIST_ID", playlistItem.getId());
            intent.putExtra("PLAYLIST_TITLE", playlistItem.getSnippet().getTitle());
            startActivity(intent);
        }, playlistItem -> {
            Log.d("TAG", "Playlist clicked: " + playlistItem.getId());
        });

        // Attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(adapter);

        // create a list layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        shimmer = view.findViewById(R.id.shimmer);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scrollview);

        // Loads the next page when a downward scroll reaches the bottom, meaning the offset is at
        // least the content height minus the viewport height, as long as a token remains and no
        // request is pending.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Detect scrolling down to bottom
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                if (!nextPageToken.equals("") && !loading) {
                    requestPlaylists();
                }
            }
        });

        if (playlistList.size() == 0) {
            requestPlaylists();
        }
        return view;
    }

    /**
     * Fetches one page of playlists and appends it; only the first page shows a loading indicator.
     */
    private void requestPlaylists() {

        view.findViewById(R.id.retry_again).setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);

        String url;

        // An empty token selects the first page; otherwise the stored token is added as pageToken.
        if (nextPageToken.equals("")) {
            url = "https://www.googleapis.com/youtube/v3/playlists?" +
                    "part=snippet,contentDetails" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&maxResults=10";
        } else {

            url = "https://www.googleapis.com/youtube/v3/playlists?" +
                    "part=snippet,contentDetails" +
                    "&key=YOUR_API_KEY" +
                    "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                    "&order=date" +
                    "&maxResults=10" +
                    "&pageToken=" + nextPageToken;

            // Later pages hide the shimmer and show no other indicator while loading.
            shimmer.setVisibility(View.GONE);
        }

        if (nextPageToken == null) return;
        // Set before the call is queued and cleared in both callbacks, so the scroll listener
        // cannot overlap requests.
        loading = true;

        Call<PlaylistMain> call = API.getMainPlayLists().getPlaylists(url);
        call.enqueue(new Callback<PlaylistMain>() {
            @Override
            public void onResponse(@NonNull Call<PlaylistMain> call, @NonNull Response<PlaylistMain> response) {
                loading = false;
                // An HTTP error hides the shimmer and keeps both the list and the token unchanged,
                // with no retry button shown.
                if (response.errorBody() != null) {
                    Log.v("TAG", "onResponse: " + response.errorBody());
                    shimmer.setVisibility(View.GONE);
                } else {
                    PlaylistMain playlistResponse = response.body();
                    // Pages are appended in the order they were fetched.
                    playlistList.addAll(playlistResponse.getItems());
                    adapter.notifyDataSetChanged();

                    shimmer.setVisibility(View.GONE);

                    // A missing token becomes empty, which ends paging.
                    if (playlistResponse.getNextPageToken() != null) {
                        nextPageToken = playlistResponse.getNextPageToken();
                    } else if (playlistResponse.getNextPageToken() == null) {
                        nextPageToken = "";
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlaylistMain> call, @NonNull Throwable t) {
                loading = false;
                shimmer.setVisibility(View.GONE);
                // The retry button restarts from page one and discards any loaded playlists.
                view.findViewById(R.id.retry_again).setVisibility(View.VISIBLE);

                view.findViewById(R.id.retry_again)
                        .setOnClickListener(view -> {
                            requestRefresh();
                        });
            }
        });
    }

    /**
     * Clears the token first so the first-page URL is built, and empties the list so the results
     * are not appended after stale ones.
     */
    private void requestRefresh() {
        nextPageToken = "";
        playlistList.clear();
        adapter.notifyDataSetChanged();
        requestPlaylists();
    }
}
