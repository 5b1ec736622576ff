/*
 * Fragment that shows one image fetched from a URL, for use as a pager page. init stores the URL
 * in the arguments bundle, and onViewCreated reads it back and hands it to Glide. Glide shows the
 * square placeholder in the image view while loading and also if the load fails.
 */
package com.rentera.retail.allproduct

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.shared.base.BaseFragment

class ItemImageViewPager : BaseFragment() {
    private var adsImageUrl = ""
    override fun getLayoutId() = R.layout.fragment_adts
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs arguments to be set, as init does; without them the !! throws.
        adsImageUrl = arguments!!.getString(extraAdsImageUrl,"")
        Log.e("URL",adsImageUrl)
        // With no attached context, the image is not loaded.
        context?.let {
            Glide.with(it)
                .load(adsImageUrl)
                .apply(RequestOptions()
                    .placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square))
                .into(this.view!!.findViewById<ImageView>(R.id.iv_ads))
        }

    }
    companion object{
        const val extraAdsImageUrl = "extra.adsImageUrl"
        val TAG = ItemImageViewPager::class.java.name.toString()
        fun init(adsImageUrl :String) =
            ItemImageViewPager().apply {
                arguments = bundleOf(

                    extraAdsImageUrl to adsImageUrl)
            }
    }
}
