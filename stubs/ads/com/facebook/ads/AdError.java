// Stand-in for the Facebook Audience Network SDK, which no registry serves: just the members the app calls.
package com.facebook.ads;

public class AdError {

    private final String message;

    /**
     * Only a message is kept, with no error code as the SDK has.
     */
    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
