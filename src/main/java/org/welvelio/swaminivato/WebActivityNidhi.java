/*
 * Shows one vat page of a chapter in a WebView and lets the user step through that chapter's pages
 * with arrow images or horizontal flings. The page comes from app assets under a chapter folder
 * picked from the ChId extra. onCreate opens the database, loads the chapter's vato list and finds
 * the opened page's zero-based position. Each navigation path moves curVatIdSrNO within the list
 * bounds, takes the file and id from vatoList and calls SetValues, which reloads the WebView.
 * After each page finishes loading, the page's resizeText script is called with the stored font
 * size, and onDestroy closes the database opened in onCreate.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.view.HorizontalListView;

public class WebActivityNidhi extends AppCompatActivity {
    private HorizontalListView listview;
    NoAdapter noAdapter;
    ListView lstNo;
    WebView browser;
    File file;
    MenuItem mFavItem;
    DatabaseHandler dbh;
    ImageView img_previous, img_next;
    // Declare Variables
    TextView txt_vatNumber;

    /**
     * Parallel lists filled in onCreate: index i in alVatId, alChId, alFile and alSrNo all
     * describe vatoList.get(i), and alSrNo holds i + 1; navigation itself reads vatoList directly.
     */
    ArrayList<Integer> alVatId = new ArrayList<>();
    ArrayList<String> alFile = new ArrayList<>();
    ArrayList<Integer> alChId = new ArrayList<>();
    ArrayList<Integer> alSrNo = new ArrayList<>();
    List<vato> vatoList = new ArrayList<>();
    boolean isFav;
    /**
     * Ids are kept as decimal text for the database and switch calls; xChapter stays "0" unless
     * chId is "1" to "7".
     */
    String vatHtml = "", vatId = "", chId = "", xChapter = "0";
    boolean xFlagFav = false;
    int curVatId = 0;
    /**
     * Zero-based index into vatoList of the page on screen; the label shows it plus one, and it
     * stays 0 if the opened VatId is not in the list.
     */
    int curVatIdSrNO = 0;
    String curVatHtml = "";
    String Log_Tag = "ViewSwitcher";
    /**
     * Replaced by the stored preference and pasted verbatim into the resizeText JavaScript call
     * after each page load.
     */
    String FontSize = "1";
    AppPreference preferences;
    GestureDetector myDetector;
    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowAnimations();
        setContentView(R.layout.activity_web_nidhi);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        // Set after setSupportActionBar, which would replace it. The navigation arrow records the
        // chapter, as the home branch of onOptionsItemSelected would, and finishes the activity
        // through onBackPressed.
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.SetChapter(xChapter);
                onBackPressed();
            }
        });

        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);
        txt_vatNumber = findViewById(R.id.txt_vatNumber);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fed from dispatchTouchEvent, so flings anywhere on the screen reach SwipeGesture.
        myDetector = new GestureDetector(this, new SwipeGesture(this));
        // getInt returns 0 for an absent key, which gives chId "0" and matches no case in the
        // switch below.
        Bundle bundle = getIntent().getExtras();
        vatHtml = bundle.getString("VatFile");
        int vid = bundle.getInt("VatId");
        vatId = Integer.toString(vid);
        chId = Integer.toString(bundle.getInt("ChId"));

        curVatId = bundle.getInt("VatId");
        curVatHtml = vatHtml;

        String dirName = "";
        // Maps ChId to the asset folder, e.g. ChId 3 gives dirName "chapter3" and xChapter "3";
        // any other value leaves dirName empty and xChapter "0".
        switch (chId) {
            case "1":
                dirName = "chapter1";
                xChapter = "1";
                break;
            case "2":
                dirName = "chapter2";
                xChapter = "2";
                break;
            case "3":
                dirName = "chapter3";
                xChapter = "3";
                break;
            case "4":
                dirName = "chapter4";
                xChapter = "4";
                break;
            case "5":
                dirName = "chapter5";
                xChapter = "5";
                break;
            case "6":
                dirName = "chapter6";
                xChapter = "6";
                break;
            case "7":
                dirName = "chapter7";
                xChapter = "7";
                break;
        }

        TextView ch = findViewById(R.id.ch1);
        ch.setText("Prakaran "+ xChapter);

        browser = findViewById(R.id.webView);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(true);

        preferences = new AppPreference(getApplicationContext());
        FontSize = preferences.getFontSize();

        browser.getSettings().setDefaultTextEncodingName("utf-8");

        browser.setWebViewClient(new MyWebViewClient());
        browser.loadUrl("file:///android_asset/html/" + dirName + "/" + vatHtml);

        dbh = new DatabaseHandler(getApplicationContext());
        // SQLException is unchecked and is rethrown unchanged, so a failed open ends onCreate
        // here.
        try {
            dbh.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Any exception while reading or showing the favourite state is swallowed, so the page
        // still opens.
        try {
            xFlagFav = dbh.checkFav(vatId);
            if (xFlagFav) {
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                mFavItem.setIcon(R.drawable.fav2);
            }
        } catch (Exception e) {

        }

        listview = findViewById(R.id.lstViewNo);
        // Cleared before refilling so the parallel lists line up with vatoList index by index.
        alVatId.clear();
        alChId.clear();
        alFile.clear();
        alSrNo.clear();

        // The order returned here is the order the next and previous controls walk through.
        vatoList = dbh.getVatoByChapterNidhi(chId);

        // Example: ids [10, 12, 15] with VatId 12 set curVatIdSrNO to 1, and the label shows "2".
        for (int i = 0; i < vatoList.size(); i++) {
            alSrNo.add(i + 1);
            vato vat = vatoList.get(i);
            alVatId.add(vat.getID());
            alChId.add(vat.getChapterID());
            alFile.add(vat.getFile());

            // zero-based position of the opened vat within the chapter
            if (vid == vat.getID())
                curVatIdSrNO = i;
        }

        txt_vatNumber.setText(String.valueOf(curVatIdSrNO+1));

        img_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stays on the last index rather than wrapping; with three pages, index 2 stays 2
                // and the same page is reloaded.
                if (curVatIdSrNO >= vatoList.size()-1) {
                    curVatIdSrNO = vatoList.size() - 1;
                } else {
                    curVatIdSrNO = curVatIdSrNO + 1;
                }
                txt_vatNumber.setText(String.valueOf(curVatIdSrNO+1));
                vato vat = vatoList.get(curVatIdSrNO);
                curVatHtml = vat.getFile();
                curVatId = vat.getID();
                // Refresh page
                SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);
            }
        });

        img_previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Stops at index 0 rather than wrapping, reloading the first page.
                if (curVatIdSrNO <= 0) {
                    curVatIdSrNO = 0;
                } else {
                    curVatIdSrNO = curVatIdSrNO - 1;
                }
                txt_vatNumber.setText(String.valueOf(curVatIdSrNO+1));
                vato vat = vatoList.get(curVatIdSrNO);
                curVatHtml = vat.getFile();
                curVatId = vat.getID();
                // Refresh page
                SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);

            }
        });
    }

    /**
     * Returns true without inflating a menu resource, so no items are added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the handler opened in onCreate before the activity is torn down.
        dbh.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly; the toolbar listener records the chapter first, but the system back
        // key does not.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home records the chapter and then falls through to the superclass, while the favourite
        // item is consumed here.
        if (id == android.R.id.home) {
            MyApplication.SetChapter(xChapter);
        } else if (id == R.id.action_favorite) {
            // The returned flag alone picks the toast and icon: true means added, false means
            // removed.
            boolean flagStat = dbh.setFavField(vatId, true);
            if (flagStat){
                Toast.makeText(getApplicationContext(),"Vat is added to Favourite",Toast.LENGTH_LONG).show();
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                Toast.makeText(getApplicationContext(),"Vat is removed from Favourite",Toast.LENGTH_LONG).show();
                mFavItem.setIcon(R.drawable.fav2);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Window transitions exist only from API 21, so older devices open the activity without them.
     */
    private void setupWindowAnimations() {
        //Start detail SlideAnimation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);
            Transition exitTransition = inflater.inflateTransition(R.transition.fade);
            getWindow().setExitTransition(exitTransition);
            Transition enterTransition = inflater.inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * Records the page ids and index, refreshes the favourite state and reloads the WebView; it
     * does not touch txt_vatNumber, so callers that show the number set it themselves.
     */
    public void SetValues(String vatId, String chId, String vatHtml, int curVatIdSrNO) {
        this.vatId = vatId;
        this.chId = chId;
        this.vatHtml = vatHtml;
        this.curVatIdSrNO = curVatIdSrNO;
        String dirName="";
        // Callers pass xChapter as chId; cases "1" and "2" set only dirName and leave xChapter as
        // it was.
        switch (this.chId) {
            case "1":
                dirName = "chapter1";
                break;
            case "2":
                dirName = "chapter2";
                break;
            case "3":
                dirName = "chapter3";
                xChapter = "3";
                break;
            case "4":
                dirName = "chapter4";
                xChapter = "4";
                break;
            case "5":
                dirName = "chapter5";
                xChapter = "5";
                break;
            case "6":
                dirName = "chapter6";
                xChapter = "6";
                break;
            case "7":
                dirName = "chapter7";
                xChapter = "7";
                break;
        }

        // Same swallowed favourite lookup as in onCreate, now for the newly shown vat.
        try {
            xFlagFav = dbh.checkFav(this.vatId);
            if (xFlagFav) {
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                mFavItem.setIcon(R.drawable.fav2);
            }
        } catch (Exception e) {

        }

        browser.loadUrl("file:///android_asset/html/" + dirName + "/" + this.vatHtml);
    }

    /**
     * Swipe path to the previous page: stops at index 0 and, unlike the arrow handlers, leaves the
     * number label unchanged.
     */
    protected final void onPreviousVat() {
        if (curVatIdSrNO != 0)
            curVatIdSrNO = curVatIdSrNO - 1;
        curVatHtml = vatoList.get(curVatIdSrNO).getFile();
        curVatId = vatoList.get(curVatIdSrNO).getID();
        // Refresh page
        SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);
    }

    /**
     * Swipe path to the next page: stops at the last index and leaves the number label unchanged.
     */
    protected final void onNextVat() {
        if (curVatIdSrNO < vatoList.size()-1)
            curVatIdSrNO = curVatIdSrNO + 1;
        vato vat = vatoList.get(curVatIdSrNO);
        curVatHtml = vat.getFile();
        curVatId = vat.getID();
        // Refresh page
        SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);
    }

    /**
     * Swipe thresholds come from ViewConfiguration, scaled for the device's screen density.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;
        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling with more than 70 of vertical travel is not taken as a horizontal swipe.
            if (Math.abs(e1.getY() - e2.getY()) > 70) {
                return false;
            }

            // Right-to-left goes forward, e.g. start x 300, end x 100 gives 200, which must exceed
            // the touch slop while speed exceeds the minimum fling velocity; false is returned so
            // the event is not marked consumed.
            if (e1.getX() - e2.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity) {
                onNextVat();
            } else if (e2.getX() - e1.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity) {
                onPreviousVat();
            }
            return false;
        }
    }

    /**
     * As in WebActivity: the normal dispatch runs first, then the swipe detector sees the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return myDetector.onTouchEvent(ev);
    }

    /**
     * Keeps link navigation inside this WebView by loading every requested URL itself.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            browser.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // With FontSize "1" this runs javascript:resizeText(1), which needs the loaded page to
            // define resizeText.
            view.loadUrl("javascript:resizeText(" + FontSize + ")");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
