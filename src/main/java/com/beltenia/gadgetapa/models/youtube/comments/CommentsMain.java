/*
 * A list of CommentsData threads, the type VideoCommentAdapter shows.
 */
package com.beltenia.gadgetapa.models.youtube.comments;

import java.util.List;

/**
 * The commentThreads endpoint's answer.
 */
public class CommentsMain {

    private List<CommentsData> items;

    public List<CommentsData> getItems() {
        return items;
    }
}
