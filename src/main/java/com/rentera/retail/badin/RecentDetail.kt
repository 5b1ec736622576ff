/*
 * Shows a web form for the user's recent-product flow inside a WebView. It asks the view model for
 * a link. On success it keeps the returned cart id if none is saved yet, enables JavaScript and
 * DOM storage, and loads the form URL. On failure it hides the progress bar and shows a toast. The
 * nested WebViewClient keeps every link inside the WebView, hides the progress bar when a page
 * finishes, and closes the screen once the same URL finishes twice in a row, raising a saved cart
 * notification count. Back presses walk the WebView history before leaving.
 */
package com.rentera.retail.badin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentDetail : RetailBaseActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, RecentDetail::class.java)
    }

    var firstTime = false

    /**
     * Back steps through the pages visited in the WebView while it can go back, and only closes
     * the activity once there is no earlier page.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.recent_detail_view).canGoBack()) {
            findViewById<WebView>(R.id.recent_detail_view).goBack()
        } else {
            super.onBackPressed()
        }
    }

    private val userProfileInfoViewModel: UserProfileInfoViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_detail)

        toolbarSetup()
        userProfileInfoViewModel.loadRecentLink()
        userProfileInfoViewModel.viewState
            .observe(this@RecentDetail){
                // Loading is skipped here. States the when does not list, such as the
                // recent-products ones on the same viewState, fall through with no effect.
                if (it !is RecentProductsViewState.Loading) {
                    when(it){
                        is RecentProductsViewState.SuccessMtkIntegration -> {
                            // A cart id is stored only when none is saved, so an existing id is
                            // kept and later links cannot replace it.
                            if(PreferenceUtil.getCartId() == null) {
                                PreferenceUtil.saveCartId(it.link.cardId)
                            }
                            Log.e("url", it.link.mtkAgentForm)
                            // These settings are applied before loadUrl, so they are already in
                            // effect for the first page.
                            findViewById<WebView>(R.id.recent_detail_view).settings.javaScriptEnabled = true
                            findViewById<WebView>(R.id.recent_detail_view).settings.domStorageEnabled = true
                            // Each success state builds a new client, and its init block shows the
                            // progress bar again.
                            findViewById<WebView>(R.id.recent_detail_view).webViewClient = AppWebViewClients(findViewById<ProgressBar>(R.id.web_progressBar),this@RecentDetail)
                            findViewById<WebView>(R.id.recent_detail_view)
                                .loadUrl(it.link.mtkAgentForm)
                        }
                        is RecentProductsViewState.FailMtkIntegration -> {
                            findViewById<ProgressBar>(R.id.web_progressBar).visibility = View.GONE
                            toast(it.message)
                        }
                    }
                }
            }
    }
    /**
     * Holds the screen's progress bar and activity so page events can hide the bar and close the
     * screen.
     */
    class AppWebViewClients(private val progressBar: ProgressBar,private val activity:AppCompatActivity) : WebViewClient() {
        /**
         * The URL of the last finished page, compared against each newly finished page.
         */
        var preUrl = ""
        init {
            progressBar.visibility = View.VISIBLE
        }
        /**
         * Returning true after loading the URL into the same view keeps navigation inside this
         * WebView instead of handing the link to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            view.loadUrl(url.toString())
            return true
        }
        // Loading the same URL twice in a row marks the flow as done: count it and close the screen
        override fun onPageFinished(view: WebView, url: String?) {
            // Example: page A finishes and preUrl becomes A. If A finishes again next, the saved
            // count goes from n to n+1 and finish is called.
            if(preUrl == url.toString()) {
                PreferenceUtil.saveCartNotiCount(PreferenceUtil.getCartNotiCount() + 1)
                activity.finish()
            }
            // preUrl is updated even when finish was just called, so the last finished URL is
            // always remembered.
            preUrl = url.toString()
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }
    }
    private fun toolbarSetup() {
    }
}
