/*
 * Fresco.initialize follows super.onCreate and runs once per process, before any activity or its
 * layouts exist.
 */
package com.beltenia.gadgetapa;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco once, before any screen inflates a SimpleDraweeView.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
