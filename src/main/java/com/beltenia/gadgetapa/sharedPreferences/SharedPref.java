/*
 * Keeps the night-mode choice in the private "settings" preferences file under the key NightMode.
 * Reads give 3 when nothing has been stored yet.
 */
package com.beltenia.gadgetapa.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * 1 = light, 2 = dark, 3 = system default.
     */
    public void setNightModeState(int state) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after already sees the new value.
        preferences.edit().putInt("NightMode", state).apply();
    }

    public int getNightModeState() {
        return preferences.getInt("NightMode", 3);
    }
}
