/*
 * Checks the main screen: opening it copies the bundled database, the three tabs swap in their own
 * buttons, and the menu starts the sign-in, favourites and Vachanamrut screens. The night mode and
 * font size settings are stored, then applied by the chapter index, the vat reader and the
 * Ashirvad page.
 */
package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.welvelio.swaminivato.kotlins.signin.SignInActivity;

public class MainActivityTest extends AppTestBase {

    @Test
    public void openingTheAppCopiesTheDatabaseAndShowsThreeTabs() {
        MainActivity main = main();
        // 40960 bytes is the full bundled file, so showing the screen is enough to copy it.
        assertEquals(40960, main.getDatabasePath("vatdb16").length());
        assertEquals("૧ - ભગવાન અને સંતનો મહિમા", text(main.getWindow().getDecorView(), R.id.btnCh1));
        assertEquals("૧૬ - સર્વદેશી સમજણ", text(main.getWindow().getDecorView(), R.id.btnCh16));
        // Each tab click swaps the button set, checked by a label found only on that tab.
        click(main, R.id.btnTabSandarbh);
        assertEquals("શબ્દ શોધ", text(main.getWindow().getDecorView(), R.id.btnWordSearch));
        click(main, R.id.btnTabOffline);
        assertEquals("આશીર્વાદ", text(main.getWindow().getDecorView(), R.id.btnAashirvad));
    }

    @Test
    public void menuOpensSignInFavouritesAndVachanamrut() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_sign_in);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The extra is read with false as the default, so the assertion fails if it is missing.
        assertTrue(signIn.getBooleanExtra("isFromMainSignInMenu", false));
        shadowOf(main).clickMenuItem(R.id.action_favourites);
        assertEquals(FavActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_vachanamrut);
        assertEquals(VachanIndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingSettingsReachTheReadingScreens() {
        MainActivity main = main();
        // One click turns night mode on; the click at the end turns it off again, so the item
        // toggles.
        shadowOf(main).clickMenuItem(R.id.action_night_mode);
        shadowOf(main).clickMenuItem(R.id.action_font_size);
        idle();
        AlertDialog picker = dialog();
        NumberPicker numberPicker = picker.findViewById(R.id.numberPicker);
        // The picker starts at font size 1, and the confirmed 3 is stored as the string "3".
        assertEquals(1, numberPicker.getValue());
        numberPicker.setValue(3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        AppPreference preferences = new AppPreference(main);
        assertTrue(preferences.getNightMode());
        assertEquals("3", preferences.getFontSize());
        click(main, R.id.btnCh1);
        IndexActivity index = startNext(main, IndexActivity.class);
        // With night mode on, the index root is painted 0xFF999999.
        assertEquals(0xFF999999, ((ColorDrawable) index.findViewById(R.id.root).getBackground()).getColor());
        rows(index, R.id.listView).get(0).performClick();
        WebActivity vat = startNext(index, WebActivity.class);
        // The reader runs invert() once its page loads, and the Ashirvad page runs resizeText(3)
        // with the stored size.
        assertEquals("javascript:invert()", afterPageLoad(vat, R.id.browser));
        click(main, R.id.btnTabOffline);
        click(main, R.id.btnAashirvad);
        assertEquals("javascript:resizeText(3)", afterPageLoad(startNext(main, AshirvadActivity.class), R.id.webView));

        shadowOf(main).clickMenuItem(R.id.action_night_mode);
        assertFalse(preferences.getNightMode());
    }
}
