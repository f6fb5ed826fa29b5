/*
 * Gson model of one page of live results. getNextPageToken gives the token for the following page
 * and is null on the last one.
 */
package com.beltenia.gadgetapa.models.youtube.live;

import java.util.List;

/**
 * The search endpoint's answer for eventType=live.
 */
public class LiveMain {

    private String nextPageToken;
    private List<LiveVideo> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<LiveVideo> getItems() {
        return items;
    }
}
