/*
 * Shows a single HTML page from the parisist1 asset folder, named by the VatFile extra, in a
 * JavaScript-enabled WebView. Once the page finishes loading, the page's resizeText script is
 * called with the stored font size. SetValues can load another page: it maps a chapter id to a
 * chapterN folder, looks up the favourite state through dbh inside a try that swallows any
 * exception, and loads the file. onCreate itself reads no database and builds no page list.
 */
package org.welvelio.swaminivato;

import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.view.HorizontalListView;

public class WebActivityPari extends AppCompatActivity {
    private HorizontalListView listview;
    GestureDetector swipeDetector;
    NoAdapter noAdapter;
    ListView lstNo;
    WebView browser;
    File file;
    MenuItem mFavItem;
    DatabaseHandler dbh;
    // Declare Variables
    ViewSwitcher switcher;
    ArrayList<Integer> alVatId = new ArrayList<>();
    ArrayList<String> alFile = new ArrayList<>();
    ArrayList<Integer> alChId = new ArrayList<>();
    ArrayList<Integer> alSrNo = new ArrayList<>();
    List<vato> vatoList = new ArrayList<>();
    boolean isFav;
    String vatHtml = "", vatId = "", chId = "", xChapter = "0";
    boolean xFlagFav = false;
    int curVatId = 0;
    int curVatIdSrNO = 0;
    String curVatHtml = "";
    String Log_Tag = "ViewSwitcher";
    String FontSize = "1";
    AppPreference preferences;
    GestureDetector myDetector;
    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowAnimations();
        setContentView(R.layout.activity_web_pari);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only VatFile is read from the extras; VatId and ChId are not used here.
        Bundle bundle = getIntent().getExtras();
        vatHtml = bundle.getString("VatFile");

        browser = findViewById(R.id.webView);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(true);

        preferences = new AppPreference(getApplicationContext());
        FontSize = preferences.getFontSize();

        browser.getSettings().setDefaultTextEncodingName("utf-8");

        browser.setWebViewClient(new MyWebViewClient());
        browser.loadUrl("file:///android_asset/html/parisist1/" + vatHtml);
    }

    /**
     * Returns true without inflating a menu resource, so no items are added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every item, including the home arrow, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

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
     * Records the page ids and index and loads the file from the chapter folder chosen below, not
     * from parisist1.
     */
    public void SetValues(String vatId, String chId, String vatHtml, int curVatIdSrNO) {
        this.vatId = vatId;
        this.chId = chId;
        this.vatHtml = vatHtml;
        this.curVatIdSrNO = curVatIdSrNO;
        String dirName = "";
        // Cases "1" and "2" set only dirName and leave xChapter as it was; any value outside "1"
        // to "7" leaves dirName empty.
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

        // Any exception from the lookup or icon update is swallowed, so the page still loads.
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
            // Runs javascript:resizeText with the stored size, e.g. "1", which needs the loaded
            // page to define resizeText.
            view.loadUrl("javascript:resizeText(" + FontSize + ")");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
