// Stand-in for the Facebook Audience Network SDK, which no registry serves: just the members the app calls.
package com.facebook.ads;

public interface Ad {
}
