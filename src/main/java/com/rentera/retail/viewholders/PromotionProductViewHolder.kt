/*
 * Fills a promoted product card and reports taps on it with the bound Product. bind stores the
 * product in mData, picks the plain or the discounted price layout by the rounded discount
 * percent, then loads the image with Glide. onClick hands the stored product to onItemClick, so
 * bind must have run first.
 */
package com.rentera.retail.viewholders

import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.rentera.retail.R
import com.rentera.retail.data.model.Product
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.gone
import com.rentera.shared.utils.show
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder
import kotlin.math.roundToInt

class PromotionProductViewHolder(
    itemView: View,
    private val onItemClick: (Product) -> Unit
) : BaseViewHolder<Product>(itemView) {
    /**
     * Set on each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mData: Product
    override fun bind(data: Product) {
        mData = data
        itemView.apply {
            val tvDiscountPercentage = findViewById<AppCompatTextView>(R.id.tv_discount_percentage)
            val tvProductPricePerUnit = findViewById<MMTextView>(R.id.tv_product_price_per_unit)
            val tvProductDiscountPricePerUnit = findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit)
            findViewById<MMTextView>(R.id.tv_product_name).text = data.name

            // A percent that rounds to 0 counts as no discount: 0.4 hides the badge and the second
            // price, while 0.5 rounds to 1 and shows them.
            if (data.discountPercent == null || data.discountPercent!!.roundToInt() == 0) {
                tvDiscountPercentage.gone()
                tvProductDiscountPricePerUnit.gone()
                // Clears the strike-through that a recycled view may keep from a discounted row.
                tvProductPricePerUnit.paintFlags = tvProductPricePerUnit.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                tvProductPricePerUnit.text =
                    "${(data.saleprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ်  / ${data.pack}"

            } else {
                tvDiscountPercentage.show()
                tvProductDiscountPricePerUnit.show()
                // The badge shows the raw value, so 12.5 gives 12.5 %, not the rounded number.
                tvDiscountPercentage.text = "${data.discountPercent} %"
                // The normal price is struck through, and the discounted price, with commission
                // added, appears beside it.
                tvProductPricePerUnit.paintFlags =
                    tvProductPricePerUnit.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvProductPricePerUnit.text =
                    "${(data.saleprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ်  / ${data.pack}"

                tvProductDiscountPricePerUnit.text =
                    "${(data.discountprice.plus(data.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ်  / ${data.pack}"
            }
        }

        // The same placeholder is shown while loading and when loading fails.
        Glide.with(itemView.context)
            .load("${SharedConstants.IMAGE_URL}${data.productimage}")
            .placeholder(R.drawable.placeholder_square)
            .error(R.drawable.placeholder_square)
            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_product))
    }

    override fun onClick(v: View) {
        onItemClick(mData)

    }
}
