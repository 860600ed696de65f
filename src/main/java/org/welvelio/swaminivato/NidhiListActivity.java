/*
 * The chapter list is built in memory, not read from the database. Three parallel lists hold, for
 * chapters 1 to 6, the chapter number, an English title and a Gujarati title written with Gujarati
 * numerals. VatoAdapterNidhiList reads all three lists by position.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Lists the six chapters that have nididhyas vato (DatabaseHandler.getVatoByChapterNidhi) through
 * VatoAdapterNidhiList, which opens NidhiIndexActivity for the tapped chapter.
 */
public class NidhiListActivity extends AppCompatActivity {

    ListView lstMain;
    /**
     * The three lists are parallel: index i holds chapter i + 1 in each of them.
     */
    ArrayList<Integer> chListNo = new ArrayList<>();
    ArrayList<String> chList = new ArrayList<>();
    ArrayList<String> chListGuj = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nidhi_list);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lstMain = findViewById(R.id.listView);

        // Numeral i - 1 labels chapter i, so for i = 3 the Gujarati title uses the third entry.
        // The loop bound must stay at 6 or below, the number of numerals, or the index goes out of
        // range.
        String[] gujaratiDigits = {"૧", "૨", "૩", "૪", "૫", "૬"};
        for (int i = 1; i <= 6; i++) {
            chListNo.add(i);
            chList.add("Prakaran " + i);
            chListGuj.add("પ્રકરણ " + gujaratiDigits[i - 1]);
        }

        VatoAdapterNidhiList chapterListAdapter = new VatoAdapterNidhiList(chListNo, chList, chListGuj, getApplicationContext());
        lstMain.setAdapter(chapterListAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
