// Stand-in for the Facebook Audience Network SDK, which no registry serves: just the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's "AdChoices" mark. */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        // Plain text label; the ad and layout are ignored.
        setText("AdChoices");
    }
}
