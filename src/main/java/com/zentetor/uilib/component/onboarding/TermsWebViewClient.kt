package com.zentetor.uilib.component.onboarding

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Client of the terms page's WebView: links are opened outside the app.
 */
class TermsWebViewClient : WebViewClient() {
    // Returning true stops the WebView from navigating, so every clicked link goes to an
    // ACTION_VIEW intent instead.
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request!!.url
        val intent = Intent(Intent.ACTION_VIEW, url)
        view!!.context.startActivity(intent)
        return true
    }
}
