/*
 * Binds a prize notification row. It shows the notification text and picks an icon by type: a gift
 * box when isRedeemType is true and a crown otherwise. Taps on the row are ignored.
 */
package com.rentera.retail.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.rentera.retail.R
import com.rentera.retail.data.model.NotiPrize
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder

class NotiPrizeViewHolder(view: View) : BaseViewHolder<NotiPrize>(view) {
    override fun bind(data: NotiPrize) = with(itemView) {
        findViewById<MMTextView>(R.id.tvPresentPoints).text = data.text
        // Both branches set a drawable, so a recycled row never keeps the icon from the item it
        // showed before.
        if (data.isRedeemType)
            findViewById<AppCompatImageView>(R.id.ivRewardNoti).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_reward_giftbox
                )
            )
        else
            findViewById<AppCompatImageView>(R.id.ivRewardNoti).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_reward_crown
                )
            )
    }

    override fun onClick(v: View?) {}
}
