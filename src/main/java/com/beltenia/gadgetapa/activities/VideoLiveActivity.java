/*
 * Plays a live broadcast in a WebView built in code, with no layout file, through
 * VideoActivity.play.
 */
package com.beltenia.gadgetapa.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the live broadcast in VIDEO_ID.
 */
public class VideoLiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        setContentView(player);
        VideoActivity.play(player, getIntent().getStringExtra("VIDEO_ID"));
    }
}
