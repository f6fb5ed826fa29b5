/*
 * Gson model of one page, whose items PlaylistVideosActivity adds to the shown list all at once.
 */
package com.beltenia.gadgetapa.models.youtube.playlists;

import java.util.List;

/**
 * A page of the playlists or playlistItems endpoint. The last page has no nextPageToken.
 */
public class PlaylistMain {

    private String nextPageToken;
    private List<PlaylistItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<PlaylistItem> getItems() {
        return items;
    }
}
