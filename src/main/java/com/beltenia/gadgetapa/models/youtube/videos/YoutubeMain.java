/*
 * Gson model of one search page. SearchActivity replaces its list with these items on each
 * response.
 */
package com.beltenia.gadgetapa.models.youtube.videos;

import java.util.List;

/**
 * A page of the search endpoint. The last page has no nextPageToken.
 */
public class YoutubeMain {

    private String nextPageToken;
    private List<YoutubeVideo> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<YoutubeVideo> getItems() {
        return items;
    }
}
