/*
 * Builds the expandable index screen from two bundled JSON assets. onCreate first parses every
 * record of vachanall.json into Vachan objects and cuts that list into ten fixed, contiguous
 * ranges. It then reads vachanindex.json and pairs the i-th title with the i-th range to form a
 * VachanSection. The sections feed a VachanSectionAdapter on a vertical RecyclerView, and the save
 * and restore hooks pass the Bundle on to that adapter. The steps must run in this order because
 * each one reads the lists the step before it filled.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.vachan.ExpandableRecyclerAdapter;
import org.welvelio.swaminivato.vachan.Vachan;
import org.welvelio.swaminivato.vachan.VachanSection;
import org.welvelio.swaminivato.vachan.VachanSectionAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

public class VachanIndexActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private VachanSectionAdapter mAdapter;
    TagAdapterF mTagAdapter;
    List<VachanSection> vSectionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vachan_index);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String json = null;
        try {
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            // On IOException the stack trace is printed and json stays null.
            InputStream is = this.getAssets().open("vachanall.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        List<Vachan> vachanList = null;
        try {
            JSONArray obj = new JSONArray(json);
            // The list is created only after the array parses, so a malformed file leaves
            // vachanList null. A record with a missing key or a wrong type stops the loop there
            // and keeps the records already added.
            vachanList = new ArrayList<Vachan>();

            for (int i = 0; i < obj.length(); i++) {
                JSONObject xObj = obj.getJSONObject(i);

                Integer intId = xObj.getInt("Id");
                String strVachanName = xObj.getString("VachanName");
                String strTithi = xObj.getString("Tithi");
                String strPanchang = xObj.getString("Panchang");
                String strDay = xObj.getString("Day");
                int intSqlMonth = xObj.getInt("SqlMonth");
                int intSqlDate = xObj.getInt("SqlDate");
                String strFile = xObj.getString("File");
                String strNameGuj = xObj.getString("NameGuj");
                int intVachanNo = xObj.getInt("VachanNo");

                Vachan v = new Vachan(intId, strVachanName, strTithi, strPanchang, strDay, intSqlMonth, intSqlDate, strFile, strNameGuj, intVachanNo);
                vachanList.add(v);
            }
        } catch (Exception e) {
        }

        // Split the full list into the ten prakaran sections; sections past a failing split stay null
        List<Vachan> mPrakranList1 = null;
        List<Vachan> mPrakranList2 = null;
        List<Vachan> mPrakranList3 = null;
        List<Vachan> mPrakranList4 = null;
        List<Vachan> mPrakranList5 = null;
        List<Vachan> mPrakranList6 = null;
        List<Vachan> mPrakranList7 = null;
        List<Vachan> mPrakranList8 = null;
        List<Vachan> mPrakranList9 = null;
        List<Vachan> mPrakranList10 = null;
        try {
            // The bounds are contiguous and end at 274, so all ten ranges need at least 274
            // records. Section sizes are 78, 18, 12, 18, 7, 67, 20, 3, 39 and 12. With 210
            // records, subList(200, 220) throws, so lists 1 to 6 are set and 7 to 10 stay null. A
            // null vachanList makes the first call throw and leaves all ten null. Each sublist is
            // a view backed by vachanList.
            mPrakranList1 = vachanList.subList(0, 78);
            mPrakranList2 = vachanList.subList(78, 96);
            mPrakranList3 = vachanList.subList(96, 108);
            mPrakranList4 = vachanList.subList(108, 126);
            mPrakranList5 = vachanList.subList(126, 133);
            mPrakranList6 = vachanList.subList(133, 200);
            mPrakranList7 = vachanList.subList(200, 220);
            mPrakranList8 = vachanList.subList(220, 223);
            mPrakranList9 = vachanList.subList(223, 262);
            mPrakranList10 = vachanList.subList(262, 274);
        } catch (Exception e) {
        }

        vSectionList = new ArrayList<VachanSection>();

        String json2 = null;
        try {
            // Same whole-file read as above, this time for the section titles.
            InputStream is = this.getAssets().open("vachanindex.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json2 = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            JSONArray obj2 = new JSONArray(json2);
            List<vachanindex> vindexList = new ArrayList<vachanindex>();
            for (int i = 0; i < obj2.length(); i++) {
                JSONObject xObj2 = obj2.getJSONObject(i);

                Integer intId2 = xObj2.getInt("Id");
                String strTitle = xObj2.getString("Title");

                vindexList.add(new vachanindex(intId2, strTitle, ""));
                List<Vachan> mPrakranList = null;

                // The title's position picks the range: i = 0 gets entries 0 to 77 and i = 9 gets
                // 262 to 273. Any title past the tenth gets a null list.
                switch (i) {
                    case 0:
                        mPrakranList = mPrakranList1;
                        break;
                    case 1:
                        mPrakranList = mPrakranList2;
                        break;
                    case 2:
                        mPrakranList = mPrakranList3;
                        break;
                    case 3:
                        mPrakranList = mPrakranList4;
                        break;
                    case 4:
                        mPrakranList = mPrakranList5;
                        break;
                    case 5:
                        mPrakranList = mPrakranList6;
                        break;
                    case 6:
                        mPrakranList = mPrakranList7;
                        break;
                    case 7:
                        mPrakranList = mPrakranList8;
                        break;
                    case 8:
                        mPrakranList = mPrakranList9;
                        break;
                    case 9:
                        mPrakranList = mPrakranList10;
                        break;
                }

                // Section numbers are 1-based, so the first title becomes section 1.
                VachanSection vSection = new VachanSection(i + 1, strTitle, mPrakranList);
                vSectionList.add(vSection);

            }

        } catch (Exception e) {
        }

        recyclerView = findViewById(R.id.recyclerview);

        // vSectionList was created before the index parse, so a failed parse hands the adapter an
        // empty or partly filled list rather than null.
        mAdapter = new VachanSectionAdapter(this, vSectionList);
        mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {
            }

            @Override
            public void onListItemCollapsed(int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after the superclass so the adapter writes its entries into the same Bundle the
        // activity saves.
        mAdapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has built mAdapter, so the adapter exists when it reads the
        // Bundle back.
        mAdapter.onRestoreInstanceState(savedInstanceState);
    }
}
