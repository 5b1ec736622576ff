/*
 * Connects ShoppingHistoryProductDetailTitleVO items to their title-row view holder in a multitype
 * list. A holder is built on the inflated title layout, and each bind passes the item to
 * holder.bind to show the section heading.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.ShoppingHistoryProductDetailTitleViewHolder
import com.rentera.retail.vos.ShoppingHistoryProductDetailTitleVO
import me.drakeet.multitype.ItemViewBinder

/**
 * The title above each product section of a past order.
 */
class ShoppingHistoryProductDetailTitleViewBinder :
  ItemViewBinder<ShoppingHistoryProductDetailTitleVO, ShoppingHistoryProductDetailTitleViewHolder>() {

  /**
   * The false inflates against parent without attaching, leaving that to the list.
   */
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ShoppingHistoryProductDetailTitleViewHolder(
      inflater.inflate(R.layout.list_item_shopping_history_product_detail_title, parent, false)
    )

  override fun onBindViewHolder(holder: ShoppingHistoryProductDetailTitleViewHolder, item: ShoppingHistoryProductDetailTitleVO) =
    holder.bind(item)
}
