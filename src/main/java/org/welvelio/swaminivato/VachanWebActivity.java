/*
 * Shows a remote page named by the VachanFile extra in a WebView set up for JavaScript, zoom, DOM
 * storage, UTF-8 and a default font size of 20. When neither Wi-Fi nor mobile data is connected,
 * nothing is loaded and a toast is shown instead.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

public class VachanWebActivity extends AppCompatActivity {

	WebView browser;
	String vachanfile;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vachan_web);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//load values passed from previous activity
		vachanfile = getIntent().getExtras().getString("VachanFile");

		//get reference to the WebView
		browser = findViewById(R.id.webVachan);

		//enable javascript
		browser.getSettings().setJavaScriptEnabled(true);

		//enable font size change

		browser.getSettings().setDefaultFontSize(20);

		//enable zoom
		browser.getSettings().setBuiltInZoomControls(true);

		//enable local storage support
		browser.getSettings().setDomStorageEnabled(true);

		browser.getSettings().setDefaultTextEncodingName("utf-8");
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing
		// URLs to another app.
		browser.setWebViewClient(new MyWebViewClient());
		if (haveNetworkConnection()) {
			// The URL is SERVER, then the fixed folder path, then the file name. For example, a
			// VachanFile of "12.html" ends the URL in "Vachan/12.html".
			browser.loadUrl(searchurl.SERVER + "granthamrut/App_Storage/Vachan/" + vachanfile);
		} else {
			Toast.makeText(this, "Internet is not connected", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Scans every network the ConnectivityManager reports and returns true if one whose type name
	 * is WIFI or MOBILE, compared case-insensitively, is connected. All other type names are
	 * ignored.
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

	public class MyWebViewClient extends WebViewClient {

		/**
		 * Adds no behaviour beyond WebViewClient's own.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
