/*
 * Gson fills these nested classes by field name, so the names must match the JSON keys. Any key
 * absent from the answer leaves its field null.
 */
package com.beltenia.gadgetapa.models.youtube.videos;

/**
 * One result of the search endpoint, as Gson reads it from the API's JSON.
 */
public class YoutubeVideo {

    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Id {
        /**
         * This is the id that VideoActivity.open passes on for playing.
         */
        public String videoId;
    }

    public static class Snippet {
        /**
         * A raw timestamp string, which VideoActivity.open formats with Helper.getFormattedDate.
         */
        public String publishedAt;
        private String title;
        private String description;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {
        /**
         * Only the high size is mapped, so other sizes in the JSON are ignored.
         */
        private Thumbnail high;

        public Thumbnail getHigh() {
            return high;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
