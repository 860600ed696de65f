/*
 * Drives the chapter screens end to end: a main-screen button opens a chapter's index list, a row
 * opens the vat reader, and the reader's buttons, number picker, swipes and menu are checked
 * against the asset page it loads. The static helpers chain these steps, so each test starts from
 * a fresh main screen, and number reads the vat number the reader shows. The tests also check name
 * and number filtering in the index, the stored reading position, the up arrow back to the index
 * and the text sent by share.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import java.util.Arrays;

import org.junit.Test;

public class ChapterTest extends AppTestBase {

    /**
     * Resolves the button id from its resource name at run time, so a test passes "btnCh2" and the
     * click lands on R.id.btnCh2; the index returned is the one that click started.
     */
    static IndexActivity chapter(String button) {
        MainActivity main = main();
        click(main, main.getResources().getIdentifier(button, "id", main.getPackageName()));
        return startNext(main, IndexActivity.class);
    }

    /**
     * The row is a zero-based position in the list as shown, so row 1 of chapter 1 opens the
     * second vat, 2.html.
     */
    static WebActivity vat(IndexActivity index, int row) {
        rows(index, R.id.listView).get(row).performClick();
        return startNext(index, WebActivity.class);
    }

    static String number(WebActivity vat) {
        return text(vat.getWindow().getDecorView(), R.id.txt_vatNumber);
    }

    @Test
    public void chapterIndexListsItsVato() {
        IndexActivity index = chapter("btnCh2");
        assertEquals("Prakran 2", index.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Mahima -(1)", "Satsang -(2)", "Seva -(3)"), texts(rows(index, R.id.listView), R.id.lblTitle));
        assertEquals("મહિમા", text(rows(index, R.id.listView).get(0), R.id.lblTitleG));
    }

    @Test
    public void filtersNarrowOnTypingAndResetOnDeleting() {
        IndexActivity index = chapter("btnCh1");
        EditText name = index.findViewById(R.id.editTxt);
        // Typing one more letter narrows the list: "s" keeps three vato and "sa" keeps only
        // Satsang.
        name.setText("s");
        filtered();
        assertEquals(Arrays.asList("Satsang -(2)", "Seva -(3)", "Smruti -(11)"), texts(rows(index, R.id.listView), R.id.lblTitle));
        name.setText("sa");
        filtered();
        assertEquals(Arrays.asList("Satsang -(2)"), texts(rows(index, R.id.listView), R.id.lblTitle));
        // a different text of the same length searches the whole chapter again
        name.setText("dh");
        filtered();
        assertEquals(Arrays.asList("Dharma -(7)", "Dhyan -(10)"), texts(rows(index, R.id.listView), R.id.lblTitle));
        // "dhz" extends a matching text yet leaves no row, so an empty list is a valid result, and
        // clearing the text brings back all 13 vato of chapter 1.
        name.setText("dhz");
        filtered();
        assertEquals("nothing matches", 0, rows(index, R.id.listView).size());
        name.setText("");
        filtered();
        assertEquals(13, rows(index, R.id.listView).size());

        EditText number = index.findViewById(R.id.editTxtNo);
        // The number box filters on its own: "1" keeps five rows ending with -(13), while "2"
        // keeps only -(2).
        number.setText("1");
        filtered();
        // lblId shows 1 to 5 for the kept rows although the fifth is vat 13, so it counts places
        // in the filtered list, not vat numbers.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), texts(rows(index, R.id.listView), R.id.lblId));
        assertEquals("Prarthana -(13)", text(rows(index, R.id.listView).get(4), R.id.lblTitle));
        number.setText("2");
        filtered();
        assertEquals(Arrays.asList("Satsang -(2)"), texts(rows(index, R.id.listView), R.id.lblTitle));
    }

    @Test
    public void readingAVatMovesThroughItsChapter() {
        WebActivity vat = vat(chapter("btnCh1"), 1);
        // In chapter 1 the page name matches the vat number, 2.html for vat 2; chapter 2 uses
        // other names, as the next test shows.
        assertEquals("file:///android_asset/html/chapter1/2.html", loadedUrl(vat, R.id.browser));
        assertEquals("2", number(vat));
        assertEquals("Prakaran 1", text(vat.getWindow().getDecorView(), R.id.ch1));
        // full screen at first; the toggle shows the toolbar and the next/previous bar
        assertEquals(View.GONE, vat.findViewById(R.id.layout_nextPrevious).getVisibility());
        click(vat, R.id.ivFullScreen);
        assertTrue(vat.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, vat.findViewById(R.id.layout_nextPrevious).getVisibility());

        // Next steps from vat 2 to vat 3, and the number label follows the page.
        click(vat, R.id.img_next);
        assertEquals("file:///android_asset/html/chapter1/3.html", loadedUrl(vat, R.id.browser));
        assertEquals("3", number(vat));
        // Tapping the number opens a picker; choosing 10 and confirming jumps straight to 10.html.
        click(vat, R.id.txt_vatNumber);
        AlertDialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(10);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("file:///android_asset/html/chapter1/10.html", loadedUrl(vat, R.id.browser));
        // A swipe from x 900 to 100, right to left, moves to the next vat, and one from 100 to 900
        // moves back.
        swipe(vat, 900, 100);
        assertEquals("file:///android_asset/html/chapter1/11.html", loadedUrl(vat, R.id.browser));
        swipe(vat, 100, 900);
        assertEquals("file:///android_asset/html/chapter1/10.html", loadedUrl(vat, R.id.browser));
    }

    @Test
    public void navigationStopsAtTheChapterEndsAndStoresThePosition() {
        // Row 0 is the first vat of chapter 2, 357.html, so previous has nowhere to go and leaves
        // both page and number as they were.
        WebActivity vat = vat(chapter("btnCh2"), 0);
        click(vat, R.id.img_previous);
        assertEquals("file:///android_asset/html/chapter2/357.html", loadedUrl(vat, R.id.browser));
        assertEquals("1", number(vat));
        // Three clicks from vat 1 could reach vat 4, but the chapter ends at vat 3, 360.html, so
        // the last click is ignored.
        click(vat, R.id.img_next);
        click(vat, R.id.img_next);
        click(vat, R.id.img_next);
        assertEquals("file:///android_asset/html/chapter2/360.html", loadedUrl(vat, R.id.browser));
        assertEquals("3", number(vat));
        // A fresh AppPreference reads back the chapter and vat the reader stored.
        AppPreference preferences = new AppPreference(vat);
        assertEquals("2", preferences.getChapterId());
        assertEquals("2", preferences.getVatId());
    }

    @Test
    public void upReturnsToTheChapterIndex() {
        WebActivity vat = vat(chapter("btnCh5"), 0);
        // Pressing home records chapter 5 in MyApplication before leaving.
        shadowOf(vat).clickMenuItem(android.R.id.home);
        assertEquals("5", MyApplication.GetChapter());
        // the parent the up arrow goes to, started as Android starts it: without extras
        Intent up = NavUtils.getParentActivityIntent(vat);
        assertEquals(IndexActivity.class.getName(), up.getComponent().getClassName());
        // As the intent carries nothing, the title Prakran 5 and the three rows can only come from
        // the chapter recorded when home was pressed.
        IndexActivity index = start(IndexActivity.class, up);
        assertEquals("Prakran 5", index.getSupportActionBar().getTitle());
        assertEquals(3, rows(index, R.id.listView).size());
    }

    @Test
    public void shareSendsTheVatText() {
        WebActivity vat = vat(chapter("btnCh3"), 2);
        // Share goes through a chooser, so the send intent is unwrapped from its EXTRA_INTENT.
        shadowOf(vat).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(vat).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text joins the Gujarati chapter label and number, the vat's Gujarati name and a
        // colon, then the vat's text; row 2 of chapter 3 is Vairagya, vat 3.
        assertEquals("પ્રકરણ : 3 - વૈરાગ્ય: placeholder text of vat 3 of Prakaran 3 (Vairagya).",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
