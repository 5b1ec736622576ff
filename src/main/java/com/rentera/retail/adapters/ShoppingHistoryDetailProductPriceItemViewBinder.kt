/*
 * Connects the price-summary item of a past order to its view holder in a multitype list. Creating
 * a holder inflates the price row and passes it onWeightClick. Binding hands the whole item to
 * holder.bind, which fills the row.
 */
package com.rentera.retail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.viewholders.ShoppingHistoryDetailProductPriceViewHolder
import com.rentera.retail.vos.ShoppingHistoryDetailProductPriceVO
import me.drakeet.multitype.ItemViewBinder

/**
 * The price summary of a past order. onWeightClick gets the weight charge when its info icon is
 * tapped.
 */
class ShoppingHistoryDetailProductPriceItemViewBinder(val onWeightClick: (Int) -> Unit) :
  ItemViewBinder<ShoppingHistoryDetailProductPriceVO, ShoppingHistoryDetailProductPriceViewHolder>() {

  /**
   * The false inflates against parent without attaching to it, since the list attaches rows
   * itself; every holder made here carries the same onWeightClick.
   */
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ShoppingHistoryDetailProductPriceViewHolder(
      inflater.inflate(R.layout.list_item_shopping_history_detail_product_price, parent, false),
      onWeightClick
    )

  override fun onBindViewHolder(holder: ShoppingHistoryDetailProductPriceViewHolder, item: ShoppingHistoryDetailProductPriceVO) =
    holder.bind(item)
}
