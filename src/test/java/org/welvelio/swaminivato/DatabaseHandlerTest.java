package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHandlerTest extends AppTestBase {

    final Context app = RuntimeEnvironment.getApplication();

    static List<Integer> ids(List<vato> vatoList) {
        List<Integer> ids = new ArrayList<>();
        for (vato v : vatoList) {
            ids.add(v.getID());
        }
        return ids;
    }

    DatabaseHandler bundled() throws Exception {
        DatabaseHandler db = new DatabaseHandler(app);
        db.createDataBase();
        return db;
    }

    /** An older database file beside the current one, with a fav table. */
    SQLiteDatabase older(String name, int... favourite) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        db.execSQL("CREATE TABLE fav (VatId INTEGER, FavFlag INTEGER)");
        for (int i = 0; i < favourite.length; i += 2) {
            db.execSQL("INSERT INTO fav VALUES (?, ?)", new Object[]{favourite[i], favourite[i + 1]});
        }
        return db;
    }

    @Test
    public void createDataBaseCopiesTheBundledFileOnlyOverTheEmptyOne() throws Exception {
        DatabaseHandler db = new DatabaseHandler(app);
        File file = app.getDatabasePath("vatdb16");
        assertTrue(file.length() < 25000);
        db.createDataBase();
        assertEquals(40960, file.length());
        db.setFavField("2", true);
        db.createDataBase();
        assertTrue("a full-size file is kept", db.checkFav("2"));
    }

    @Test
    public void queriesReadNididhyasIdListsAndColumns() throws Exception {
        DatabaseHandler db = bundled();
        assertEquals(Arrays.asList(357, 360), ids(db.getVatoByChapterNidhi("2")));
        assertEquals(Arrays.asList(1, 4, 12, 13), ids(db.getVatoByChapterNidhi("1")));
        assertEquals(Arrays.asList(3, 1403), ids(db.GetVatoSearch("1403,3")));
        vato v = db.getVatoByChapter("3").get(2);
        assertEquals(Arrays.asList("Vairagya", "વૈરાગ્ય", "561.html", "3", "3"),
                Arrays.asList(v.getName(), v.getNameGuj(), v.getFile(), "" + v.getChapterID(), "" + v.getVatNo()));
        assertEquals(3, db.getAllTags().size());
        assertEquals("12,1208,2001", db.getAllTags().get(2).getVatIds());
    }

    @Test
    public void favouriteFlagToggles() throws Exception {
        DatabaseHandler db = bundled();
        assertFalse(db.checkFav("5"));
        assertTrue(db.setFavField("5", true));
        assertTrue(db.checkFav("5"));
        assertEquals(Arrays.asList(5), ids(db.getVatoFav()));
        assertFalse(db.setFavField("5", true));
        assertFalse(db.checkFav("5"));
        assertEquals(Arrays.asList(), ids(db.getVatoFav()));
    }

    @Test
    public void copyFavCarriesOlderFilesFavouritesOver() throws Exception {
        DatabaseHandler db = bundled();
        older("vatdb", 7, 1, 8, 0).close();
        older("vatdb13", 357, 1).close();
        db.CopyFav();
        assertEquals(Arrays.asList(7, 357), ids(db.getVatoFav()));
        assertFalse(db.checkFav("8"));
        db.setFavField("7", true);
        db.CopyFav();
        assertEquals("a vat unfavourited since stays so", Arrays.asList(357), ids(db.getVatoFav()));
    }

    @Test
    public void tagListFilterKeepsNamesStartingWithTheText() throws Exception {
        VatoAdapterTag adapter = new VatoAdapterTag(bundled().getVatoByChapter("1"), app);
        adapter.getFilter().filter("a");
        filtered();
        assertEquals(1, adapter.getCount());
        assertEquals("Agna", adapter.getItem(0).getName());
        adapter.resetData();
        assertEquals(13, adapter.getCount());
    }
}
