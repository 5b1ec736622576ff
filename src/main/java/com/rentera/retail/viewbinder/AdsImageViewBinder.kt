/*
 * Shows one Ads item as a tappable network image in a list row. The binder inflates the row, and
 * the holder's bind loads the image and sets the tap handler. Tapping saves the ad through
 * PreferenceUtil and then opens AdsDetailActivity with no extras, so saving is the only hand-off
 * shown.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.adsdetail.AdsDetailActivity
import com.rentera.retail.data.model.Ads
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.CustomImageView
import com.rentera.shared.utils.network
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.startActivity

class AdsImageViewBinder :
  ItemViewBinder<Ads, AdsImageViewBinder.AdsImageViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    AdsImageViewHolder(inflater.inflate(R.layout.list_item_ads_image, parent, false))

  override fun onBindViewHolder(holder: AdsImageViewHolder, item: Ads) = holder.bind(item)

  inner class AdsImageViewHolder(itemView: View) :
    BaseViewHolder<Ads>(itemView) {

    override fun bind(data: Ads) {

      val adsBannerImage = itemView.findViewById<CustomImageView>(R.id.iv_ads)
      adsBannerImage.network(data.image.toString())

      // The listener is set again on each bind, so a recycled row always acts on the item it
      // currently shows.
      itemView.setOnClickListener {
        // The ad is saved before the activity starts.
        PreferenceUtil.saveAds(data)
        itemView.context?.startActivity<AdsDetailActivity>()
      }
    }

    override fun onClick(v: View?) {

    }
  }
}
