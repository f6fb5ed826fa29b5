/*
 * Keeps bookmarked videos in one SQLite table that the helper creates on first open. Inserts never
 * check for duplicates, so callers use isExists before addData when they want none. Rows are read
 * either as Favorites objects or as a raw cursor whose first column carries the key that
 * deleteSpecificContents needs.
 */
package com.beltenia.gadgetapa.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltenia.gadgetapa.models.Favorites;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarked videos. Both reads return the rows in the order they were added, so a position in
 * getAllData's list is the same row in getListContents.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";

    public FavoritesDatabase(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes below: 0 ID, 1 video_id, 2 thumbnail, 3
        // title, 4 description, 5 date.
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT, "
                + "video_thumbnail TEXT, video_title TEXT, video_description TEXT, video_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved favorite before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addData(String videoId, String thumbnail, String title, String description, String date) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("video_thumbnail", thumbnail);
        values.put("video_title", title);
        values.put("video_description", description);
        values.put("video_date", date);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean isExists(String videoId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ID FROM " + TABLE + " WHERE video_id = ?", new String[]{videoId})) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Column 0 is the row's key, which deleteSpecificContents takes.
     */
    public Cursor getListContents() {
        // AUTOINCREMENT never reuses a key, so ordering by ID gives insertion order. The caller
        // must close this cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY ID", null);
    }

    public List<Favorites> getAllData() {
        List<Favorites> list = new ArrayList<>();
        try (Cursor cursor = getListContents()) {
            while (cursor.moveToNext()) {
                // Column 0 is skipped, so a Favorites carries no key, and deleting needs
                // getListContents.
                list.add(new Favorites(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)));
            }
        }
        return list;
    }

    public void deleteSpecificContents(int id) {
        // An id with no row deletes nothing.
        getWritableDatabase().delete(TABLE, "ID = ?", new String[]{String.valueOf(id)});
    }
}
