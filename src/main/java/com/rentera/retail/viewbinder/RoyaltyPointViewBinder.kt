/*
 * Binds a RoyaltyPointListVO into a home row that shows the point total and a section that runs
 * onClickDetail when tapped. bind also writes data.point to PreferenceUtil, so binding the row
 * stores the points as a side effect.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.RoyaltyPointListVO
import com.rentera.shared.components.MMTextView
import me.drakeet.multitype.ItemViewBinder

class RoyaltyPointViewBinder(val onClickDetail: () -> Unit) : ItemViewBinder<RoyaltyPointListVO, RoyaltyPointViewBinder.RoyaltyPointViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RoyaltyPointViewHolder {
        return RoyaltyPointViewHolder(inflater.inflate(R.layout.list_item_royaty_point_home,parent,false))
    }

    override fun onBindViewHolder(holder: RoyaltyPointViewHolder, item: RoyaltyPointListVO) {
        holder.bind(item)
    }

    inner class RoyaltyPointViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data : RoyaltyPointListVO){
            // This runs on every bind, including rebinds while scrolling, so the stored value is
            // always the one from the item bound last.
            PreferenceUtil.saveRewardPoint(data.point)
            itemView.findViewById<MMTextView>(R.id.tvPresentPoint).text = data.pointInMM()
            itemView.findViewById<LinearLayout>(R.id.lnChangePresent).setOnClickListener { onClickDetail() }
        }
    }
}
