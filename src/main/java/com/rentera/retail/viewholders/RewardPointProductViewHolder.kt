/*
 * Shows one reward product with its image, point cost and name, and offers a redeem control only
 * when the saved point balance covers the cost. A tap on that control passes the reward item's id
 * to clickReward. The holder's own onClick does nothing.
 */
package com.rentera.retail.viewholders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.RewardPointProductVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.viewholders.BaseViewHolder

class RewardPointProductViewHolder(
    v: View,
    private val clickReward: (id: String) -> Unit
) : BaseViewHolder<RewardPointProductVO.RewardProduct>(v) {
    override fun bind(data: RewardPointProductVO.RewardProduct) {
        itemView.apply {
            Glide.with(context).load(SharedConstants.IMAGE_URL + data.items.productimage).apply(
                RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square)
            ).into(findViewById<ShapeableImageView>(R.id.ivPresent))
            findViewById<MMTextView>(R.id.reward_point).text = data.items.points.toString()+" မှတ်"
            findViewById<MMTextView>(R.id.tv_reward_point_name).text = data.items.name.toString()
            val ctnSubmitChangePresent = findViewById<ConstraintLayout>(R.id.ctnSubmitChangePresent)
            // The balance is read from PreferenceUtil on each bind, so a balance of 500 hides the
            // control for a 600-point item and shows it for a 500-point one.
            if (PreferenceUtil.rewardPoint >= data.items.points) {
                ctnSubmitChangePresent.visibility = View.VISIBLE
            } else {
                ctnSubmitChangePresent.visibility = View.GONE
            }

            // The listener is set even when the control is gone.
            ctnSubmitChangePresent.setOnClickListener {
                clickReward(data.items.id)
            }
        }
    }

    override fun onClick(v: View) {

    }
}
