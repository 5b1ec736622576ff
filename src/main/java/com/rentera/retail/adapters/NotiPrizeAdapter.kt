/*
 * Binds NotiPrize items into list_item_noti_prize rows. It has a single view type and no
 * callbacks, and it creates each NotiPrizeViewHolder from the inflated view alone.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.NotiPrize
import com.rentera.retail.viewholders.NotiPrizeViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter

class NotiPrizeAdapter(c: Context) : BaseRecyclerAdapter<NotiPrizeViewHolder, NotiPrize>(c) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotiPrizeViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_noti_prize, parent, false)
        return NotiPrizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotiPrizeViewHolder, position: Int) {
        // When mData is null the holder is left as it was inflated or recycled.
        mData?.let {
            holder.bind(it[position])
        }
    }
}
