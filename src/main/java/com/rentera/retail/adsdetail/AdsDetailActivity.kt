/*
 * Shows one ad's title, detail text and image, taken from the ad saved in PreferenceUtil. onCreate
 * inflates the layout, installs the toolbar with an up arrow, then fills the views once through
 * bindData.
 */
package com.rentera.retail.adsdetail

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.SharedConstants
import kotlinx.android.synthetic.main.activity_ads_detail.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AdsDetailActivity : AppCompatActivity() {

    /**
     * Resolved from Koin on first read, not when the activity is constructed.
     */
    val adsDetailViewModel: AdsDetailViewModel by lazy {
        getViewModel<AdsDetailViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_detail)

        // Must run before supportActionBar is read, or that stays null and the up arrow is never
        // enabled.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bindData()
    }

    private fun bindData() {
        // When no ad is stored, the block is skipped and the views keep their layout values; the
        // ad title fills both the toolbar and the body.
        PreferenceUtil.getAds()?.let {
            tv_toolbar_title.text = it.title
            tv_ads_title.text = it.title
            tv_ads_desc.text = it.detail

            // Glide
            val requestOption = RequestOptions()
                .error(R.drawable.placeholder_square)
                .placeholder(R.drawable.placeholder_square)
            // The URL is IMAGE_URL followed by the stored image path; the square placeholder shows
            // while loading and again if the load fails.
            Glide.with(applicationContext)
                .load(SharedConstants.IMAGE_URL + it.image)
                .apply(requestOption)
                .into(iv_ads)
        }
    }

    private fun render(state: AdsDetailViewState) {
        when (state) {
            is AdsDetailViewState.LoadingAdsDetailState -> renderAdsDetailLoadingState()

            is AdsDetailViewState.SuccessAdsDetailState -> renderAdsDetailSuccessState(state)

            is AdsDetailViewState.FailAdsDetailState -> renderAdsDetailFailState(state)
        }
    }

    // Loading reaction
    private fun renderAdsDetailLoadingState() {

    }

    // Success reaction
    private fun renderAdsDetailSuccessState(state: AdsDetailViewState.SuccessAdsDetailState) {

    }

    // Fail reaction
    private fun renderAdsDetailFailState(state: AdsDetailViewState.FailAdsDetailState) {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Throws if item is null; after home is handled, the result of super is still returned.
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
