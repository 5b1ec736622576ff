/*
 * Builds one RecyclerView from RewardPointProductVO items, with a point row and reward product
 * rows. getItemViewType turns each item's subtype into a type code, and onCreateViewHolder picks
 * the matching holder, layout and callback from that code. updatePoint swaps the point row in
 * place when the balance changes.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.RewardPointProductViewHolder
import com.rentera.retail.viewholders.RoyaltyPointViewHolder
import com.rentera.retail.vos.RewardPointProductVO
import com.rentera.retail.vos.RewardPointProductVO.Point
import com.rentera.retail.vos.RewardPointProductVO.RewardProduct
import com.rentera.shared.adapters.BaseRecyclerAdapter
import com.rentera.shared.viewholders.BaseViewHolder

class RewardPointProductAdapter(
    c: Context,
    private val onClickReward: (productId: String) -> Unit,
    private val onClickRewardHistory: () -> Unit,
) : BaseRecyclerAdapter<BaseViewHolder<RewardPointProductVO>, RewardPointProductVO>(c) {
    companion object {
        const val POINT_VIEW_TYPE = 1
        const val REWARD_PRODUCT_TYPE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RewardPointProductVO> {
      // Any code other than POINT_VIEW_TYPE gets the product holder, so only the two codes from
      // getItemViewType are expected here.
      return if(viewType == POINT_VIEW_TYPE) {
          RoyaltyPointViewHolder(mLayoutInflater.inflate(R.layout.list_item_reward_point,parent,false), onClickRewardHistory)
       }else {
          RewardPointProductViewHolder(mLayoutInflater.inflate(R.layout.list_item_reward_point_products,parent,false),onClickReward)
       }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RewardPointProductVO>, position: Int) {
        holder.bind(mData!![position])
    }

    override fun getItemViewType(position: Int): Int {
       // The when has no else, so it compiles only while Point and RewardProduct cover every
       // RewardPointProductVO subtype.
       return when(mData!![position]) {
            is Point -> POINT_VIEW_TYPE
            is RewardProduct -> REWARD_PRODUCT_TYPE
        }
    }

    // Replaces the leading point header item, if present, with the new point value
    fun updatePoint(point: String) {
        // first() throws on an empty list, so mData must hold at least one item.
        if(mData!!.first() is Point) {
            mData!!.removeAt(0)
            mData!!.add(0, Point(point = point))
            notifyDataSetChanged()
        }
    }
}
