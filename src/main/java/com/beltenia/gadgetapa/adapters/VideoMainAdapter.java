/*
 * Rows for search results, showing the high thumbnail and the formatted title.
 */
package com.beltenia.gadgetapa.adapters;

import android.content.Context;

import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;
import com.beltenia.gadgetapa.utils.Helper;

import java.util.List;

public class VideoMainAdapter extends RowAdapter<YoutubeVideo> {

    public VideoMainAdapter(Context context, List<YoutubeVideo> list, OnItemClick<YoutubeVideo> click,
                            OnItemClick<YoutubeVideo> longClick) {
        // This adapts the one-argument long-press callback to RowAdapter's form and ignores the
        // position. longClick must be non-null, since the wrapper calls it without a check.
        super(list, click, (video, position) -> longClick.onItemClick(video));
    }

    @Override
    String thumbnail(YoutubeVideo video) {
        return video.getSnippet().getThumbnails().getHigh().getUrl();
    }

    @Override
    String title(YoutubeVideo video) {
        return Helper.getFormattedText(video.getSnippet().getTitle());
    }
}
