/*
 * Covers the Sandarbh tab: word search over the vato, the online subject, Prasang and Paravani
 * lists that lead through TagVatoActivity to a vat page, and the notice shown when the network is
 * off. sandarbh shows the main screen on that tab, so each test presses its own button next.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class SandarbhTest extends AppTestBase {

    static MainActivity sandarbh() {
        MainActivity main = main();
        click(main, R.id.btnTabSandarbh);
        return main;
    }

    @Test
    public void wordSearchListsTheVatoHoldingTheWord() {
        MainActivity main = sandarbh();
        click(main, R.id.btnWordSearch);
        SearchActivity search = startNext(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.editTxt)).setText("katha");
        click(search, R.id.btnSearch);
        // Each result is labelled with the vat name and, in brackets, its chapter and number, as
        // "Katha (P : 4-3)".
        assertEquals(Arrays.asList("Katha (P : 1-9)", "Katha (P : 4-3)", "Katha (P : 9-1)", "Katha (P : 13-2)"),
                texts(rows(search, R.id.listView), R.id.lblTitle));

        ((EditText) search.findViewById(R.id.editTxt)).setText("સેવા");
        click(search, R.id.btnSearch);
        assertEquals(5, rows(search, R.id.listView).size());
        // Row 1 opens 360.html, and the page highlights the searched word once it loads.
        rows(search, R.id.listView).get(1).performClick();
        WebFavActivity page = startNext(search, WebFavActivity.class);
        assertEquals("file:///android_asset/html/chapter2/360.html", loadedUrl(page, R.id.webVato));
        assertEquals("javascript:highlight_word(\"સેવા\")", afterPageLoad(page, R.id.webVato));
        // The swipe lands on chapter7/1401.html, another chapter, so it steps through the search
        // results rather than through a chapter.
        swipe(page, 900, 100);
        assertEquals("file:///android_asset/html/chapter7/1401.html", loadedUrl(page, R.id.webVato));
    }

    @Test
    public void onlineSubjectsOpenTheirVato() {
        MainActivity main = sandarbh();
        click(main, R.id.btnCat);
        Category category = startNext(main, Category.class);
        assertEquals(Arrays.asList("Satsang", "Seva", "Niyam"), texts(rows(category, R.id.listView), R.id.lblTitle));
        rows(category, R.id.listView).get(1).performClick();
        TagVatoActivity vato = startNext(category, TagVatoActivity.class);
        assertEquals("Seva", vato.getSupportActionBar().getTitle());
        // Labels in these lists end with a space, unlike the search results.
        assertEquals(Arrays.asList("Seva (P : 1-3) ", "Bhakti (P : 3-1) ", "Gnan (P : 7-3) "),
                texts(rows(vato, R.id.listView), R.id.lblTitle));
        rows(vato, R.id.listView).get(2).performClick();
        WebActivityTag page = startNext(vato, WebActivityTag.class);
        // Row 2, Gnan of chapter 7, opens 1403.html.
        assertEquals("file:///android_asset/html/chapter7/1403.html", loadedUrl(page, R.id.webVato));
    }

    @Test
    public void prasangListOpensItsVato() {
        MainActivity main = sandarbh();
        click(main, R.id.btnPrasang);
        PrasangActivity prasang = startNext(main, PrasangActivity.class);
        // Prasang entries are checked by their Gujarati titles in lblTitleG.
        assertEquals(Arrays.asList("ગઢડા", "જૂનાગઢ"), texts(rows(prasang, R.id.listView), R.id.lblTitleG));
        rows(prasang, R.id.listView).get(1).performClick();
        TagVatoActivity vato = startNext(prasang, TagVatoActivity.class);
        assertEquals(3, rows(vato, R.id.listView).size());
    }

    @Test
    public void paravaniListsTheDatabaseTagsUpToTheLastChapters() {
        MainActivity main = sandarbh();
        click(main, R.id.btnParavani);
        ParavaniActivity paravani = startNext(main, ParavaniActivity.class);
        // The three Paravani entries are the three tags in the database.
        assertEquals(Arrays.asList("Mahima", "Seva", "Agna"), texts(rows(paravani, R.id.listView), R.id.lblTitle));
        rows(paravani, R.id.listView).get(2).performClick();
        TagVatoActivity vato = startNext(paravani, TagVatoActivity.class);
        // Agna's ids 12, 1208 and 2001 give vato in chapters 1, 6 and 13.
        assertEquals(Arrays.asList("Agna (P : 1-12) ", "Prarthana (P : 6-1) ", "Niyam (P : 13-1) "),
                texts(rows(vato, R.id.listView), R.id.lblTitle));
        rows(vato, R.id.listView).get(2).performClick();
        WebActivityTag page = startNext(vato, WebActivityTag.class);
        assertEquals("file:///android_asset/html/chapter13/2001.html", loadedUrl(page, R.id.webVato));
        assertEquals("Prakaran 13", text(page.getWindow().getDecorView(), R.id.ch1));
        // The swipe moves to 2002.html in the same chapter, 13.
        swipe(page, 900, 100);
        assertEquals("file:///android_asset/html/chapter13/2002.html", loadedUrl(page, R.id.webVato));
    }

    @Test
    public void onlineListsSayWhenThereIsNoInternet() {
        // With the network off, Category started with an empty intent shows the notice and gets no
        // list adapter, and VachanWebActivity given a file shows the same notice.
        network(false);
        Category category = start(Category.class, new Intent());
        assertEquals("Internet is not connected", toast());
        assertNull(((ListView) category.findViewById(R.id.listView)).getAdapter());
        start(VachanWebActivity.class, new Intent().putExtra("VachanFile", "001.html"));
        assertEquals("Internet is not connected", toast());
    }
}
