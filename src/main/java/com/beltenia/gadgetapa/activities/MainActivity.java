/*
 * Hosts the four list screens inside a navigation drawer and fetches the channel's details on
 * every creation. The drawer listener either swaps the fragment container to one of the kept
 * screen instances or opens a sheet. The channel details sheet is handed the channelDetails
 * Bundle, which requestInitializeData fills later on the main thread. Night mode is read from
 * SharedPref and applied before the layout exists, and Back goes to the drawer first.
 */
package com.beltenia.gadgetapa.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.api.API;
import com.beltenia.gadgetapa.fragments.FavoritesFragment;
import com.beltenia.gadgetapa.fragments.HomeFragment;
import com.beltenia.gadgetapa.fragments.LiveFragment;
import com.beltenia.gadgetapa.fragments.PlayListFragment;
import com.beltenia.gadgetapa.models.youtube.channel.ChannelMain;
import com.beltenia.gadgetapa.sharedPreferences.SharedPref;
import com.beltenia.gadgetapa.sheets.AppearanceBottomSheetModal;
import com.beltenia.gadgetapa.sheets.ChannelDetailsBottomSheetModal;
import com.beltenia.gadgetapa.sheets.FacebookNativeAdBottomSheetModal;
import com.beltenia.gadgetapa.utils.Helper;
import com.google.android.material.navigation.NavigationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: a drawer that moves between the four screens and opens the channel details and
 * appearance sheets. Each screen is one fragment instance, so its loaded list outlives its view.
 */
public class MainActivity extends AppCompatActivity {

    public DrawerLayout drawer;
    private final Fragment home = new HomeFragment(), live = new LiveFragment(),
            playlists = new PlayListFragment(), favorites = new FavoritesFragment();
    /**
     * The arguments of the channel details sheet, filled by requestInitializeData.
     */
    private final Bundle channelDetails = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode states: 1 = light, 2 = dark, 3 = system default
        int nightMode = new SharedPref(this).getNightModeState();
        // This is set before super.onCreate and setContentView, so the first inflation already
        // uses the stored mode. For example, a stored 2 gives MODE_NIGHT_YES, and any value other
        // than 1 or 2 falls back to following the system.
        AppCompatDelegate.setDefaultNightMode(nightMode == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : nightMode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer);
        NavigationView navigation = findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_channel_details) {
                ChannelDetailsBottomSheetModal modal = new ChannelDetailsBottomSheetModal();
                modal.setArguments(channelDetails);
                modal.show(getSupportFragmentManager(), "TAG");
            } else if (id == R.id.nav_appearance) {
                new AppearanceBottomSheetModal().show(getSupportFragmentManager(), "TAG");
            } else {
                // Any id other than live, playlists or favorites, the home item included, shows
                // home.
                showScreen(id == R.id.nav_live ? live : id == R.id.nav_playlists ? playlists
                        : id == R.id.nav_favorites ? favorites : home);
            }
            drawer.closeDrawer(GravityCompat.START);
            return true;
        });

        // After a recreation the FragmentManager restores the shown screen itself, and adding home
        // again would replace it.
        if (savedInstanceState == null) {
            showScreen(home);
        }
        // This runs on every creation, recreations included, so the details are fetched again each
        // time.
        requestInitializeData();
    }

    private void showScreen(Fragment screen) {
        // replace drops whatever fragment the container held, and the commit is applied
        // asynchronously, after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen).commit();
    }

    /**
     * Loads the channel's snippet and statistics for the channel details sheet.
     */
    public void requestInitializeData() {
        String url = "https://www.googleapis.com/youtube/v3/channels?part=snippet,statistics" +
                "&key=YOUR_API_KEY" +
                "&id=UCt4vGooZ_IUdCVfQWLZthdA";

        API.getMainChannel().getChannel(url).enqueue(new Callback<ChannelMain>() {
            @Override
            public void onResponse(@NonNull Call<ChannelMain> call, @NonNull Response<ChannelMain> response) {
                // An error body means a non-success HTTP status, and an empty items list means no
                // channel matched the id. Either way the Bundle stays as it was.
                if (response.errorBody() != null || response.body().getItems().isEmpty()) {
                    Log.v("TAG", "onResponse: " + response.errorBody());
                    return;
                }
                // The callback runs on the main thread (see API), so the Bundle is never written
                // while the drawer listener reads it.
                ChannelMain.Channel channel = response.body().getItems().get(0);
                // Title and description are formatted here by Helper.getFormattedText, while the
                // counts stay the API's raw digit strings.
                channelDetails.putString("CHANNEL_TITLE", Helper.getFormattedText(channel.snippet.getTitle()));
                channelDetails.putString("CHANNEL_THUMBNAIL", channel.snippet.getThumbnails().getHigh().getUrl());
                channelDetails.putString("CHANNEL_DESCRIPTION", Helper.getFormattedText(channel.snippet.getDescription()));
                channelDetails.putString("CHANNEL_VIEW_COUNT", channel.statistics.viewCount);
                channelDetails.putString("CHANNEL_VIDEO_COUNT", channel.statistics.videoCount);
                channelDetails.putString("CHANNEL_SUBSCRIBER_COUNT", channel.statistics.subscriberCount);
            }

            @Override
            public void onFailure(@NonNull Call<ChannelMain> call, @NonNull Throwable t) {
                Log.v("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Back closes the drawer, else opens the exit sheet.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never finishes this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new FacebookNativeAdBottomSheetModal().show(getSupportFragmentManager(), "TAG");
        }
    }
}
