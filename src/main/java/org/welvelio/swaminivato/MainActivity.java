/*
 * Before any view is set, the bundled database copy is made through a short-lived DatabaseHandler,
 * and a failed copy stops the app with an Error. Each tab button swaps a newly built fragment into
 * the container through showTab, and the Prakaran tab is added only on a first start. The options
 * menu reads and writes AppPreference. Night mode is a flag that is toggled and mirrored in the
 * item's check mark. Font size is stored as a string that the picker dialog parses and writes
 * back. The other items only start their screens.
 */
package org.welvelio.swaminivato;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import org.welvelio.swaminivato.fragment.OfflineFragment;
import org.welvelio.swaminivato.fragment.PrakaranFragment;
import org.welvelio.swaminivato.fragment.SandarbhFragment;
import org.welvelio.swaminivato.kotlins.signin.SignInActivity;

/**
 * Start screen: puts the bundled database in place, shows the Prakaran, Sandarbh and Offline tabs
 * and offers sign-in, favourites, the reading settings and the Vachanamrut index in its menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate, before the menu exists, because onCreateOptionsMenu,
     * onOptionsItemSelected and the font dialog all read it.
     */
    AppPreference preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every screen reads the database, so the asset copy must be in place first.
        DatabaseHandler dbh = new DatabaseHandler(getApplicationContext());
        try {
            dbh.createDataBase();
        } catch (IOException e) {
            // The IOException is turned into an Error, so the app stops here instead of opening
            // screens with no database behind them.
            throw new Error("Unable to create database");
        }
        // The handler is needed only for the copy, so it is closed before the layout is built;
        // other screens open their own handlers.
        dbh.close();

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = new AppPreference(getApplicationContext());

        findViewById(R.id.btnTabPrakaran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new PrakaranFragment());
            }
        });
        findViewById(R.id.btnTabSandarbh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new SandarbhFragment());
            }
        });
        findViewById(R.id.btnTabOffline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new OfflineFragment());
            }
        });
        // After a rotation the fragment manager restores the tab that was shown.
        if (savedInstanceState == null) {
            showTab(new PrakaranFragment());
        }

        // Keeps the signed-in user's record cached; does nothing when signed out.
        MyApplication.listenUserUpdates();
    }

    private void showTab(Fragment fragment) {
        // replace drops the fragment that is in the container, so a tap on the shown tab still
        // builds a fresh fragment. commit only schedules the transaction, so the fragment appears
        // on a later pass of the main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The check mark is set from the stored flag each time the menu is built, so it matches
        // the preference and not the state of an earlier menu.
        menu.findItem(R.id.action_night_mode).setChecked(preferences.getNightMode());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sign_in) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("isFromMainSignInMenu", true);
            startActivity(intent);
        } else if (id == R.id.action_favourites) {
            startActivity(new Intent(this, FavActivity.class));
        } else if (id == R.id.action_night_mode) {
            // The new value is the stored one inverted, and the check mark is then read back from
            // the preference. For example, a stored false is saved as true and the item is shown
            // checked.
            preferences.setNightMode(!preferences.getNightMode());
            item.setChecked(preferences.getNightMode());
        } else if (id == R.id.action_font_size) {
            showFontSizeDialog();
        } else if (id == R.id.action_vachanamrut) {
            startActivity(new Intent(this, VachanIndexActivity.class));
        } else {
            // Items this screen does not handle go to the superclass; the handled ones fall
            // through to return true, which marks the click as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The size is a step from 1 to 5 that the pages' resizeText script scales the text by.
     */
    private void showFontSizeDialog() {
        // No parent is given because the dialog supplies the view's container when setView is
        // called.
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_vat_picker, null);
        final NumberPicker numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(5);
        // The stored size is a string, so it is parsed here; a value that is not a number makes
        // parseInt throw a NumberFormatException.
        numberPicker.setValue(Integer.parseInt(preferences.getFontSize()));
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.font_size)
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only OK saves the value; Cancel leaves the preference as it was. For
                        // example, picking 3 stores "3".
                        preferences.setFontSize(Integer.toString(numberPicker.getValue()));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
