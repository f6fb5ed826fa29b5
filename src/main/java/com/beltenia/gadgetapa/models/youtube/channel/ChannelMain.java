/*
 * Gson model of the channels answer, from which MainActivity reads the first item's snippet and
 * statistics.
 */
package com.beltenia.gadgetapa.models.youtube.channel;

import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;

import java.util.List;

/**
 * The channels endpoint's answer with snippet and statistics. The API sends the counts as strings.
 */
public class ChannelMain {

    private List<Channel> items;

    public List<Channel> getItems() {
        return items;
    }

    public static class Channel {
        /**
         * This reuses the video snippet, so title, description and thumbnails share one shape.
         */
        public YoutubeVideo.Snippet snippet;
        public Statistics statistics;
    }

    public static class Statistics {
        /**
         * The counts are raw digit strings such as "1200", passed on unformatted.
         */
        public String viewCount;
        public String videoCount;
        public String subscriberCount;
    }
}
