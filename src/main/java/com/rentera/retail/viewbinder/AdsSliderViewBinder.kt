/*
 * Shows an AdsResponse as a card slider in one list row. Each bind builds a BannerAdsAdapter over
 * data.data and attaches it to the row's CardSliderViewPager. The adapter's callback opens
 * AdsDetailActivity.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.islamkhsh.CardSliderViewPager
import com.rentera.retail.R
import com.rentera.retail.adsdetail.AdsDetailActivity
import com.rentera.retail.data.api.response.AdsResponse
import com.rentera.retail.viewholders.BannerAdsAdapter
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.startActivity

class AdsSliderViewBinder(
) : ItemViewBinder<AdsResponse, AdsSliderViewBinder.AdsSliderViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    AdsSliderViewHolder(inflater.inflate(R.layout.list_item_ads, parent, false))

  override fun onBindViewHolder(holder: AdsSliderViewHolder, item: AdsResponse) = holder.bind(item)

  inner class AdsSliderViewHolder(itemView: View) :
    BaseViewHolder<AdsResponse>(itemView) {

    override fun bind(data: AdsResponse) {

      // A new adapter is built on every bind, so a recycled row never keeps the previous
      // response's banners.
      val adapter = BannerAdsAdapter(data.data) {
        // The activity starts with no extras, and the ?. skips the launch when the context is
        // null.
        itemView.context?.startActivity<AdsDetailActivity>()
      }

      //for banner
      itemView.findViewById<CardSliderViewPager>(R.id.viewPager).run {
        this.adapter = adapter
      }
    }

    override fun onClick(v: View?) {
    }
  }
}
