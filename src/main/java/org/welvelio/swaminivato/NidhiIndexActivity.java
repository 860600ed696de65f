/*
 * The chapter's vato are read once from DatabaseHandler and handed to VatoAdapterNidhi. The
 * adapter's filter is then run again on every change to the name box. The chapter id and the title
 * come only from the intent, so a missing "Chapter" extra passes null to the query. The toolbar
 * arrow and the system back both end up in onBackPressed, which finishes the screen.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

/**
 * Lists the nididhyas vato of one chapter (extras "Chapter" and "name") with a name filter. A tap
 * opens WebActivityNidhi.
 */
public class NidhiIndexActivity extends AppCompatActivity {

    ListView lstMain;
    DatabaseHandler dbh;
    VatoAdapterNidhi mVatoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is not null here because the toolbar was installed as the action bar on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String xChapter = getIntent().getStringExtra("Chapter");
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));

        dbh = new DatabaseHandler(getApplicationContext());
        List<vato> vatoList = dbh.getVatoByChapterNidhi(xChapter);
        mVatoAdapter = new VatoAdapterNidhi(vatoList, getApplicationContext());
        lstMain = findViewById(R.id.listView);
        lstMain.setAdapter(mVatoAdapter);

        // VatoAdapterNidhi filters by name only.
        findViewById(R.id.editTxtNo).setVisibility(View.GONE);
        EditText etEdit = findViewById(R.id.editTxt);
        etEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable sequence) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // As in IndexActivity: after a deletion the full list is filtered again.
                if (count < before) {
                    // A backspace reports before 1 and count 0, so it counts as a deletion. Typing
                    // a letter reports before 0 and count 1, so no reset happens.
                    mVatoAdapter.resetData();
                }
                // The whole text is passed each time, not only the changed characters.
                mVatoAdapter.getFilter().filter(sequence.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the toolbar arrow and the system back behave the same way.
        finish();
    }
}
