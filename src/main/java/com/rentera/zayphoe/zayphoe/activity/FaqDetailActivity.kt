package com.rentera.zayphoe.zayphoe.activity

import android.os.Bundle
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.utils.AppConstants
import kotlinx.android.synthetic.main.activity_faq_detail.*

/**
 * Shows one FAQ answer: "title" heads the screen and "link" (the FAQ's detail) is opened when it
 * is a web address, else shown as HTML text.
 */
class FaqDetailActivity : RetailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_detail)

        ezBackViewNoti.onClickGoBack { finish() }
        tvTitle.text = intent.getStringExtra("title")

        val link = intent.getStringExtra("link") ?: ""
        if (link.startsWith("http")) {
            webView.loadUrl(link)
        } else {
            webView.loadDataWithBaseURL(null, link, AppConstants.MIME_TYPE, AppConstants.ENCODING, null)
        }
    }
}
