/*
 * Rows for saved favorites, showing the stored thumbnail URL and title exactly as
 * FavoritesDatabase returns them, with no further formatting.
 */
package com.beltenia.gadgetapa.adapters;

import android.content.Context;

import com.beltenia.gadgetapa.models.Favorites;

import java.util.List;

public class FavoritesAdapter extends RowAdapter<Favorites> {

    /**
     * The long press receives the row position, which matches the row order of getListContents.
     */
    public FavoritesAdapter(Context context, List<Favorites> list, OnItemClick<Favorites> click,
                            OnItemLongClick<Favorites> longClick) {
        super(list, click, longClick);
    }

    @Override
    String thumbnail(Favorites favorites) {
        return favorites.getVideo_thumbnail();
    }

    @Override
    String title(Favorites favorites) {
        return favorites.getVideo_title();
    }
}
