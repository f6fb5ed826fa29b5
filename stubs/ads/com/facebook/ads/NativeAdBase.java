// Stand-in for the Facebook Audience Network SDK, which no registry serves: just the members the app calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * A load answers later on the main thread, as a network load would: with a plain test ad when a test
 * device was added, else with an error.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag { NONE, ALL }

    private NativeAdListener listener;
    private boolean loaded;
    private List<View> clickableViews = List.of();

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public class NativeLoadAdConfig {
        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        /**
         * The flag is ignored.
         */
        public NativeLoadAdConfig withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }

    /**
     * config is ignored, unlike the SDK's network load. The outcome depends only on
     * AdSettings.testMode when the posted task runs.
     */
    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            loaded = AdSettings.testMode;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Test Ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Audience Network stand-in" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    /**
     * adView and iconView are ignored, and the impression is reported at once rather than when the
     * ad is seen.
     */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickViews) {
        clickableViews = clickViews;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
    }

    /** Drops the views and the listener; a pending load then answers no one. */
    public void destroy() {
        unregisterView();
        listener = null;
    }
}
