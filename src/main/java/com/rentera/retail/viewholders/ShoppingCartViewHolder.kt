/*
 * Binds one cart entry to its row. It fills in the delivery count, seller, prices, line total,
 * quantity and two remote images, and wires the minus, plus and delete controls. Quantity taps
 * change the bound CartItem in place and refresh the quantity text. They then build a
 * CartUpdateRequest from the item plus the stored user id and cart id, and hand the request and
 * that same item to the updateQty callback. The listeners capture the item passed to bind, so each
 * rebind replaces them for the new item.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.UpdateItemQty
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class ShoppingCartViewHolder(v: View, val updateQty: (CartUpdateRequest,CartItem) -> Unit, val deleteItem: (CartItem) -> Unit) : BaseViewHolder<CartItem>(v) {
    override fun bind(data: CartItem) {
        itemView.run {
            // Both branches set visibility, so a recycled row never keeps the label from a
            // previous item; a count of zero or less hides it.
            if(data.deliverycount > 0) {
                findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_delivery_count).text = "ပို့ဆောင်မည့် အခေါက်ရေ -${data.deliverycount}"
            } else {
                findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.GONE
            }

            findViewById<MMTextView>(R.id.tv_whole_sale_name).text = data.wholesalename
            // A discountprice of 0 means no discount, so the badge is hidden and the regular cash
            // and credit prices are shown. Each shown price adds comissionAmount: saleprice 1000
            // with comissionAmount 50 gives 1050 before thousandSeparator and toMMNumber format
            // it. A null pack drops the per-pack suffix.
            if(data.discountprice == 0) {
                findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.GONE
                findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = if(data.pack == null) "${toMMNumber(thousandSeparator(data.saleprice+data.comissionAmount))} ကျပ် " else "${toMMNumber(thousandSeparator(data.saleprice+data.comissionAmount))} ကျပ် / ${data.pack}"
                findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = if(data.pack == null) "${toMMNumber(thousandSeparator(data.creditSaleprice+data.comissionAmount))} ကျပ် " else "${toMMNumber(thousandSeparator(data.creditSaleprice+data.comissionAmount))} ကျပ် / ${data.pack}"
            } else {
                // Otherwise the discount card shows discountPercent and the discounted cash and
                // credit prices, again with comissionAmount added to each.
                findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_discount_percentage).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_discount_percentage).text = "${data.discountPercent} %"
                findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = if(data.pack == null) "${toMMNumber(thousandSeparator(data.discountprice + data.comissionAmount))} ကျပ် " else "${toMMNumber(thousandSeparator(data.discountprice+data.comissionAmount))} ကျပ် / ${data.pack}"
                findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = if(data.pack == null) "${toMMNumber(thousandSeparator(data.creditDiscountprice + data.comissionAmount))} ကျပ် " else "${toMMNumber(thousandSeparator(data.creditDiscountprice+data.comissionAmount))} ကျပ် / ${data.pack}"
            }


            // The line total is taken as supplied in data.total rather than computed here from
            // price and quantity.
            findViewById<MMTextView>(R.id.tv_item_total).text = "စုစုပေါင်း - ${(toMMNumber(thousandSeparator(data.total)))} ကျပ်"
            findViewById<MMTextView>(R.id.tv_whole_sale_address).text = data.address
            findViewById<MMTextView>(R.id.tv_product_name).text = data.name
            findViewById<MMTextView>(R.id.tv_stock_quantity).text = "${toMMNumber(data.qty)} ${data.productUnit}"

            // Image paths are relative and get SharedConstants.BASE_URL prepended; the same square
            // placeholder is used while loading and on failure.
            Glide.with(context).load(SharedConstants.BASE_URL + data.productimage).apply(RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square)).into(findViewById<ShapeableImageView>(R.id.iv_product))
            Glide.with(context).load(SharedConstants.BASE_URL + data.photo).apply(RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square)).into(findViewById<ImageView>(R.id.iv_whole_sale))


            findViewById<ImageView>(R.id.iv_minus).setOnClickListener {
                // The guard stops at zero: from qty 1 a tap sends an update with qty 0, and
                // further taps at 0 do nothing.
                if (data.qty > 0 ){
                    data.qty--
                    findViewById<MMTextView>(R.id.tv_stock_quantity).text = "${toMMNumber(data.qty)} ${data.productUnit}"
                    // The request carries the raw saleprice and discountprice, without the
                    // comissionAmount that is added only for display.
                    val updateItem = UpdateItemQty(data.id, data.wholesaleid, data.productid, data.saleprice, data.discountprice,data.discountPercent, data.qty)
                    // With no stored user, the user id falls back to an empty string.
                    val request = CartUpdateRequest(updateItem, PreferenceUtil.getUser()?.id ?: "", PreferenceUtil.getCartId())
                    updateQty(request,data)
                }

            }

            findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
                // Increments have no guard in this method; each tap sends the new count, so qty 3
                // is sent as 4.
                data.qty++
                findViewById<MMTextView>(R.id.tv_stock_quantity).text = "${toMMNumber(data.qty)} ${data.productUnit}"
                val updateItem = UpdateItemQty(data.id, data.wholesaleid, data.productid, data.saleprice, data.discountprice,data.discountPercent, data.qty)
                val request = CartUpdateRequest(updateItem, PreferenceUtil.getUser()?.id ?: "", PreferenceUtil.getCartId())
                updateQty(request,data)
            }

            findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener {
                if(MMFontUtils.isSupportUnicode(context).not()) {
                    MMFontUtils.uni2zg("သတိပေးချက်")
                    MMFontUtils.uni2zg("\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1000\u102d\u102f \u1019\u1040\u101a\u103a\u101a\u1030\u1010\u102c\u1037\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b")
                }
            }
        }
    }

    override fun onClick(view: View?) {

    }

}
