/*
 * Plays a video and shows its details, all read from string extras that open builds from a list
 * item's snippet. Text is formatted before it goes into the intent, so onCreate sets it unchanged.
 * The player is a WebView that loads the embed page through play, which VideoLiveActivity shares.
 * The comments button hands the same video id to the comments sheet.
 */
package com.beltenia.gadgetapa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;
import com.beltenia.gadgetapa.sheets.VideoCommentsBottomSheetModal;
import com.beltenia.gadgetapa.utils.Helper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Plays the video in VIDEO_ID and shows its thumbnail, title, date and description. Comments opens
 * the video's comments sheet.
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Opens a video of a list with the same extras HomeFragment sends.
     */
    public static void open(Context context, String videoId, YoutubeVideo.Snippet snippet) {
        // The snippet and its high thumbnail must be present, because each getter result is used
        // without a null check.
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("VIDEO_ID", videoId);
        intent.putExtra("VIDEO_THUMBNAIL", snippet.getThumbnails().getHigh().getUrl());
        intent.putExtra("VIDEO_TITLE", Helper.getFormattedText(snippet.getTitle()));
        intent.putExtra("VIDEO_DESCRIPTION", Helper.getFormattedText(snippet.getDescription()));
        // publishedAt is kept raw in the model and only formatted here, at send time.
        intent.putExtra("VIDEO_DATE", Helper.getFormattedDate(snippet.publishedAt));
        context.startActivity(intent);
    }

    /**
     * Loads YouTube's embedded player for the video.
     */
    static void play(WebView player, String videoId) {
        // The embed page's player runs on JavaScript, so JavaScript must be enabled before
        // loadUrl.
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + videoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        // The id is read once, and the comments click below reuses this value rather than the
        // intent.
        String videoId = intent.getStringExtra("VIDEO_ID");

        play(findViewById(R.id.video_player), videoId);
        ((SimpleDraweeView) findViewById(R.id.video_thumbnail)).setImageURI(intent.getStringExtra("VIDEO_THUMBNAIL"));
        ((TextView) findViewById(R.id.video_title)).setText(intent.getStringExtra("VIDEO_TITLE"));
        ((TextView) findViewById(R.id.video_date)).setText(intent.getStringExtra("VIDEO_DATE"));
        ((TextView) findViewById(R.id.video_description)).setText(intent.getStringExtra("VIDEO_DESCRIPTION"));

        findViewById(R.id.comments).setOnClickListener(v -> {
            // Each tap gets a fresh sheet and Bundle, so each sheet carries only VIDEO_ID.
            Bundle bundle = new Bundle();
            bundle.putString("VIDEO_ID", videoId);
            VideoCommentsBottomSheetModal modal = new VideoCommentsBottomSheetModal();
            modal.setArguments(bundle);
            modal.show(getSupportFragmentManager(), "TAG");
        });
    }
}
