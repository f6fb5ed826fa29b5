/*
 * Tests the main activity's drawer navigation and its channel-details, appearance and exit sheets.
 * select fires a navigation menu item and idles so the fragment swap completes. screen returns the
 * fragment in the main container, and sheet returns the view of the sheet tagged TAG.
 * resetNightMode restores the process-wide default night mode after each test, because the
 * appearance test changes it and AppCompatDelegate holds it statically.
 */
package com.beltenia.gadgetapa;

import static com.beltenia.gadgetapa.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.fragments.FavoritesFragment;
import com.beltenia.gadgetapa.fragments.HomeFragment;
import com.beltenia.gadgetapa.fragments.LiveFragment;
import com.beltenia.gadgetapa.fragments.PlayListFragment;
import com.beltenia.gadgetapa.sharedPreferences.SharedPref;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static void select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static View sheet(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("TAG").requireView();
    }

    @Test
    public void startsOnHomeAndTheDrawerMovesBetweenScreens() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof HomeFragment);

        activity.findViewById(R.id.open_navigation_drawer).performClick();
        // The drawer slides open by animation. Twenty rounds of 50 ms move the clock on by about a
        // second, and computeScroll advances the slide each round so that it ends open.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawer.computeScroll();
        }
        assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));

        select(activity, R.id.nav_live);
        assertTrue(screen(activity) instanceof LiveFragment);
        select(activity, R.id.nav_playlists);
        assertTrue(screen(activity) instanceof PlayListFragment);
        select(activity, R.id.nav_favorites);
        assertTrue(screen(activity) instanceof FavoritesFragment);
        select(activity, R.id.nav_home);
        assertTrue(screen(activity) instanceof HomeFragment);
    }

    @Test
    public void channelDetailsShowTheLoadedChannelWithFormattedCounts() throws Exception {
        answers.put("/channels", "{\"items\":[{\"snippet\":{\"title\":\"Gizmo Bench\",\"description\":\"Reviews\","
                + "\"thumbnails\":{\"high\":{\"url\":\"http://thumbs/c\"}}},\"statistics\":{\"viewCount\":\"1234567\","
                + "\"videoCount\":\"14\",\"subscriberCount\":\"45600\"}}]}");
        MainActivity activity = start();
        waitFor(() -> requested("/channels?part=snippet,statistics&key=YOUR_API_KEY&id=UCt4vGooZ_IUdCVfQWLZthdA"));
        // Seeing the request does not mean its body has been handled. The sleep and idle let the
        // answer reach the activity before the sheet opens.
        Thread.sleep(200);
        idle();

        select(activity, R.id.nav_channel_details);
        View sheet = sheet(activity);
        assertEquals("Gizmo Bench", text(sheet, R.id.channel_title));
        // Counts arrive as strings and pass through Helper.getFormattedNumber: 1234567 becomes
        // 1,234,567 and 14 stays 14.
        assertEquals("1,234,567", text(sheet, R.id.view_count));
        assertEquals("14", text(sheet, R.id.video_count));
        assertEquals("45,600", text(sheet, R.id.subscriber_count));
    }

    @Test
    public void darkAppearanceIsStoredAndAppliedByTheRelaunchedActivity() {
        MainActivity activity = start();
        select(activity, R.id.nav_appearance);
        sheet(activity).findViewById(R.id.dark_mode).performClick();

        // 2 is the dark state in SharedPref's numbering. The activity then finishes and starts
        // itself again.
        assertEquals(2, new SharedPref(activity).getNightModeState());
        assertTrue(activity.isFinishing());
        MainActivity relaunched = (MainActivity) Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The relaunched activity applies the stored state through AppCompatDelegate, so its
        // configuration reports night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                relaunched.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void backOpensTheExitSheetWithTheTestAd() {
        MainActivity activity = start();
        // The first exit sheet opens before the ad's posted load answer has run. It is dismissed
        // and the looper idled so that the answer runs before back is pressed again.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG")).dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        activity.onBackPressed();
        idle();

        View sheet = sheet(activity);
        // "Test Ad" is the advertiser name, which the loaded test ad reports.
        assertEquals("Test Ad", text(sheet, R.id.native_ad_title));
        TextView callToAction = sheet.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Learn More", callToAction.getText().toString());
        // The call-to-action shows because the loaded ad reports hasCallToAction as true.
        assertEquals(View.VISIBLE, callToAction.getVisibility());
    }
}
