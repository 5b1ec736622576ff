/*
 * Shows a best-seller row with a fixed title, a see-all link and a horizontal product list. The
 * constructor's onClickViewAll is handed to each holder and runs when see-all is tapped. Each
 * holder creates its RecommandListAdapter once, on first use, and reuses it across binds. Each
 * bind reconfigures the RecyclerView and replaces the adapter's items with the response's data.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.adapters.RecommandListAdapter
import com.rentera.retail.data.api.response.BestSellerResponse
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.viewholders.BaseViewHolder
import me.drakeet.multitype.ItemViewBinder

class BestSellerBinder(

  private val onClickViewAll: () -> Unit
) :
  ItemViewBinder<BestSellerResponse, BestSellerBinder.PromotionViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    PromotionViewHolder(inflater.inflate(R.layout.list_item_main_item, parent, false), onClickViewAll)

  override fun onBindViewHolder(holder: PromotionViewHolder, item: BestSellerResponse) =
    holder.bind(item)

  /**
   * This onClickViewAll hides the binder's property of the same name, and onCreateViewHolder
   * always passes that same value in.
   */
  inner class PromotionViewHolder(itemView: View, private val onClickViewAll: () -> Unit
    ) : BaseViewHolder<BestSellerResponse>(itemView) {

    // The item callback only stores the tapped product through PreferenceUtil.saveToProduct.
    private val mAdapter: RecommandListAdapter by lazy {
      RecommandListAdapter(itemView.context) {
        PreferenceUtil.saveToProduct(it)
      }
    }

    override fun bind(data: BestSellerResponse) {

      // The title is a fixed string and does not come from the response.
      itemView.findViewById<MMTextView>(R.id.tv_promotion_title).text =
        "\u1021\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1006\u102f\u1036\u1038\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038"

      itemView.findViewById<MMTextView>(R.id.tv_see_all).setOnClickListener {
        onClickViewAll()
      }

      // Size, layout manager and adapter are set again on each bind; repeating them for a recycled
      // row replaces them with equal values.
      itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).setHasFixedSize(true)
      itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).layoutManager =
        LinearLayoutManager(itemView.context,  LinearLayoutManager.HORIZONTAL, false)
      itemView.findViewById<RecyclerView>(R.id.rv_promotion_item).adapter = mAdapter
      // toMutableList copies the response's list, so the adapter never holds the response's own
      // list.
      mAdapter.setNewData(data.data.toMutableList())
    }

    override fun onClick(v: View?) {

    }
  }
}
