/*
 * Exercises DatabaseHandler directly in the test application context: copying the bundled database
 * file, reading chapter, Nididhyas, id-list and tag queries, toggling favourites and carrying
 * favourites over from older database files. ids reduces a list of vato to their ids, so order and
 * content compare in one assertion. bundled gives a handler whose copy is already made, and older
 * writes a small fav table under another database name for CopyFav to read. The last test filters
 * the list adapters and reads the names they keep.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHandlerTest extends AppTestBase {

    /**
     * The Robolectric application context; its database directory holds both the copied file and
     * the older files the tests create.
     */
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
        // Queries need the bundled copy in place, so each test that reads data gets its handler
        // here.
        db.createDataBase();
        return db;
    }

    /** An older database file beside the current one, with a fav table. */
    SQLiteDatabase older(String name, int... favourite) {
        // The values come in VatId, FavFlag pairs: 7, 1, 8, 0 stores vat 7 as a favourite and vat
        // 8 as not; an odd count throws ArrayIndexOutOfBoundsException on the missing flag.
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
        // Before the copy the file is present but small, under 25000 bytes; the bundled copy is
        // 40960.
        assertTrue(file.length() < 25000);
        db.createDataBase();
        assertEquals(40960, file.length());
        // A favourite set after the copy marks the file, so the second call can be seen to keep it
        // rather than copy over it.
        db.setFavField("2", true);
        db.createDataBase();
        assertTrue("a full-size file is kept", db.checkFav("2"));
    }

    @Test
    public void queriesReadNididhyasIdListsAndColumns() throws Exception {
        DatabaseHandler db = bundled();
        assertEquals(Arrays.asList(357, 360), ids(db.getVatoByChapterNidhi("2")));
        assertEquals(Arrays.asList(1, 4, 12, 13), ids(db.getVatoByChapterNidhi("1")));
        // The ids come back ascending, 3 then 1403, not in the order the list gives them.
        assertEquals(Arrays.asList(3, 1403), ids(db.GetVatoSearch("1403,3")));
        vato v = db.getVatoByChapter("3").get(2);
        assertEquals(Arrays.asList("Vairagya", "વૈરાગ્ય", "561.html", "3", "3"),
                Arrays.asList(v.getName(), v.getNameGuj(), v.getFile(), "" + v.getChapterID(), "" + v.getVatNo()));
        // There are three tags, and each tag holds its vato as one comma-joined id string.
        assertEquals(3, db.getAllTags().size());
        assertEquals("12,1208,2001", db.getAllTags().get(2).getVatIds());
    }

    @Test
    public void favouriteFlagToggles() throws Exception {
        DatabaseHandler db = bundled();
        assertFalse(db.checkFav("5"));
        // The call flips the flag and returns the new state, so a second call, still with true,
        // clears it and returns false.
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
        // Only rows flagged 1 carry over, from both files, which gives 7 and 357 and leaves 8 out.
        assertEquals(Arrays.asList(7, 357), ids(db.getVatoFav()));
        assertFalse(db.checkFav("8"));
        // This toggle clears 7, which the first copy had set.
        db.setFavField("7", true);
        db.CopyFav();
        assertEquals("a vat unfavourited since stays so", Arrays.asList(357), ids(db.getVatoFav()));
    }

    /** The names an adapter shows after filtering by the text. */
    static List<String> filter(ArrayAdapter<?> adapter, String text) {
        ((Filterable) adapter).getFilter().filter(text);
        filtered();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items are either vato or vachanindex; any other item type fails the cast.
            names.add(item instanceof vato ? ((vato) item).getName() : ((vachanindex) item).getName());
        }
        return names;
    }

    @Test
    public void listFiltersSearchTheWholeListEachTime() throws Exception {
        List<vato> chapter1 = bundled().getVatoByChapter("1");
        VatoAdapterTag tagAdapter = new VatoAdapterTag(chapter1, app);
        for (ArrayAdapter<vato> adapter : Arrays.asList(tagAdapter, new VatoAdapterBook(chapter1, "1", app))) {
            // "se" comes before the wider "s", and the second result holds more names, so each
            // filter starts from the full list, not from the last result.
            assertEquals(Arrays.asList("Seva"), filter(adapter, "se"));
            assertEquals(Arrays.asList("Satsang", "Seva", "Smruti"), filter(adapter, "s"));
            assertEquals(Arrays.asList(), filter(adapter, "sx"));
        }
        // The tag adapter keeps only Agna for "a", and resetData brings back all 13 vato of
        // chapter 1.
        assertEquals(Arrays.asList("Agna"), filter(tagAdapter, "a"));
        tagAdapter.resetData();
        assertEquals(13, tagAdapter.getCount());

        VachanIndexAdapter index = new VachanIndexAdapter(Arrays.asList(new vachanindex(1, "Gadhada", ""),
                new vachanindex(2, "Sarangpur", ""), new vachanindex(3, "Gadhada II", "")), app);
        // The trailing space counts, so "gadhada " matches only "Gadhada II", while "gadhada"
        // matches both Gadhada entries.
        assertEquals(Arrays.asList("Gadhada II"), filter(index, "gadhada "));
        assertEquals(Arrays.asList("Gadhada", "Gadhada II"), filter(index, "gadhada"));
        assertEquals(Arrays.asList(), filter(index, "x"));
        filter(index, "sa");
        // After filtering by "sa" row 0 is Sarangpur, and the tap passes that name as TagName, so
        // the position is taken in the filtered list.
        index.getView(0, null, new FrameLayout(app)).performClick();
        assertEquals("the tapped entry is passed on", "Sarangpur",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("TagName"));
    }
}
