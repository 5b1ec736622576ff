/*
 * Binds CartItem rows to list_item_cart views through a diff-based list adapter. It holds no cart
 * logic itself: it hands the activity and the plus, minus and delete callbacks to every
 * AddToCartViewHolder, which passes quantity changes on as CartUpdateRequest values and removals
 * as the CartItem.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.viewholders.AddToCartViewHolder
import com.rentera.shared.components.BaseListAdapter

class AddToCartAdapter(
    private val activity: AppCompatActivity,
    context: Context,
    val plus: (CartUpdateRequest) -> Unit,
    val minus: (CartUpdateRequest) -> Unit,
    val delete: (CartItem) -> Unit
) : BaseListAdapter<AddToCartViewHolder, CartItem>(context, object : DiffUtil.ItemCallback<CartItem>() {
    /**
     * Identity is the id alone, so a row whose qty changes is treated as the same item and
     * rebound in place rather than replaced.
     */
    override fun areItemsTheSame(oldItem: CartItem, newItem: CartItem): Boolean =
        oldItem.id == newItem.id

    /**
     * Compares with CartItem equality, so whether an edited field triggers a rebind depends
     * entirely on how CartItem defines equals.
     */
    override fun areContentsTheSame(oldItem: CartItem, newItem: CartItem): Boolean =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddToCartViewHolder {
        val view = mLayoutInflater.inflate(R.layout.list_item_cart, parent, false)
        return AddToCartViewHolder(activity, view, plus, minus, delete)
    }
}
