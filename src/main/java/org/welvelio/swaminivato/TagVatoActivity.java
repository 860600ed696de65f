/*
 * The tag's vato are looked up in the local database once, using the same GetVatoSearch query as
 * the word search, and the result is handed to VatoAdapterTag. The title comes from the "TagName"
 * extra. The toolbar arrow and the system back both finish the screen.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Lists the vato of one subject, prasang or paravani tag: extras "VatIds" (comma-joined ids) and
 * "TagName" (the title). A tap opens WebActivityTag.
 */
public class TagVatoActivity extends AppCompatActivity {

    ListView lstMain;
    DatabaseHandler dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TagName"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dbh = new DatabaseHandler(getApplicationContext());
        lstMain = findViewById(R.id.listView);
        // The ids string is passed to the query exactly as it came in the intent, for example
        // "12,40,41".
        lstMain.setAdapter(new VatoAdapterTag(dbh.GetVatoSearch(getIntent().getStringExtra("VatIds")), getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
