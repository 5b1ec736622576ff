/*
 * Supplies banner ad cards to a card slider. Each card inflates the banner layout and loads the ad
 * image from its text form. When a card is tapped, the ad is saved through PreferenceUtil and then
 * passed to onItemClick.
 */
package com.rentera.retail.viewholders

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.CardSliderAdapter
import com.rentera.retail.R
import com.rentera.retail.data.model.Ads
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.network

class BannerAdsAdapter(
    private val list: List<Ads>,
    private val onItemClick: ((Ads) -> Unit)
) : CardSliderAdapter<BannerAdsAdapter.BannerAdsViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerAdsViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_banner_image, parent, false)
        return BannerAdsViewHolder(itemView, onItemClick)
    }

    /**
     * The position indexes straight into list, so it must stay below list.size, which is the count
     * that getItemCount reports.
     */
    override fun bindVH(holder: BannerAdsViewHolder, position: Int) {
        holder.bind(list[position])
    }

    class BannerAdsViewHolder(private val view: View, private val onItemClick: ((Ads) -> Unit)) :
        RecyclerView.ViewHolder(view) {
        fun bind(ads: Ads) {
            view.findViewById<ImageView>(R.id.iv_ads).network(ads.image.toString())
            Log.e("HomeAdsList", ads.image.toString())
            Log.e("HomeAdsList", "DOReach")
            // The ad is stored through PreferenceUtil before onItemClick runs, so on every tap the
            // save happens first.
            view.setOnClickListener {
                PreferenceUtil.saveAds(ads)
                onItemClick(ads)
            }
        }

    }
}
