/*
 * Shows one vat's HTML page from the app's bundled assets in a WebView, chosen by the VatFile,
 * VatId and ChId intent extras, and lets the user swipe through the vats of the same chapter.
 * onCreate maps the chapter id to its asset folder, loads the page and opens the database. It then
 * fills vatoList with the chapter's vats and sets curVatIdSrNO to the opened vat's position.
 * SwipeGesture calls onNextVat or onPreviousVat, which move that position and pass the chosen vat
 * to SetValues to reload the page and favourite icon. After every load, MyWebViewClient applies
 * the stored font size, and dbh stays open from onCreate until onDestroy.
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.view.HorizontalListView;

public class WebActivityTag extends AppCompatActivity {
    ArrayList<Integer> alVatId = new ArrayList<Integer>();
    ArrayList<String> alFile = new ArrayList<String>();

    ArrayList<Integer> alChId = new ArrayList<Integer>();
    ArrayList<Integer> alSrNo = new ArrayList<Integer>();

    /**
     * The chapter's vats in the order getVatoByChapter returns them; curVatIdSrNO indexes into
     * this list.
     */
    List<vato> vatoList = new ArrayList<vato>();

    WebView browser;
    ListView lstNo;
    DatabaseHandler dbh;

    File file;

    private HorizontalListView listview;

    AppPreference preferences;

    NoAdapter noAdapter;
    SeekBar seekBar;
    ImageView img_previous, img_next;
    TextView txt_vatNumber;
    /**
     * xChapter holds the chapter number as text and stays "0" until a known chapter id is matched;
     * it feeds the title, the home chapter record and swipe reloads.
     */
    String vatHtml = "", vatId = "", chId = "", xChapter = "0";
    boolean isFav;
    MenuItem mFavItem;
    boolean xFlagFav = false;
    /**
     * curVatIdSrNO is a position in vatoList, not a vat id; it stays 0 if the opened vat is not in
     * the list.
     */
    int curVatId = 0, curVatIdSrNO = 0;
    String curVatHtml = "";
    GestureDetector myDetector;

    /**
     * Turns a mostly horizontal fling into paging: a right-to-left fling goes to the next vat, a
     * left-to-right fling to the previous one.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            // Both thresholds come from the platform's density-scaled values, so the same swipe
            // works across screen densities.
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration
                    .getScaledMinimumFlingVelocity();
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling that drifts more than 70 pixels vertically is treated as scrolling, not
            // paging; for example, from y 100 to y 180 is 80, so it is ignored.
            if (Math.abs(e1.getY() - e2.getY()) > 70) {
                return false;
            }

            // A positive e1.x minus e2.x means the finger moved left; from x 300 to x 100 gives
            // 200, which pages forward once past the slop and fast enough.
            if (e1.getX() - e2.getX() > swipeMinDistance
                    && Math.abs(velocityX) > swipeThresholdVelocity) {

                onNextVat();

            } else if (e2.getX() - e1.getX() > swipeMinDistance
                    && Math.abs(velocityX) > swipeThresholdVelocity) {

                onPreviousVat();
            }
            // Every path returns false, so the fling is never reported as consumed through the
            // detector.
            return false;
        }
    }

    String Log_Tag = "ViewSwitcher";

    String FontSize = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions are set before setContentView so they apply to this activity's entry
        // and exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupWindowAnimations();
        }

        setContentView(R.layout.activity_web_tag);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);


        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the toolbar's home dispatch, so it records the chapter as
                // the home branch of onOptionsItemSelected would.
                MyApplication.SetChapter(xChapter);
                onBackPressed();
            }
        });


        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);
        txt_vatNumber = findViewById(R.id.txt_vatNumber);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myDetector = new GestureDetector(this, new SwipeGesture(this));

        Bundle b = getIntent().getExtras();

        vatHtml = b.getString("VatFile");
        // vatId is kept as text for the database calls, while curVatId keeps the int for matching
        // against vatoList.
        vatId = Integer.toString(b.getInt("VatId"));
        chId = Integer.toString(b.getInt("ChId"));
        curVatId = b.getInt("VatId");
        curVatHtml = vatHtml;
        String strChId = chId;

        // Maps the numeric chapter id to its asset folder name. An id outside 1-16 leaves strChId
        // as the bare number and xChapter at "0".
        switch (strChId) {
            case "1":
                strChId = "chapter1";
                xChapter = "1";
                break;
            case "2":
                strChId = "chapter2";
                xChapter = "2";
                break;
            case "3":
                strChId = "chapter3";
                xChapter = "3";
                break;
            case "4":
                strChId = "chapter4";
                xChapter = "4";
                break;
            case "5":
                strChId = "chapter5";
                xChapter = "5";
                break;
            case "6":
                strChId = "chapter6";
                xChapter = "6";
                break;
            case "7":
                strChId = "chapter7";
                xChapter = "7";
                break;
            case "8":
                strChId = "chapter8";
                xChapter = "8";
                break;
            case "9":
                strChId = "chapter9";
                xChapter = "9";
                break;
            // Chapters 10 to 16 follow the same folder pattern built from the number itself: "12"
            // gives strChId "chapter12" and xChapter "12".
            case "10": case "11": case "12": case "13": case "14": case "15": case "16":
                xChapter = strChId;
                strChId = "chapter" + strChId;
                break;

        }

        TextView txt_chapter_no = findViewById(R.id.ch1);
        txt_chapter_no.setText("Prakaran " + xChapter);


        browser = findViewById(R.id.webVato);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(true);

        preferences = new AppPreference(getApplicationContext());
        // The font size is read once here; every page this activity loads later reuses the same
        // value in onPageFinished.
        FontSize = preferences.getFontSize();

        browser.getSettings().setDefaultTextEncodingName("utf-8");
        browser.setWebViewClient(new MyWebViewClient());
        browser.loadUrl("file:///android_asset/html/" + strChId + "/" + vatHtml);

        dbh = new DatabaseHandler(getApplicationContext());
        // A failed open is rethrown, so onCreate ends with the SQLException instead of continuing
        // without a database.
        try {
            dbh.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // Any exception from the favourite check or the icon update is discarded, so the rest of
        // onCreate still runs.
        try {
            xFlagFav = dbh.checkFav(vatId);
            if (xFlagFav) {
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                mFavItem.setIcon(R.drawable.fav2);
            }
        } catch (Exception e) {
        }

        // Swipe paging runs through the vat's chapter, starting at the opened vat's position.
        vatoList = dbh.getVatoByChapter(chId);
        // The scan runs to the end, so if the id appears more than once the last match wins.
        for (int i = 0; i < vatoList.size(); i++) {
            if (curVatId == vatoList.get(i).getID())
                curVatIdSrNO = i;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the handler opened in onCreate.
        dbh.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are loaded in this same WebView; returning true tells the WebView the
            // navigation is handled here.
            browser.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page must define resizeText; with FontSize "2" this runs
            // javascript:resizeText(2).
            view.loadUrl("javascript:resizeText(" + FontSize + ")");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Records the current chapter, then falls through to the default home handling below.
            MyApplication.SetChapter(xChapter);

        } else if (id == R.id.action_favorite) {
            // The return value of setFavField decides the message and icon: true means the vat is
            // now a favourite, false means it was removed.
            if (dbh.setFavField(vatId, true)) {
                Toast.makeText(getApplicationContext(), "Vat is added to Favourite", Toast.LENGTH_LONG).show();
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                Toast.makeText(getApplicationContext(), "Vat is removed from Favourite", Toast.LENGTH_LONG).show();
                mFavItem.setIcon(R.drawable.fav2);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * The caller already checks the version; the inner check repeats it so the method stays safe
     * to call on its own.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);
            Transition slideTransitionFade = inflater.inflateTransition(R.transition.fade);
            getWindow().setExitTransition(slideTransitionFade);

            Transition enterTransition = inflater.inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * Points the activity at another vat and reloads it: chId is mapped to its asset folder as in
     * onCreate, and vIdSrNo becomes the list position.
     */
    public void SetValues(String vaId, String chId, String vHtml, int vIdSrNo) {

        vatId = vaId;
        this.chId = chId;
        vatHtml = vHtml;
        curVatIdSrNO = vIdSrNo;
        String strChId = this.chId;

        switch (strChId) {
            case "1":
                strChId = "chapter1";
                break;
            case "2":
                strChId = "chapter2";
                break;
            case "3":
                strChId = "chapter3";
                xChapter = "3";
                break;
            case "4":
                strChId = "chapter4";
                xChapter = "4";
                break;
            case "5":
                strChId = "chapter5";
                xChapter = "5";
                break;
            case "6":
                strChId = "chapter6";
                xChapter = "6";
                break;
            case "7":
                strChId = "chapter7";
                xChapter = "7";
                break;
            case "8":
                strChId = "chapter8";
                xChapter = "8";
                break;
            case "9":
                strChId = "chapter9";
                xChapter = "9";
                break;
            case "10": case "11": case "12": case "13": case "14": case "15": case "16":
                xChapter = strChId;
                strChId = "chapter" + strChId;
                break;

        }

        try {
            xFlagFav = dbh.checkFav(vatId);
            if (xFlagFav) {
                mFavItem.setIcon(R.drawable.fav1);
            } else {
                mFavItem.setIcon(R.drawable.fav2);
            }
        } catch (Exception e) {
        }

        // The page is reloaded only after the favourite state is refreshed for the new vat id.
        browser.loadUrl("file:///android_asset/html/" + strChId + "/" + vatHtml);
    }

    protected final void onNextVat() {
        // The position is clamped at the last index, so a swipe past the end reloads the same vat;
        // with 5 vats, position 4 stays 4.
        if (curVatIdSrNO < vatoList.size() - 1) {
            curVatIdSrNO = curVatIdSrNO + 1;
        }
        vato v = vatoList.get(curVatIdSrNO);
        curVatHtml = v.getFile();
        curVatId = v.getID();

        // xChapter is passed as the chapter id, so swipes stay inside the asset folder of the
        // chapter first opened.
        SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);

    }

    protected final void onPreviousVat() {

        // At position 0 the index stays put and the first vat is reloaded.
        if (curVatIdSrNO != 0) {
            curVatIdSrNO = curVatIdSrNO - 1;
        }
        vato v = vatoList.get(curVatIdSrNO);
        curVatHtml = v.getFile();
        curVatId = v.getID();

        SetValues(Integer.toString(curVatId), xChapter, curVatHtml, curVatIdSrNO);

    }

    /**
     * As in WebActivity: the normal dispatch runs first, then the swipe detector sees the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result of the normal dispatch is dropped; the activity reports only whether the
        // swipe detector consumed the event.
        super.dispatchTouchEvent(ev);
        return myDetector.onTouchEvent(ev);
    }
}
