/*
 * Shows the current point total in local digits and forwards taps on the history area to
 * onClickHistory; the holder takes no other input.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.RelativeLayout
import com.rentera.retail.R
import com.rentera.retail.vos.RewardPointProductVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class RoyaltyPointViewHolder(
    v: View,
    private val onClickHistory: () -> Unit
) : BaseViewHolder<RewardPointProductVO.Point>(v) {
    override fun bind(data: RewardPointProductVO.Point) {
        itemView.apply {
            findViewById<MMTextView>(R.id.tvPresentPoint).text = data.point.toMMNumber()
            findViewById<RelativeLayout>(R.id.rtHistoryRewardPoint).setOnClickListener {
                onClickHistory()
            }
        }
    }

    /**
     * Whole-item clicks are ignored; only the history area reacts.
     */
    override fun onClick(v: View) {

    }
}
