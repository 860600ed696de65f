/*
 * Walks through the offline tab: each test shows the main screen, switches to the offline tab,
 * presses one button and follows the screens it opens, checking rows, intent extras and the asset
 * pages loaded. It covers Ashirvad, the Parishisht stories, the offline subject list, the
 * Nididhyas chapters with their filter and reader, and the Vachanamrut sections, whose page opens
 * in a dialog. find searches a view tree for the first view of a given type and is used to reach
 * the WebView inside that dialog.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.welvelio.swaminivato.offline.VachanamrutAdhyayActivity;
import org.welvelio.swaminivato.offline.VachnamrutChaptersActivity;

public class OfflineTest extends AppTestBase {

    /**
     * The main screen is returned, not the screen the button opens, so the caller names the
     * activity it expects in startNext.
     */
    static MainActivity offline(int button) {
        MainActivity main = main();
        click(main, R.id.btnTabOffline);
        click(main, button);
        return main;
    }

    @Test
    public void ashirvadShowsItsPage() {
        AshirvadActivity ashirvad = startNext(offline(R.id.btnAashirvad), AshirvadActivity.class);
        assertEquals("file:///android_asset/html/ashirvad/Ashirvad.html", loadedUrl(ashirvad, R.id.webView));
        // With no font size stored, the page is resized to 1.
        assertEquals("javascript:resizeText(1)", afterPageLoad(ashirvad, R.id.webView));
    }

    @Test
    public void parishishtListsItsStoriesAndOpensOne() {
        PariListActivity list = startNext(offline(R.id.btnParishist), PariListActivity.class);
        List<View> rows = rows(list, R.id.listView);
        assertEquals(83, rows.size());
        assertEquals("Hamir", text(rows.get(82), R.id.lblTitle));
        // The last of the 83 rows, Hamir, opens 083.html.
        rows.get(82).performClick();
        WebActivityPari page = startNext(list, WebActivityPari.class);
        assertEquals("file:///android_asset/html/parisist1/083.html", loadedUrl(page, R.id.webView));
    }

    @Test
    public void offlineSubjectsComeFromTheBundledList() {
        Category category = startNext(offline(R.id.btnCat), Category.class);
        assertEquals(Arrays.asList("Bhagwan", "Sant"), texts(rows(category, R.id.listView), R.id.lblTitle));
        rows(category, R.id.listView).get(0).performClick();
        Intent vato = shadowOf(category).getNextStartedActivity();
        // The first subject, Bhagwan, passes its vato as the id string "1,2,358", and a
        // TagVatoActivity started with that intent lists those three.
        assertEquals("1,2,358", vato.getStringExtra("VatIds"));
        assertEquals(3, rows(start(TagVatoActivity.class, vato), R.id.listView).size());
    }

    @Test
    public void nididhyasListsTheChosenVatoOfAChapter() {
        NidhiListActivity chapters = startNext(offline(R.id.btnNidhi), NidhiListActivity.class);
        assertEquals(6, rows(chapters, R.id.listView).size());
        rows(chapters, R.id.listView).get(0).performClick();
        NidhiIndexActivity index = startNext(chapters, NidhiIndexActivity.class);
        // The four vato match the Nididhyas ids of chapter 1 in the database: 1, 4, 12 and 13.
        assertEquals("Prakaran 1", index.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Mahima", "Bhakti", "Agna", "Prarthana"), texts(rows(index, R.id.listView), R.id.lblTitle));
        ((EditText) index.findViewById(R.id.editTxt)).setText("RA");
        // Upper-case "RA" keeps Prarthana, so matching ignores case and finds text inside a name;
        // "AG" keeps Agna and "AGX" keeps none.
        filtered();
        assertEquals(Arrays.asList("Prarthana"), texts(rows(index, R.id.listView), R.id.lblTitle));
        ((EditText) index.findViewById(R.id.editTxt)).setText("AG");
        filtered();
        assertEquals(Arrays.asList("Agna"), texts(rows(index, R.id.listView), R.id.lblTitle));
        ((EditText) index.findViewById(R.id.editTxt)).setText("AGX");
        filtered();
        assertEquals(0, rows(index, R.id.listView).size());
        ((EditText) index.findViewById(R.id.editTxt)).setText("");
        filtered();

        // Clearing the text has brought back all four rows before row 1 is opened.
        rows(index, R.id.listView).get(1).performClick();
        WebActivityNidhi page = startNext(index, WebActivityNidhi.class);
        // Row 1 is vat 4 of chapter 1, shown as number 2, its place in the Nididhyas list.
        assertEquals("file:///android_asset/html/chapter1/4.html", loadedUrl(page, R.id.webView));
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.txt_vatNumber));
        // Next and the swipes move within the Nididhyas list, from 4 to 12 to 13, skipping the
        // vato between them.
        click(page, R.id.img_next);
        assertEquals("file:///android_asset/html/chapter1/12.html", loadedUrl(page, R.id.webView));
        swipe(page, 900, 100);
        assertEquals("file:///android_asset/html/chapter1/13.html", loadedUrl(page, R.id.webView));
        swipe(page, 900, 100);
        // 13 is the last entry, so a further right-to-left swipe leaves the page where it is.
        assertEquals("file:///android_asset/html/chapter1/13.html", loadedUrl(page, R.id.webView));
        swipe(page, 100, 900);
        assertEquals("file:///android_asset/html/chapter1/12.html", loadedUrl(page, R.id.webView));
        ((View) ReflectionHelpers.getField(page.findViewById(R.id.my_toolbar), "mNavButtonView")).performClick();
        // The click above reaches the up arrow through the toolbar's mNavButtonView field, read by
        // reflection.
        assertTrue("the up arrow closes the page", page.isFinishing());
    }

    @Test
    public void vachanamrutOfflineOpensASectionAndAPage() {
        VachnamrutChaptersActivity sections = startNext(offline(R.id.btnVachan), VachnamrutChaptersActivity.class);
        List<View> rows = rows((RecyclerView) sections.findViewById(R.id.recyclerViewIndexList));
        // Ten sections, each a RecyclerView row; row 1 is Section 2.
        assertEquals(10, rows.size());
        assertEquals("Section 2", text(rows.get(1), R.id.txtVachanamrutChapterName));
        rows.get(1).performClick();
        VachanamrutAdhyayActivity section = startNext(sections, VachanamrutAdhyayActivity.class);
        rows = rows((RecyclerView) section.findViewById(R.id.recyclerViewIndexList));
        assertEquals(18, rows.size());
        // Each row shows a serial number, a title, a tithi and a date.
        assertEquals("1", text(rows.get(0), R.id.txtSerialNumber));
        assertEquals("વચનામૃત 2-1", text(rows.get(0), R.id.txtVachanamrutTitle));
        assertEquals("Tithi 1", text(rows.get(0), R.id.txtTithi));
        assertEquals("Samvat, Mangalvar", text(rows.get(0), R.id.txtDate));
        // Row 17, the last of the 18, opens its page in a dialog rather than a new activity.
        rows.get(17).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The WebView sits somewhere inside the dialog's view tree, so find searches for it by
        // type.
        WebView web = find(sheet.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/vachanamruts/096.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first in child order: returns the view itself if it has the type, else the first match
     * among its descendants, and null when none has it.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
