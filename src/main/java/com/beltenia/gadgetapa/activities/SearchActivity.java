/*
 * Searches this channel's videos. Each tap of the search button sends the current text as a new
 * request, and the response replaces videoList's contents before the adapter is told to redraw.
 * Results come newest first, ten at most, and a tapped result opens VideoActivity.
 */
package com.beltenia.gadgetapa.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.adapters.VideoMainAdapter;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeMain;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the channel's videos for the typed query; a tap on a result opens VideoActivity.
 */
public class SearchActivity extends AppCompatActivity {

    private final List<YoutubeVideo> videoList = new ArrayList<>();
    /**
     * The adapter is a field because the response callback, outside onCreate, must notify it.
     */
    private VideoMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        RecyclerView recyclerView = findViewById(R.id.search_list);
        adapter = new VideoMainAdapter(this, videoList,
                video -> VideoActivity.open(this, video.getId().videoId, video.getSnippet()), video -> { });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EditText query = findViewById(R.id.search_query);
        // The text is read at tap time, so an empty field still sends a request.
        findViewById(R.id.search).setOnClickListener(v -> requestSearch(query.getText().toString()));
    }

    private void requestSearch(String query) {
        // Uri.encode escapes the query, so "usb c" is sent as q=usb%20c. type=video keeps channels
        // and playlists out of the results.
        String url = "https://www.googleapis.com/youtube/v3/search?" +
                "&key=YOUR_API_KEY" +
                "&channelId=UCt4vGooZ_IUdCVfQWLZthdA" +
                "&order=date" +
                "&type=video" +
                "&maxResults=10" +
                "&part=snippet&q=" + Uri.encode(query);

        API.getMainVideo().getYoutube(url).enqueue(new Callback<YoutubeMain>() {
            @Override
            public void onResponse(@NonNull Call<YoutubeMain> call, @NonNull Response<YoutubeMain> response) {
                // The list is cleared before the body check, so an error response empties the
                // screen instead of keeping old results. With two quick searches, whichever
                // response arrives last is the one shown.
                videoList.clear();
                if (response.body() != null) {
                    videoList.addAll(response.body().getItems());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<YoutubeMain> call, @NonNull Throwable t) {
                // A network failure leaves the previous results in place.
                Log.v("TAG", "onFailure: " + t);
            }
        });
    }
}
