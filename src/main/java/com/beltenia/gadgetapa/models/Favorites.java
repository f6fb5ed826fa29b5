/*
 * Holds one saved video's five strings, unchanged after construction. FavoritesDatabase.getAllData
 * fills it from table columns 1 to 5 in constructor order, and FavoritesAdapter reads the
 * thumbnail and title.
 */
package com.beltenia.gadgetapa.models;

/**
 * A video kept in FavoritesDatabase.
 */
public class Favorites {

    /**
     * No row key is kept, so a Favorites alone can't identify its table row.
     */
    private final String video_id, video_thumbnail, video_title, video_description, video_date;

    public Favorites(String video_id, String video_thumbnail, String video_title, String video_description, String video_date) {
        this.video_id = video_id;
        this.video_thumbnail = video_thumbnail;
        this.video_title = video_title;
        this.video_description = video_description;
        this.video_date = video_date;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getVideo_date() {
        return video_date;
    }
}
