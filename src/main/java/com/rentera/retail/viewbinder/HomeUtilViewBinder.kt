/*
 * Shows a fixed home row with two tappable areas: one calls onTapAllProduct and the other calls
 * onTapCategory. Nothing in the row depends on the HomeUtilListVO item.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.vos.HomeUtilListVO
import me.drakeet.multitype.ItemViewBinder

class HomeUtilViewBinder(
  private val onTapCategory: () -> Unit,
  private val onTapAllProduct: () -> Unit
) : ItemViewBinder<HomeUtilListVO, HomeUtilViewBinder.HomeUtilViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    HomeUtilViewHolder(inflater.inflate(R.layout.list_item_home_util, parent, false))

  /**
   * Binding reads nothing from the item, because the row's only behaviour is set up in the
   * holder's init.
   */
  override fun onBindViewHolder(holder: HomeUtilViewHolder, item: HomeUtilListVO) {}

  inner class HomeUtilViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The listeners are wired once per holder at creation, since they use only the binder's
     * callbacks and not the bound item.
     */
    init {

      itemView.findViewById<LinearLayout>(R.id.cvShowAllItem).setOnClickListener {
        onTapAllProduct()
      }

      itemView.findViewById<LinearLayout>(R.id.cvCategory).setOnClickListener {
        onTapCategory()
      }
    }
  }
}
