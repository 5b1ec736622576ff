/*
 * Shows one RecyclerView list that mixes section headers, product rows, an end-of-list marker and
 * a load-all button. Each SubCategoryAndProductItemUi subtype gets its own view type and holder.
 * The DiffUtil callbacks given to BaseListAdapter match headers by id and products by product id,
 * while marker and button items match only when equal. Constructor callbacks go into the holders
 * that use them, and one RecycledViewPool is handed to every header holder.
 * removeLoadAllProductViewType drops a trailing load-all button from the backing list in place.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.model.Product
import com.rentera.retail.viewholders.AllProductLoadButtonViewHolder
import com.rentera.retail.viewholders.AllSubCategoryProductFinishViewHolder
import com.rentera.retail.viewholders.ProductsViewHolder
import com.rentera.retail.viewholders.SubCategoryHeaderViewHolder
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.components.BaseListAdapter
import com.rentera.shared.viewholders.BaseViewHolder
import kotlin.NoWhenBranchMatchedException

class SubCategoryProductAdapter(
    c: Context,
    private val type: String = "new product",
    private val rectDefaultColor: String? = null,
    private val onClickAddToCart: (CartRequest, String, Int, String) -> Unit,
    private val onClickAllProductLoad: () -> Unit = {},
    private val onClickDiscount: (String, String) -> Unit,
    private val onClickPromotion: (String, String) -> Unit,
    private val onClickDescription: (Product) -> Unit
) : BaseListAdapter<BaseViewHolder<SubCategoryAndProductItemUi>, SubCategoryAndProductItemUi
        >(
    c,
    diffCallback = diffCallback {

        // Items of different subtypes never count as the same item, so a change of subtype at a
        // position is handled as a removal plus an insertion.
        areItemsTheSame { old, new ->
            when {
                (old is SubCategoryAndProductItemUi.Header
                        && new is SubCategoryAndProductItemUi.Header) -> old.id == new.id
                (old is SubCategoryAndProductItemUi.Product &&
                        new is SubCategoryAndProductItemUi.Product) -> old.product.id == new.product.id
                (old is SubCategoryAndProductItemUi.FinishSubProduct &&
                        new is SubCategoryAndProductItemUi.FinishSubProduct) -> old == new
                (old is SubCategoryAndProductItemUi.AllProductLoad &&
                        new is SubCategoryAndProductItemUi.AllProductLoad) -> old == new
                else -> false

            }

        }
        // Only Header and Product pairs are compared with equals. Any other pair, even two equal
        // marker or button items, reports changed contents, so DiffUtil rebinds them.
        areContentsTheSame { old, new ->
            when {
                (old is SubCategoryAndProductItemUi.Header
                        && new is SubCategoryAndProductItemUi.Header) -> old == new
                (old is SubCategoryAndProductItemUi.Product
                        && new is SubCategoryAndProductItemUi.Product) -> old == new
                else -> false
            }
        }
    }
) {
    // One instance per adapter, passed to every SubCategoryHeaderViewHolder created below.
    val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SubCategoryAndProductItemUi> {

        // viewType comes from getItemViewType. PRODUCT_VIEW_TYPE and any unmatched value fall
        // through to the else branch, which builds a product row.
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val view = mLayoutInflater.inflate(
                    R.layout.list_item_sub_category_detail_product,
                    parent,
                    false
                )
                SubCategoryHeaderViewHolder(
                    view,
                    rectDefaultColor,
                    type,
                    viewPool
                )
            }

            ALL_SUB_CATEGORY_PRODUCT_FINISH_VIEW_TYPE -> {
                val view = mLayoutInflater.inflate(
                    R.layout.list_item_all_sub_category_product_finish,
                    parent,
                    false
                )

                AllSubCategoryProductFinishViewHolder(
                    view
                )
            }

            LOAD_ALL_PRODUCT_VIEW_TYPE -> {
                val view = mLayoutInflater.inflate(
                    R.layout.list_item_all_product_button,
                    parent,
                    false
                )
                AllProductLoadButtonViewHolder(
                    view,
                    onClickAllProductLoad
                )
            }


            else -> {
                val view = mLayoutInflater.inflate(R.layout.list_item_product, parent, false)
                // This return leaves the function directly, while the other branches supply the
                // value of the when expression.
                return ProductsViewHolder(
                    view,
                    type,
                    onClickAddToCart,
                    onClickDiscount,
                    onClickPromotion,
                    onClickDescription
                )
            }
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder<SubCategoryAndProductItemUi>, position: Int) {
        // When mData is null nothing is bound, and the holder keeps whatever it showed before.
        mData?.let { holder.bind(it[position]) }
    }

    override fun getItemViewType(position: Int): Int {
        // The !! makes this throw a NullPointerException if mData is null.
        val ui = mData!![position]

        // For example, [Header, Product, Product, AllProductLoad] maps to 1, 2, 2, 4.
        return when (ui) {
            is SubCategoryAndProductItemUi.Header -> HEADER_VIEW_TYPE
            is SubCategoryAndProductItemUi.Product -> PRODUCT_VIEW_TYPE
            is SubCategoryAndProductItemUi.FinishSubProduct -> ALL_SUB_CATEGORY_PRODUCT_FINISH_VIEW_TYPE
            is SubCategoryAndProductItemUi.AllProductLoad -> LOAD_ALL_PRODUCT_VIEW_TYPE
            else -> throw NoWhenBranchMatchedException()
        }

    }

    fun removeLoadAllProductViewType() {
        // A null or empty list does nothing. Only the last element is checked, so a load-all item
        // at any other position stays.
        if (mData.isNullOrEmpty().not()) {
            val data = mData
            data?.let {
                if (data[data.size - 1] is SubCategoryAndProductItemUi.AllProductLoad) {
                    // The item is removed from the same list object that mData refers to.
                    // notifyDataSetChanged then redraws every row instead of reporting a single
                    // removal.
                    data.removeAt(data.size - 1)
                    notifyDataSetChanged()
                }

            }
        }

    }

    // These are the view type ids returned by getItemViewType and switched on in
    // onCreateViewHolder. Each subtype needs a distinct value.
    companion object {
        const val HEADER_VIEW_TYPE = 1
        const val PRODUCT_VIEW_TYPE = 2
        const val ALL_SUB_CATEGORY_PRODUCT_FINISH_VIEW_TYPE = 3
        const val LOAD_ALL_PRODUCT_VIEW_TYPE = 4
    }
}
