/*
 * Checks FavoritesDatabase directly on Robolectric's application context. Rows added in the order
 * C, A, B come back in that order from both the getListContents cursor and getAllData. isExists
 * matches by video id, and deleting by the int in the cursor's column 0 removes only that row.
 */
package com.beltenia.gadgetapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.beltenia.gadgetapa.databases.FavoritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    @Test
    public void bothReadsKeepOneOrderAndAKeyDeletesOnlyItsRow() {
        FavoritesDatabase database = new FavoritesDatabase(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"C", "A", "B"}) {
            database.addData(id, "thumb " + id, "title " + id, "about " + id, "date " + id);
        }
        assertTrue(database.isExists("A"));
        assertFalse(database.isExists("D"));

        Cursor rows = database.getListContents();
        for (String id : new String[]{"C", "A", "B"}) {
            rows.moveToNext();
            assertEquals("title " + id, database.getAllData().get(rows.getPosition()).getVideo_title());
        }
        rows.moveToPosition(1);
        // Position 1 holds A, so afterwards A is gone and B moves to index 1.
        database.deleteSpecificContents(rows.getInt(0));
        rows.close();

        assertFalse(database.isExists("A"));
        assertEquals(2, database.getAllData().size());
        assertEquals("date B", database.getAllData().get(1).getVideo_date());
    }
}
