/*
 * Rows for playlists or playlist videos, showing the high thumbnail and the formatted title.
 */
package com.beltenia.gadgetapa.adapters;

import android.content.Context;

import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistItem;
import com.beltenia.gadgetapa.utils.Helper;

import java.util.List;

public class PlaylistMainAdapter extends RowAdapter<PlaylistItem> {

    public PlaylistMainAdapter(Context context, List<PlaylistItem> list, OnItemClick<PlaylistItem> click,
                               OnItemClick<PlaylistItem> longClick) {
        // This wraps the one-argument callback into RowAdapter's two-argument form and drops the
        // position. longClick must not be null, since the wrapper always calls it.
        super(list, click, (playlist, position) -> longClick.onItemClick(playlist));
    }

    @Override
    String thumbnail(PlaylistItem playlist) {
        return playlist.getSnippet().getThumbnails().getHigh().getUrl();
    }

    @Override
    String title(PlaylistItem playlist) {
        return Helper.getFormattedText(playlist.getSnippet().getTitle());
    }
}
