/*
 * Gson model mirroring the nesting of the thread JSON. getComment walks snippet, topLevelComment
 * and snippet to reach the author and text fields.
 */
package com.beltenia.gadgetapa.models.youtube.comments;

/**
 * One comment thread of the commentThreads endpoint; only its top-level comment is read.
 */
public class CommentsData {

    private Snippet snippet;

    public Comment getComment() {
        // Both nested objects must be present in the JSON, since neither step is null-checked.
        return snippet.topLevelComment.snippet;
    }

    private static class Snippet {
        private TopLevelComment topLevelComment;
    }

    private static class TopLevelComment {
        private Comment snippet;
    }

    public static class Comment {
        public String authorDisplayName;
        public String authorProfileImageUrl;
        public String textDisplay;
    }
}
