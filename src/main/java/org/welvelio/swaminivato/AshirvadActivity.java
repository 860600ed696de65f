/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript and zoom controls
 * on. Once the page finishes loading, it calls the page's resizeText function with the font size
 * saved in AppPreference. MyWebViewClient keeps tapped links inside the same WebView, and back or
 * the toolbar arrow closes the screen.
 */
package org.welvelio.swaminivato;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

public class AshirvadActivity extends AppCompatActivity {

    WebView browser;
    AppPreference preferences;
    String FontSize = "1";
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ashirvad);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
});

        browser = findViewById(R.id.webView);
        browser.getSettings().setJavaScriptEnabled(true);

        browser.getSettings().setDefaultFontSize(20);
        browser.getSettings().setBuiltInZoomControls(true);

        preferences = new AppPreference(getApplicationContext());
        // Read before loadUrl, so the value is ready when onPageFinished runs; it is "1" when
        // nothing was saved.
        FontSize = preferences.getFontSize();

        browser.getSettings().setDefaultTextEncodingName("utf-8");

        browser.setWebViewClient(new MyWebViewClient());
        browser.loadUrl("file:///android_asset/html/" + "ashirvad" + "/" + "Ashirvad.html");
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            browser.loadUrl(url);
            // Returning true after loading the URL ourselves keeps navigation in this WebView
            // instead of handing the link to another app.
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // FontSize is put into the script as is; for example, a saved "2" runs
            // javascript:resizeText(2).
            super.onPageFinished(view, url);
            // Apply the saved font size through the page's script
            view.loadUrl("javascript:resizeText(" + FontSize + ")");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }
}
