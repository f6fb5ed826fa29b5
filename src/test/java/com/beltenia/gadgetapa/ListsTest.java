/*
 * Covers the live, playlists and favorites screens reached from the drawer, and the comments
 * sheet. Each is driven by answers on the mock server or by rows written straight into
 * FavoritesDatabase. The live and playlist tests follow a tap through the started intent into the
 * next activity. The favorites test checks that removing a row from the sheet reloads the list.
 * showComments opens the comments sheet directly with a video id and returns its view.
 */
package com.beltenia.gadgetapa;

import static com.beltenia.gadgetapa.HomeTest.text;
import static com.beltenia.gadgetapa.MainActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.activities.PlaylistVideosActivity;
import com.beltenia.gadgetapa.activities.VideoLiveActivity;
import com.beltenia.gadgetapa.databases.FavoritesDatabase;
import com.beltenia.gadgetapa.sheets.VideoCommentsBottomSheetModal;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTestBase {

    @Test
    public void liveShowsNoLiveVideosUntilARefreshFindsOneWhichATapPlays() throws Exception {
        // page(null) gives an empty items list, so the screen shows its no-live message.
        answers.put("eventType=live", page(null));
        MainActivity activity = start();
        select(activity, R.id.nav_live);
        View empty = activity.findViewById(R.id.no_live_videos);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Replacing the value keeps the key's place in the map; the refresh then finds one video.
        answers.put("eventType=live", page(null, video("L1", "Live unboxing")));
        activity.findViewById(R.id.refresh).performClick();
        View list = activity.findViewById(R.id.live_list);
        waitFor(() -> count(list) == 1);
        assertEquals(View.GONE, empty.getVisibility());

        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("L1", intent.getStringExtra("VIDEO_ID"));
        VideoLiveActivity live = Robolectric.buildActivity(VideoLiveActivity.class, intent).setup().get();
        assertEquals("https://www.youtube.com/embed/L1",
                shadowOf((WebView) ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aPlaylistOpensItsVideos() throws Exception {
        answers.put("/playlists", page(null, item("\"PL1\"", "Phones", "")));
        // Playlist items carry a plain string id and the video id in snippet.resourceId. The tap
        // must send V9, not PI1.
        answers.put("playlistId=PL1", page(null, item("\"PI1\"", "Pocket phone", ",\"resourceId\":{\"videoId\":\"V9\"}")));
        MainActivity activity = start();
        select(activity, R.id.nav_playlists);
        View list = activity.findViewById(R.id.playlist_list);
        waitFor(() -> count(list) == 1);

        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("PL1", intent.getStringExtra("PLAYLIST_ID"));
        PlaylistVideosActivity playlist = Robolectric.buildActivity(PlaylistVideosActivity.class, intent).setup().get();
        assertEquals("Phones", text(playlist.getWindow().getDecorView(), R.id.playlist_title));
        View videos = playlist.findViewById(R.id.playlist_videos_list);
        waitFor(() -> count(videos) == 1);
        assertEquals("Pocket phone", text(row(videos, 0), R.id.row_title));

        row(videos, 0).performClick();
        Intent video = shadowOf(playlist).getNextStartedActivity();
        assertEquals("V9", video.getStringExtra("VIDEO_ID"));
        assertEquals("01, May 2024 • 02:30 PM", video.getStringExtra("VIDEO_DATE"));
    }

    @Test
    public void favoritesShowTheEmptyStateAndRemovingARowReloadsTheList() {
        MainActivity activity = start();
        select(activity, R.id.nav_favorites);
        // No rows are stored yet, so the empty message shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favorites).getVisibility());

        FavoritesDatabase database = new FavoritesDatabase(activity);
        database.addData("F1", "http://thumbs/1", "First", "d", "date");
        database.addData("F2", "http://thumbs/2", "Second", "d", "date");
        // Rows written behind the screen's back appear only after switching to home and back,
        // which makes the favorites screen read the database again.
        select(activity, R.id.nav_home);
        select(activity, R.id.nav_favorites);
        View list = activity.findViewById(R.id.favorites_list);
        assertEquals(2, count(list));

        // A long press on row 1 (Second) opens the sheet. Removing the bookmark deletes that row
        // and leaves First.
        row(list, 1).performLongClick();
        idle();
        Fragment favorites = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        favorites.getChildFragmentManager().findFragmentByTag("TAG").requireView().findViewById(R.id.remove_bookmark).performClick();
        idle();
        assertEquals(1, count(activity.findViewById(R.id.favorites_list)));
        assertEquals("First", database.getAllData().get(0).getVideo_title());
        assertEquals("First", text(row(activity.findViewById(R.id.favorites_list), 0), R.id.row_title));
    }

    @Test
    public void commentsAreListedAndAFailureOffersRetry() throws Exception {
        // Answers are keyed by video id so that the two sheets get different bodies. The comment
        // text must arrive with &amp; decoded.
        answers.put("videoId=V1", "{\"items\":[{\"snippet\":{\"topLevelComment\":{\"snippet\":"
                + "{\"authorDisplayName\":\"Ann\",\"textDisplay\":\"Clear &amp; short\"}}}}]}");
        answers.put("videoId=V2", "not json");
        MainActivity activity = start();
        View sheet = showComments(activity, "V1");
        waitFor(() -> count(sheet.findViewById(R.id.comments_recycler)) == 1);
        View comment = row(sheet.findViewById(R.id.comments_recycler), 0);
        assertEquals("Ann", text(comment, R.id.row_title));
        assertEquals("Clear & short", text(comment, R.id.row_text));

        View failed = showComments(activity, "V2");
        waitFor(() -> failed.findViewById(R.id.retry_again).getVisibility() == View.VISIBLE);
        // On failure the loading shimmer is hidden while retry shows.
        assertEquals(View.GONE, failed.findViewById(R.id.shimmer_comments).getVisibility());
    }

    /**
     * The sheet is tagged with the video id. idle runs the pending show transaction so that
     * requireView has a view to return.
     */
    static View showComments(MainActivity activity, String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_ID", videoId);
        VideoCommentsBottomSheetModal modal = new VideoCommentsBottomSheetModal();
        modal.setArguments(bundle);
        modal.show(activity.getSupportFragmentManager(), videoId);
        idle();
        return modal.requireView();
    }
}
