/*
 * A tap on the search button starts a SearchVato task with the trimmed text. Its background step
 * asks the server and joins the returned vat ids with commas. It then loads those vato through
 * DatabaseHandler.GetVatoSearch. Its UI step spreads each vato into seven parallel lists for
 * VatoAdapter and passes the searched word on. Any failure comes back as null and shows the
 * connection toast.
 */
package org.welvelio.swaminivato;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Word search: the search server (searchurl.VATO) names the vato whose text holds the word, and
 * they are listed from the local database. A tap opens WebFavActivity, which highlights the word.
 */
public class SearchActivity extends AppCompatActivity {

    ListView lstMain;
    EditText etSearch;
    DatabaseHandler dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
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
        etSearch = findViewById(R.id.editTxt);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task, and earlier tasks are not cancelled; each finished
                // task replaces the list's adapter.
                new SearchVato().execute(etSearch.getText().toString().trim());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks the server on a background thread and reads the found vato from the database there.
     * A failed request gives null.
     */
    private class SearchVato extends AsyncTask<String, Void, List<vato>> {
        /**
         * Set by doInBackground and read by onPostExecute, which runs after it on the main thread.
         */
        String word;

        @Override
        protected List<vato> doInBackground(String... words) {
            word = words[0];
            // URL-encoding keeps spaces and non-ASCII letters valid in the query; for example, "a
            // b" is sent as "a+b". The try-with-resources block closes the stream whether or not
            // parsing succeeds.
            try (InputStream in = new URL(searchurl.VATO + "?word=" + URLEncoder.encode(word, "UTF-8")).openStream()) {
                // The reply is read as a JSON array of searchvato, and only the vat id of each
                // entry is used.
                searchvato[] found = new Gson().fromJson(WebActivity.streamToString(in), searchvato[].class);
                StringBuilder ids = new StringBuilder();
                for (searchvato s : found) {
                    // A comma goes before every id but the first, so ids 4 and 9 become "4,9".
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(s.getVatid());
                }
                return dbh.GetVatoSearch(ids.toString());
            } catch (Exception e) {
                // Any exception gives null: a network error, bad JSON, a null array or a database
                // error. All of them end in the same toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<vato> vatoList) {
            if (vatoList == null) {
                Toast.makeText(SearchActivity.this, "Internet is not connected", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<Integer> alVatId = new ArrayList<>();
            ArrayList<String> alName = new ArrayList<>();
            ArrayList<String> alNameGuj = new ArrayList<>();
            ArrayList<String> alFile = new ArrayList<>();
            ArrayList<String> alRefFile = new ArrayList<>();
            ArrayList<Integer> alChId = new ArrayList<>();
            ArrayList<Integer> alVatNo = new ArrayList<>();
            // Index i of each of the seven lists describes the same vato, in the order
            // GetVatoSearch returned them.
            for (vato v : vatoList) {
                alVatId.add(v.getID());
                alName.add(v.getName());
                alNameGuj.add(v.getNameGuj());
                alFile.add(v.getFile());
                alRefFile.add(v.getRefFile());
                alChId.add(v.getChapterID());
                alVatNo.add(v.getVatNo());
            }
            VatoAdapter adapter = new VatoAdapter(alVatId, alName, alNameGuj, alFile, alRefFile, alChId, alVatNo, getApplication());
            // Set before the adapter is attached, so every row it builds has the word available.
            adapter.SearchString = word;
            lstMain.setAdapter(adapter);
        }
    }
}
