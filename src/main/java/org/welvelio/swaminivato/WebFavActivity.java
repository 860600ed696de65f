/*
 * Shows a vat page from the bundled HTML assets and lets the user swipe through an ordered list of
 * asset paths passed as the JSON array extra vatListArray, starting at currentPosition. If that
 * list is empty or missing, a one-entry list is built from the chapter folder and VatFile. Every
 * touch goes through dispatchTouchEvent into a GestureDetector driven by an OnSwipeTouchListener,
 * whose right and left swipes step the position back or forward within bounds. After each load,
 * MyWebViewClient applies the stored font size and highlights SearchString when one was given.
 */
package org.welvelio.swaminivato;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.welvelio.swaminivato.kotlins.utils.FunctionHelper;
import org.welvelio.swaminivato.kotlins.utils.OnSwipeTouchListener;
import org.json.JSONObject;

public class WebFavActivity extends AppCompatActivity {

    WebView browser;
    DatabaseHandler dbh;

    File file;

    AppPreference preferences;

    String FontSize = "1";
    String vatId;
    String SearchString = "";
    ArrayList<String> vatPaths = new ArrayList<>();
    GestureDetector swipeDetector;
    /**
     * Index into vatPaths of the page on screen.
     */
    int currentPosition = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupWindowAnimations();
        }

        setContentView(R.layout.activity_web_fav);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        // A right swipe goes to the previous entry and a left swipe to the next, each only if one
        // exists.
        OnSwipeTouchListener touchListener = new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                checkIfUserCanGoToPreviousVat();
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                checkIfUserCanGoToNextVat();
            }
        };

        swipeDetector = new GestureDetector(
                this,
                touchListener
        );

        String vatFile = b.getString("VatFile");
        vatId = Integer.toString(b.getInt("VatId"));
        String chId = b.getString("ChId");
        currentPosition = b.getInt("currentPosition", 0);
        // Defaults to an empty JSON array when the extra is absent, which leads to the
        // single-entry fallback below.
        String vatListArray = b.getString("vatListArray", "[]");

        boolean isValidArrayList = false;
        if (vatListArray != null) {
            List<String> vatPathList = FunctionHelper.Companion.jsonToObjectList(vatListArray, String[].class);
            vatPaths = new ArrayList<>(vatPathList);
            if (vatPaths != null && !vatPaths.isEmpty()) isValidArrayList = true;
        }

        String folderPath = FunctionHelper.Companion.getChapterFolderPath(chId);
        // An empty or missing list is replaced by one entry, and the position is reset to 0 so it
        // is valid for that list.
        if (!isValidArrayList) {
            vatPaths = new ArrayList<>();
            currentPosition = 0;
            vatPaths.add(folderPath + "/" + vatFile); // Reset ArrayList if invalid data
        }

        SearchString = b.getString("SearchString");

        TextView txt_chapter_no = findViewById(R.id.ch1);
        // The title shows the raw ChId string as passed in the extras.
        txt_chapter_no.setText("Prakaran " + chId);

        browser = findViewById(R.id.webVato);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(true);

        preferences = new AppPreference(getApplicationContext());
        FontSize = preferences.getFontSize();

        browser.getSettings().setDefaultTextEncodingName("utf-8");
        browser.setWebViewClient(new MyWebViewClient());
        browser.loadUrl(getVatFilePath(vatPaths.get(currentPosition)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        super.dispatchTouchEvent(me);
        // Feed every touch to the swipe detector
        return swipeDetector.onTouchEvent(me);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        super.onTouchEvent(me);
        return swipeDetector.onTouchEvent(me);
    }

    private void checkIfUserCanGoToPreviousVat() {
        // On the first page a right swipe does nothing.
        if (currentPosition == 0) return;
        currentPosition--;
        browser.loadUrl(getVatFilePath(vatPaths.get(currentPosition)));
    }

    private void checkIfUserCanGoToNextVat() {
        // On the last page a left swipe does nothing; with 3 paths, position 2 stays 2.
        if (currentPosition == (vatPaths.size() - 1)) return;
        currentPosition++;
        browser.loadUrl(getVatFilePath(vatPaths.get(currentPosition)));
    }

    private String getVatFilePath(String vatPath) {
        return "file:///android_asset/html/" + vatPath;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links stay inside this WebView, and returning true marks the navigation as handled.
            browser.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // resizeText and highlight_word are functions the loaded page must define; the font
            // size is applied before any highlighting.
            view.loadUrl("javascript:resizeText(" + FontSize + ")");
            // A null or empty search string skips highlighting.
            if (SearchString != null && !SearchString.equals("")) {
                // Quote the search text as a JS string literal so quotes in it cannot break the script
                view.loadUrl("javascript:highlight_word(" + JSONObject.quote(SearchString) + ")");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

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


}
