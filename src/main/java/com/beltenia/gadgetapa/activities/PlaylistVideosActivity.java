/*
 * Shows one playlist's videos. The title comes straight from the intent, and a single
 * playlistItems request fills videoList, which the adapter reads by reference. A tap opens
 * VideoActivity with the video id from the item's resourceId, and a long press is consumed with no
 * action.
 */
package com.beltenia.gadgetapa.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.adapters.PlaylistMainAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistItem;
import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the videos of the playlist in PLAYLIST_ID under its PLAYLIST_TITLE; a tap opens VideoActivity.
 */
public class PlaylistVideosActivity extends AppCompatActivity {

    /**
     * The list is owned here and shared with the adapter, and it is only ever appended to, once,
     * when the response arrives.
     */
    private final List<PlaylistItem> videoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_videos);
        ((TextView) findViewById(R.id.playlist_title)).setText(getIntent().getStringExtra("PLAYLIST_TITLE"));

        RecyclerView recyclerView = findViewById(R.id.playlist_videos_list);
        PlaylistMainAdapter adapter = new PlaylistMainAdapter(this, videoList,
                item -> VideoActivity.open(this, item.getSnippet().resourceId.videoId, item.getSnippet()), item -> { });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This asks for up to 50 items in one page, and only that page is loaded.
        String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet" +
                "&maxResults=50" +
                "&key=YOUR_API_KEY" +
                "&playlistId=" + getIntent().getStringExtra("PLAYLIST_ID");

        API.getMainPlayLists().getPlaylists(url).enqueue(new Callback<PlaylistMain>() {
            @Override
            public void onResponse(@NonNull Call<PlaylistMain> call, @NonNull Response<PlaylistMain> response) {
                // An error response has no body, so the list stays empty. notifyDataSetChanged is
                // needed because the adapter only sees the list, not when it grows.
                if (response.body() != null) {
                    videoList.addAll(response.body().getItems());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlaylistMain> call, @NonNull Throwable t) {
                // After a network failure the screen keeps its empty list.
                Log.v("TAG", "onFailure: " + t);
            }
        });
    }
}
