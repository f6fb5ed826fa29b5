// Stand-in for the Facebook Audience Network SDK, which no registry serves: just the members the app calls.
package com.facebook.ads;

public class AdSettings {

    static boolean testMode;

    /** Only a device added here gets the stand-in's test ad; every other load fails. */
    public static void addTestDevice(String deviceHash) {
        // The hash is ignored: any call enables test mode.
        testMode = true;
    }
}
