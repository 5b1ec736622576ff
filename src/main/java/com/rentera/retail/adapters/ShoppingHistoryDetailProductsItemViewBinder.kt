/*
 * Connects each ShoppingHistoryProduct to a product-row view holder in a multitype list.
 * onCreateViewHolder inflates the products row layout into a new holder, and onBindViewHolder
 * passes the item to holder.bind. One binder therefore serves every product section of an order.
 */
package com.rentera.retail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryProduct
import com.rentera.retail.viewholders.ShoppingHistoryDetailProductsViewHolder
import me.drakeet.multitype.ItemViewBinder

/**
 * One product row of a past order; ordered, lost and returned products all use it.
 */
class ShoppingHistoryDetailProductsItemViewBinder :
  ItemViewBinder<ShoppingHistoryProduct, ShoppingHistoryDetailProductsViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ShoppingHistoryDetailProductsViewHolder(
      inflater.inflate(R.layout.list_item_shopping_history_detail_products, parent, false)
    )

  override fun onBindViewHolder(holder: ShoppingHistoryDetailProductsViewHolder, item: ShoppingHistoryProduct) =
    holder.bind(item)
}
