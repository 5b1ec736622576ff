/*
 * Shows a fixed web page in a WebView with JavaScript and DOM storage turned on, preferring cached
 * content over the network. Back navigation steps through the page's history before it closes the
 * screen.
 */
package com.rentera.retail.loanform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.rentera.retail.R
import kotlinx.android.synthetic.main.activity_term_condition.*

class TermConditionActivity : AppCompatActivity() {
    private var url = "https://www.lender.example/content/privacy-policy-buyer"

    companion object {
        /**
         * The intent carries no extras, so the page shown is always the one held in url.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, TermConditionActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_condition)

        ezBackViewNoti.onClickGoBack {
            finish()
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Cached resources are used even when stale, so a changed page may not appear while an old
        // copy is cached.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // Only when the WebView has no history left does back close the activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
