/*
 * All tags are read from the local database once in onCreate and handed to TagAdapterF, which
 * draws each row and starts the next screen. The toolbar arrow and the system back both finish the
 * screen.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Lists the tags of the bundled database (TagMaster2); a tap opens TagVatoActivity.
 */
public class ParavaniActivity extends AppCompatActivity {

    ListView lstMain;
    DatabaseHandler dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dbh = new DatabaseHandler(getApplicationContext());
        lstMain = findViewById(R.id.listView);
        // The tags are read on the main thread when the screen is created and are not reloaded
        // while it stays open.
        lstMain.setAdapter(new TagAdapterF(dbh.getAllTags(), getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
