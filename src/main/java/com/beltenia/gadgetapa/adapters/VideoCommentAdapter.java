/*
 * Rows for comments, showing the author's profile image and name, with the formatted comment text
 * in the row's third line.
 */
package com.beltenia.gadgetapa.adapters;

import android.content.Context;

import com.beltenia.gadgetapa.models.youtube.comments.CommentsData;
import com.beltenia.gadgetapa.utils.Helper;

import java.util.List;

public class VideoCommentAdapter extends RowAdapter<CommentsData> {

    public VideoCommentAdapter(Context context, List<CommentsData> list) {
        // With no callbacks, comment rows react to neither taps nor long presses.
        super(list, null, null);
    }

    @Override
    String thumbnail(CommentsData comment) {
        return comment.getComment().authorProfileImageUrl;
    }

    @Override
    String title(CommentsData comment) {
        return comment.getComment().authorDisplayName;
    }

    @Override
    String text(CommentsData comment) {
        return Helper.getFormattedText(comment.getComment().textDisplay);
    }
}
