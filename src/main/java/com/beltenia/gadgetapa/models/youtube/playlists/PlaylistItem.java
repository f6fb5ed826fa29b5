/*
 * Gson model shared by two endpoints, whose snippet adds resourceId to the video snippet shape.
 */
package com.beltenia.gadgetapa.models.youtube.playlists;

import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;

/**
 * A playlist from the playlists endpoint, or a playlist's video from the playlistItems endpoint,
 * whose snippet also names the video in resourceId.
 */
public class PlaylistItem {

    private String id;
    private Snippet snippet;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Snippet extends YoutubeVideo.Snippet {
        /**
         * resourceId is null for entries from the playlists endpoint. Playlist videos carry their
         * id in resourceId.videoId.
         */
        public YoutubeVideo.Id resourceId;
    }
}
