/*
 * Binds one purchased product: its image loaded through network, its name, quantity, line total,
 * per-unit price (struck through with a discount price beside it when discounted), a gift note,
 * and a return or lost remark. Every displayed price adds commissionAmount to the unit price
 * before it is shown. Numbers go through thousandSeparator and then MMTextConveter to get Myanmar
 * digits. The discount, gift and remark views are set in both branches, so a recycled holder shows
 * only the current product's state.
 */
package com.rentera.retail.viewholders

import android.graphics.Paint
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.imageview.ShapeableImageView
import com.rentera.retail.R
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryProduct
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMTextConveter
import com.rentera.shared.utils.network
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class ShoppingHistoryDetailProductsViewHolder(view: View) :
    BaseViewHolder<ShoppingHistoryProduct>(view) {
    override fun bind(data: ShoppingHistoryProduct) {
        with(itemView) {
            val historyProductImage = findViewById<ShapeableImageView>(R.id.ivHistoryProduct)
            network(historyProductImage, data.productImage)
            findViewById<MMTextView>(R.id.tvProductName).text = data.productName
            // The discount-percentage label is always INVISIBLE, so it keeps its layout space.
            findViewById<AppCompatTextView>(R.id.tv_discount_percentage_detail).visibility = View.INVISIBLE
            1.toMMNumber()
            findViewById<MMTextView>(R.id.tvTotalItem).text =
                MMTextConveter.convertToMyanmarText(data.totalItem.toString())

            // The line total is (unit price + commission) × quantity, and the unit price is
            // discountPrice when discounted: for example, (900 + 100) × 3 shows 3,000.
            if (data.isHasDiscount) {
                findViewById<MMTextView>(R.id.tvTotalPrice).text =
                    "စုစုပေါင်း ${
                        MMTextConveter.convertToMyanmarText(
                            thousandSeparator((data.discountPrice + data.commissionAmount) * data.totalItem)
                        )
                    } ကျပ် "
            } else {
                // If there is no discount, perPrice is used: for example, (1000 + 50) × 2 shows
                // 2,100.
                findViewById<MMTextView>(R.id.tvTotalPrice).text =
                    "စုစုပေါင်း ${
                        MMTextConveter.convertToMyanmarText(
                            thousandSeparator((data.perPrice + data.commissionAmount) * data.totalItem)
                        )
                    } ကျပ် "
            }

            // The per-unit label always uses the undiscounted perPrice plus commission, followed
            // by the product's unit.
            findViewById<MMTextView>(R.id.tvProductPerPrice).text =
                "${
                    MMTextConveter.convertToMyanmarText(
                        thousandSeparator((data.perPrice + data.commissionAmount).toString().toInt())
                    )
                } ကျပ် / ${data.unit}"

            if (data.isHasDiscount) {
                // OR-ing adds only the strike-through flag and keeps the view's other paint flags.
                findViewById<MMTextView>(R.id.tvProductPerPrice).paintFlags = findViewById<MMTextView>(R.id.tvProductPerPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<MMTextView>(R.id.tvProductPerDiscountPrice).visibility =
                    View.VISIBLE
                findViewById<MMTextView>(R.id.tvProductPerDiscountPrice).text =
                    "${
                        MMTextConveter.convertToMyanmarText(
                            thousandSeparator((data.discountPrice + data.commissionAmount).toString().toInt())
                        )
                    } ကျပ် / ${data.unit}"
            } else {
                // AND-ing with the inverse clears only strike-through, which a recycled view may
                // still carry from a discounted product.
                findViewById<MMTextView>(R.id.tvProductPerPrice).paintFlags = findViewById<MMTextView>(R.id.tvProductPerPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                findViewById<MMTextView>(R.id.tvProductPerDiscountPrice).visibility = View.GONE
            }

            // isGift is numeric and any positive value shows the note; giftQty and giftUnit are
            // joined with no space between them.
            if (data.isGift > 0) {
                findViewById<MMTextView>(R.id.tvProductGift).visibility =
                    View.VISIBLE
                findViewById<MMTextView>(R.id.tvProductGift).text =
                    "${data.giftQty}${data.giftUnit} လက်ဆောင်ရရှိ"
            } else {
                findViewById<MMTextView>(R.id.tvProductGift).visibility =
                    View.GONE
            }

            // A null returntype hides the remark. Any other value shows returnremark, and only the
            // exact string "lost" gets the lost colour; all other types get the return colour.
            if(data.returntype == null){
               findViewById<MMTextView>(R.id.tv_reasonRemark).toGone()
            }
                else {

                findViewById<MMTextView>(R.id.tv_reasonRemark).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_reasonRemark).text = data.returnremark
                if (data.returntype=="lost") {
                    findViewById<MMTextView>(R.id.tv_reasonRemark).setTextColor(resources.getColor(R.color.color_text_lost))
                }
                   else {
                    findViewById<MMTextView>(R.id.tv_reasonRemark)
                        .setTextColor(resources.getColor(R.color.color_text_return))
                }

            }
        }
    }

    override fun onClick(v: View?) {}
}
