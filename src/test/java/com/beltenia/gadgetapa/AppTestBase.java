/*
 * Shared setup for the app's Robolectric tests. Before each test a MockWebServer starts and its
 * base URL is published as the youtube.api system property; after each test both are undone. Tests
 * fill answers before building an activity, then call waitFor to pump the main looper until
 * responses show in the views. requests records every path so tests can assert what was asked for.
 * The string builders compose API-shaped JSON for search, playlists and playlistItems answers.
 */
package com.beltenia.gadgetapa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenia.gadgetapa.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app under Robolectric against a MockWebServer that answers each request with the first
 * entry of answers whose key its path and query contain.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final MockWebServer server = new MockWebServer();
    /**
     * LinkedHashMap keeps insertion order. A specific key put first, such as pageToken=P2,
     * therefore wins over a broader key such as /search that also matches.
     */
    protected final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Copy-on-write because the dispatcher adds paths from the server's threads while the test
     * thread reads them.
     */
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // A path that no key matches gets 404, so a test can make a load fail just by
                // leaving out its answer.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start() because url() needs the port the server bound.
        System.setProperty("youtube.api", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("youtube.api");
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs whatever was posted to the main thread, such as callbacks carrying server
            // responses, so that they reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether a request was sent whose path and query contain part. */
    protected boolean requested(String part) {
        return requests.stream().anyMatch(path -> path.contains(part));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    protected static View row(View list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws for off-screen positions.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A search, playlists or playlistItems answer. */
    protected static String page(String nextPageToken, String... items) {
        // page(null, a, b) gives {"items":[a,b]}; page("P2", a) gives
        // {"nextPageToken":"P2","items":[a]}.
        return "{" + (nextPageToken == null ? "" : "\"nextPageToken\":\"" + nextPageToken + "\",")
                + "\"items\":[" + String.join(",", items) + "]}";
    }

    /** An item whose id is the JSON value id, published 2024-05-01T14:30:00Z, with more snippet fields in extra. */
    protected static String item(String id, String title, String extra) {
        // id is spliced in raw, so callers pass either a quoted string such as "\"PL1\"" or an
        // object such as video's {"videoId":...}. extra must begin with a comma.
        return "{\"id\":" + id + ",\"snippet\":{\"publishedAt\":\"2024-05-01T14:30:00Z\",\"title\":\"" + title
                + "\",\"description\":\"About " + title + "\",\"thumbnails\":{\"high\":{\"url\":\"http://thumbs/"
                + title + "\"}}" + extra + "}}";
    }

    protected static String video(String videoId, String title) {
        // Search results carry their id as an object holding videoId.
        return item("{\"videoId\":\"" + videoId + "\"}", title, "");
    }
}
