/*
 * Opens one notification page in a WebView with JavaScript and DOM storage on. Back first steps
 * through the page's own history and only then closes the screen, while the header's back control
 * closes it at once.
 */
package com.rentera.retail.wholesaleshop

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rentera.retail.R
import kotlinx.android.synthetic.main.activity_notification.*

/**
 * Shows one notification: the page at the "link" extra, which ShopListActivity fills with the
 * notification's detail.
 */
class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        ezBackViewNoti.onClickGoBack {
            finish()
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Without a "link" extra, an empty URL is loaded.
        webView.loadUrl(intent.getStringExtra("link") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
