/*
 * Binds one product row of a mixed sub-category and product list: it fills the prices, count
 * label, image and offer icons from the Product, then wires taps back to callbacks given by the
 * host. The row keeps its count in the product's own qty field, so minus, plus and buy change the
 * Product object itself, and a later bind of the same object shows the changed number. Buy turns
 * that count into a CartRequest for onClickAddToCart and then sets qty back to zero. Rows are
 * recycled, so bind sets every visibility, text and listener again on each call.
 */
package com.rentera.retail.viewholders

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.Product
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.autoConvert
import com.rentera.shared.utils.network
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.viewholders.BaseViewHolder
import me.myatminsoe.mdetect.MMButtonView

class ProductsViewHolder(
    v: View,
    private val type: String,
    private val onClickAddToCart: (cartRequest: CartRequest, productId: String, quantity: Int, price:String) -> Unit,
    private val onClickDiscount: (productId: String, wholesaleId: String) -> Unit,
    private val onClickPromotion: (productId: String, wholesaleId: String) -> Unit,
    private val onClickDescription: (Product) -> Unit
) : BaseViewHolder<SubCategoryAndProductItemUi.Product>(v) {
    override fun bind(data: SubCategoryAndProductItemUi.Product) {
        val item = data.product
        itemView.apply {
            // The buy button shows only while qty is above zero, and the label shows qty in both
            // branches, so a product with qty 0 shows a zero count and no button.
            if (item.qty > 0) {
                findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = "${item.qty.toMMNumber()} "
            } else {
                findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = "${item.qty.toMMNumber()} "
            }

            // A discountprice of exactly 0 means no discount, and each shown price has the
            // commission added: saleprice 1000 and comissionAmount 50 give a label built from
            // 1050. With a discount, the discount label appears and the credit line uses
            // creditDiscountprice instead of creditSaleprice.
            if (item.discountprice == 0) {
                findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.GONE
                findViewById<MMTextView>(R.id.tv_product_price).text =
                    "${(item.saleprice.plus(item.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ် / ${item.pack}"
                // Clears only the strike-through bit and keeps the other paint flags.
                findViewById<MMTextView>(R.id.tv_product_price).paintFlags = findViewById<MMTextView>(R.id.tv_product_price).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                findViewById<MMTextView>(R.id.tv_product_credit_price).text =
                    "${(item.creditSaleprice.plus(item.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ် / ${item.pack}"

            } else {
                findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_product_discount_price).text =
                    "${(item.discountprice.plus(item.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ် / ${item.pack}"
                findViewById<MMTextView>(R.id.tv_product_price).text =
                    "${(item.saleprice.plus(item.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ် / ${item.pack}"
                findViewById<MMTextView>(R.id.tv_product_credit_price).text =
                    "${(item.creditDiscountprice.plus(item.comissionAmount)).thousandSeparator().toMMNumber()} ကျပ် / ${item.pack}"
            }
            findViewById<MMTextView>(R.id.tv_product_name).text = item.name
            // A null image name is passed as an empty string.
            findViewById<ImageView>(R.id.iv_product).network(item.productimage ?: "")

            val ivProductDiscount = findViewById<ImageView>(R.id.iv_productDiscount)
            val ivProductPromotion = findViewById<ImageView>(R.id.iv_productPromotion)
            // is_discount is checked first, so when both flags are 1 only the discount icon shows.
            if (item.is_discount == 1) {
                ivProductDiscount.toVisible()
                ivProductPromotion.toGone()
            } else if (item.is_gift == 1) {
                ivProductDiscount.toGone()
                ivProductPromotion.toVisible()

            } else {
                ivProductDiscount.toGone()
                ivProductPromotion.toGone()
            }
            // Both icon listeners are set even when the icon is gone, and pass the product and
            // wholesale ids.
            ivProductPromotion.setOnClickListener { onClickPromotion(item.productid, item.wholesaleid) }
            ivProductDiscount.setOnClickListener { onClickDiscount(item.productid, item.wholesaleid) }

            findViewById<LinearLayout>(R.id.llSubProductContainer).setOnClickListener {
                onClickDescription(item)
            }

            // Minus and plus change the chosen count on the product, and buy hands it to the
            // host, as the product rows of the other lists do.
            findViewById<ImageView>(R.id.item_iv_minus).setOnClickListener {
                // The guard keeps qty from going below zero, and reaching zero hides the buy
                // button again.
                if (item.qty > 0) {
                    item.qty -= 1
                    if (item.qty == 0) findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                    findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = item.qty.toMMNumber()
                }
            }
            // Plus has no upper limit and always shows the buy button.
            findViewById<ImageView>(R.id.item_iv_plus).setOnClickListener {
                findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.VISIBLE
                item.qty += 1
                findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = item.qty.toMMNumber()
            }
            findViewById<MMButtonView>(R.id.btn_item_buy).setOnClickListener {
                // The label and button are reset before the count is checked, so they are cleared
                // on the dialog path too.
                findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = "၀"
                findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                // With a positive count, the Item carries the id, count, sale and discount prices,
                // wholesale id, and a discountPercent of 0.0 when it is null. The request adds the
                // stored user id, or an empty string when no user is saved, and the cart id.
                if (item.qty > 0) {
                    val cartItem = Item(item.productid, item.qty, item.saleprice, item.wholesaleid, item.discountprice, item.discountPercent ?: 0.0)
                    onClickAddToCart(CartRequest(cartItem, PreferenceUtil.getUser()?.id ?: "", PreferenceUtil.getCartId()), item.name, item.qty, item.unitType)
                    // Because qty is reset, a second buy tap without pressing plus takes the
                    // dialog path.
                    item.qty = 0
                } else {
                    showDialogWithOk(context.autoConvert("အသိပေးချက်"), context.autoConvert(" ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။"), "OK") { it.dismiss() }
                }
            }
        }
    }

    /**
     * Row taps are handled by the child listeners set in bind, so the holder's own click does
     * nothing.
     */
    override fun onClick(v: View) {}
}
