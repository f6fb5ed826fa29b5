/*
 * Rows for live broadcasts, showing the high thumbnail and the formatted title. Only a tap is
 * handled, and the null second callback leaves rows without a long-press listener.
 */
package com.beltenia.gadgetapa.adapters;

import com.beltenia.gadgetapa.models.youtube.live.LiveVideo;
import com.beltenia.gadgetapa.utils.Helper;

import java.util.List;

public class LiveMainAdapter extends RowAdapter<LiveVideo> {

    public LiveMainAdapter(List<LiveVideo> list, OnItemClick<LiveVideo> click) {
        super(list, click, null);
    }

    @Override
    String thumbnail(LiveVideo video) {
        return video.getSnippet().getThumbnails().getHigh().getUrl();
    }

    @Override
    String title(LiveVideo video) {
        return Helper.getFormattedText(video.getSnippet().getTitle());
    }
}
