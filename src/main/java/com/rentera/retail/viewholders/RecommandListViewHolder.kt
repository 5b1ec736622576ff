/*
 * Fills a recommended product card by the same rules as the promotion card. A discount percent
 * that is null or rounds to 0 shows one plain price. Any other percent shows a badge, a struck
 * normal price and the discounted price, each with the commission added. bind keeps the product in
 * mData for onClick, which passes it to onItemClick.
 */
package com.rentera.retail.viewholders

import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rentera.retail.R
import com.rentera.retail.data.model.Product
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.gone
import com.rentera.shared.utils.network
import com.rentera.shared.utils.show
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder
import kotlin.math.roundToInt

class RecommandListViewHolder(
    itemView: View,
    private val onItemClick: (Product) -> Unit
) : BaseViewHolder<Product>(itemView)
     {
    /**
     * Must be set by bind before any click, because a lateinit property throws when it is read
     * unset.
     */
    private lateinit var mData: Product
    override fun bind(data: Product) {
        mData = data
        itemView.apply {
            val tvDiscountPercentage = findViewById<AppCompatTextView>(R.id.tv_discount_percentage)
            val tvProductPricePerUnit = findViewById<MMTextView>(R.id.tv_product_price_per_unit)
            val tvProductDiscountPricePerUnit = findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit)
            findViewById<MMTextView>(R.id.tv_product_name).text = data.name

            // discountPercent 0.3 rounds to 0 and takes the plain branch, while 7.6 rounds to 8
            // and takes the discount branch.
            if (data.discountPercent == null || data.discountPercent!!.roundToInt() == 0) {
                tvDiscountPercentage.gone()
                tvProductDiscountPricePerUnit.gone()
                // Clearing the bit keeps a recycled view from showing a plain price struck
                // through.
                tvProductPricePerUnit.paintFlags = tvProductPricePerUnit.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                tvProductPricePerUnit.text =
                    "${(data.saleprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ်  /${data.pack}"
            } else {
                tvDiscountPercentage.show()
                tvProductDiscountPricePerUnit.show()
                tvDiscountPercentage.text = "${data.discountPercent} %"
                tvProductPricePerUnit.paintFlags =
                    tvProductDiscountPricePerUnit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvProductPricePerUnit.text =
                    "${(data.saleprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()}  ကျပ်  / ${data.pack}"
                tvProductDiscountPricePerUnit.text =
                    "${(data.discountprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ်  / ${data.pack}"
            }
        }
        // Loaded after the texts, outside the apply block, through the shared network helper
        // rather than Glide directly.
        itemView.findViewById<AppCompatImageView>(R.id.iv_product).network(data.productimage.toString())


    }

    override fun onClick(v: View) {
        onItemClick(mData)
    }
}
