/*
 * Drives the home screen and the screens it opens, with answers served by the base class's mock
 * server. tenVideos builds a first search page of ten videos with next-page token P2. Its first
 * title is full of HTML entities, so decoding can be checked in the row, in the intent extras and
 * on the video screen. The tests cover the first load and opening a video, paging on scroll, retry
 * after a failed load, bookmarking from the preview sheet, and search.
 */
package com.beltenia.gadgetapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.activities.SearchActivity;
import com.beltenia.gadgetapa.activities.VideoActivity;
import com.beltenia.gadgetapa.databases.FavoritesDatabase;
import com.beltenia.gadgetapa.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    static String tenVideos() {
        String[] videos = new String[10];
        for (int i = 0; i < 10; i++) {
            videos[i] = video("V" + i, i == 0 ? "Don&#39;t buy this &amp; that" : "Video " + i);
        }
        return page("P2", videos);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheFirstPageAndATapOpensTheVideoWithItsDetails() throws Exception {
        answers.put("/search", tenVideos());
        MainActivity activity = start();
        View list = activity.findViewById(R.id.video_list);
        waitFor(() -> count(list) == 10);
        // The first load asks for ten results ordered by date.
        assertTrue(requested("/search?&key=YOUR_API_KEY&channelId=UCt4vGooZ_IUdCVfQWLZthdA&order=date&maxResults=10"));
        assertEquals("Don't buy this & that", text(row(list, 0), R.id.row_title));

        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("V0", intent.getStringExtra("VIDEO_ID"));
        // The thumbnail URL is built from the raw title and passed on undecoded, unlike the title
        // and description.
        assertEquals("http://thumbs/Don&#39;t buy this &amp; that", intent.getStringExtra("VIDEO_THUMBNAIL"));
        assertEquals("About Don't buy this & that", intent.getStringExtra("VIDEO_DESCRIPTION"));
        // item()'s 2024-05-01T14:30:00Z, rewritten by Helper.getFormattedDate with the hour kept
        // at 14.
        assertEquals("01, May 2024 • 02:30 PM", intent.getStringExtra("VIDEO_DATE"));

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Don't buy this & that", text(video.getWindow().getDecorView(), R.id.video_title));
        assertEquals("01, May 2024 • 02:30 PM", text(video.getWindow().getDecorView(), R.id.video_date));
        assertEquals("https://www.youtube.com/embed/V0",
                shadowOf((WebView) video.findViewById(R.id.video_player)).getLastLoadedUrl());
        // Counts the requests so far. The sheet's first comments request plus the retry's request
        // make two more.
        int sent = requests.size();
        video.findViewById(R.id.comments).performClick();
        idle();
        // No /commentThreads answer is registered yet, so the server answers 404 and the sheet
        // shows retry.
        waitFor(() -> requested("/commentThreads?part=snippet&maxResults=100&key=YOUR_API_KEY&videoId=V0"));
        View retry = video.getSupportFragmentManager().findFragmentByTag("TAG").requireView().findViewById(R.id.retry_again);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        answers.put("/commentThreads", "{\"items\":[]}");
        retry.performClick();
        waitFor(() -> requests.size() == sent + 2);
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageUntilAPageHasNoToken() throws Exception {
        // Put before /search because the next-page URL also contains /search, and answers are
        // tried in insertion order.
        answers.put("pageToken=P2", page(null, video("V10", "Last")));
        answers.put("/search", tenVideos());
        MainActivity activity = start();
        View list = activity.findViewById(R.id.video_list);
        NestedScrollView scroll = activity.findViewById(R.id.nested_scrollview);
        waitFor(() -> count(list) == 10);

        // After reaching the bottom, the request for page P2 must be sent and its one video
        // appended.
        scroll.scrollTo(0, 100000);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        waitFor(() -> count(list) == 11);
        assertTrue(requested("&part=snippet&pageToken=P2"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // The last page carried no token, so reaching the bottom again sends nothing. The 200 ms
        // sleep gives any stray request time to arrive before the count is compared.
        int sent = requests.size();
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        Thread.sleep(200);
        idle();
        assertEquals(sent, requests.size());
        assertEquals(11, count(list));
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() throws Exception {
        // A body that cannot be parsed makes the load fail.
        answers.put("/search", "not json");
        MainActivity activity = start();
        View retry = activity.findViewById(R.id.retry_again);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        answers.put("/search", tenVideos());
        retry.performClick();
        // Retry hides itself at once, before the new answer arrives.
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> count(activity.findViewById(R.id.video_list)) == 10);
    }

    @Test
    public void thePreviewSheetBookmarksAVideoOnce() throws Exception {
        answers.put("/search", tenVideos());
        MainActivity activity = start();
        View list = activity.findViewById(R.id.video_list);
        waitFor(() -> count(list) == 10);

        // The long press opens the preview sheet as a child fragment of HomeFragment, tagged TAG.
        row(list, 1).performLongClick();
        idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View bookmark = home.getChildFragmentManager().findFragmentByTag("TAG").requireView().findViewById(R.id.bookmark_video);
        bookmark.performClick();
        assertEquals("Video added to favorites", ShadowToast.getTextOfLatestToast());
        // The second tap finds the id already stored and adds nothing, so the database keeps a
        // single row.
        bookmark.performClick();
        assertEquals("Already in favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new FavoritesDatabase(activity).getAllData().size());
        assertEquals("Video 1", new FavoritesDatabase(activity).getAllData().get(0).getVideo_title());
    }

    @Test
    public void searchSendsTheQueryAndListsTheResults() throws Exception {
        // Put before /search so that the query gets its own answer. The home screen's first load
        // still matches /search.
        answers.put("q=phone", page(null, video("V7", "Phone review")));
        answers.put("/search", tenVideos());
        MainActivity activity = start();
        activity.findViewById(R.id.search_videos).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("search", intent.getStringExtra("request"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("phone");
        search.findViewById(R.id.search).performClick();
        View list = search.findViewById(R.id.search_list);
        waitFor(() -> count(list) == 1);
        assertEquals("Phone review", text(row(list, 0), R.id.row_title));

        row(list, 0).performClick();
        assertEquals("V7", shadowOf(search).getNextStartedActivity().getStringExtra("VIDEO_ID"));
    }
}
