/*
 * Lists story categories, each parsed from a JSON array whose objects carry Id, Name, NameGuj and
 * VatId into tag objects shown through TagAdapterF. When started with the isFromOffline extra set,
 * it reads category.json from the app's assets on the main thread. Otherwise it first checks for a
 * connected Wi-Fi or mobile network and then runs GetPrasangs, which downloads the same format
 * from the server in the background. GetPrasangs hands the adapter to the list in onPostExecute.
 * Without a network it only shows a toast and leaves the list empty.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.kotlins.utils.FunctionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category extends AppCompatActivity {

    ListView lstMain;
    /**
     * The category file path is appended to searchurl.SERVER.
     */
    String PrasangJsonUrl = searchurl.SERVER + "dbphp/vato_category.json";
    String VatIdString = "0";
    List<tag> tagList = new ArrayList<>();
    PrasangAdapter mAdapter;
    TagAdapterF mTagAdapter;
    /**
     * False by default, so a plain launch takes the server path.
     */
    private boolean isFromOfflineTab = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Retrieve the "isFromOffline" flag passed via the Intent
        isFromOfflineTab = getIntent().getBooleanExtra("isFromOffline", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lstMain = findViewById(R.id.listView);

        if (isFromOfflineTab) {
            // Fetch categories from local asset file when launched from the offline tab
            getCategoriesFromLocalJson();
        } else {
            // Check for network connection before trying to fetch from server
            if (haveNetworkConnection()) {
                new GetPrasangs().execute();
            } else {
                Toast.makeText(this, "Internet is not connected", Toast.LENGTH_LONG).show();
            }
        }
    }



    private void getCategoriesFromLocalJson() {
        String jsonData = FunctionHelper.Companion.getJsonDataFromAsset(this, "category.json");
        // A null result from the asset helper is treated like an empty list: the user gets the
        // no-categories toast.
        if (jsonData != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                List<tag> tagList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type. That jumps to the catch below, so one bad entry discards every
                    // entry parsed so far and only the toast is shown.
                    int id = obj.getInt("Id");
                    String nameGuj = obj.getString("NameGuj");
                    String name = obj.getString("Name");
                    String vatId = obj.getString("VatId");

                    tag tag = new tag(id, name, vatId, nameGuj);
                    tagList.add(tag);
                }

                // Populate the ListView with categories
                if (tagList.isEmpty()) {
                    showNoCategoriesFound();
                } else {
                    mTagAdapter = new TagAdapterF(tagList, getApplicationContext());
                    lstMain.setAdapter(mTagAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showNoCategoriesFound();
            }
        } else {
            showNoCategoriesFound();
        }
    }

    /**
     * True when at least one network whose type name is WIFI or MOBILE (case ignored) reports
     * connected; other network types count as offline here.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    private void showNoCategoriesFound() {
        Toast.makeText(this, "No categories available!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Does the download and parsing off the main thread. doInBackground only fills mTagAdapter,
     * and onPostExecute attaches it on the UI thread.
     */
    private class GetPrasangs extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Stays null if building the URL or opening the connection fails, so the finally block
            // skips disconnect.
            HttpURLConnection urlConnection = null;
            try {
                // Getting JSON Array from URL
                URL url = new URL(PrasangJsonUrl);

                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = null;
                urlConnection.setRequestMethod("GET");
                // getInputStream throws for error status codes, which the outer catch swallows, so
                // mTagAdapter stays null.
                urlConnection.connect();

                in = new BufferedInputStream(urlConnection.getInputStream());

                // convertStreamToString closes the stream itself.
                String jsonStr = convertStreamToString(in);

                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    List<tag> tagList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Integer id = obj.getInt("Id");
                        String nameGuj = obj.getString("NameGuj");
                        String name = obj.getString("Name");
                        String vatId = obj.getString("VatId");

                        tag tag = new tag(id, name, vatId, nameGuj);
                        tagList.add(tag);
                    }

                    // Reached only when every entry parses. On any failure mTagAdapter stays null,
                    // and onPostExecute says that no categories are available.
                    mTagAdapter = new TagAdapterF( tagList, getApplicationContext());

                } catch (Exception e) {
                }

            } catch (Exception e) {
            } finally {
                // Also releases the socket when the server answered with an error status.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null adapter means either the download or the parsing failed; setting it still
            // leaves the list with no rows.
            if (mTagAdapter == null) {
                showNoCategoriesFound();
            }
            lstMain.setAdapter(mTagAdapter);
        }

        /**
         * Reads with the platform default charset and joins lines with '\n', so "a\r\nb" becomes
         * "a\nb\n". After a read error it keeps what was read so far, and it closes the stream in
         * every case.
         */
        private String convertStreamToString(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }
    }

}
