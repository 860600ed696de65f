/*
 * The WebView is created together with the sheet and set as its content once, in init. Each
 * showWithUrl call turns JavaScript on, loads the page into that same WebView and shows the sheet,
 * so a later call reuses the WebView and replaces its page.
 */
package org.welvelio.swaminivato.kotlins.utils

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A sheet at the bottom of the screen holding one WebView.
 */
class BottomSheetWebView(context: Context) : BottomSheetDialog(context) {
    private val webView = WebView(context)

    init {
        setContentView(webView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showWithUrl(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
        show()
    }
}
