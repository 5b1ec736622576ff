/*
 * Fills one shopping-cart row from a CartItem and wires its buttons. Each shown price adds the
 * item's commissionAmount to the sale or discount price. A non-zero discount price switches the
 * row to a struck-through original price shown beside the discounted one. The minus, plus and
 * delete listeners each receive this action, the row view and the same CartItem instance. They
 * change that item in place and reach shoppingCartViewModel through this action's fragment.
 */
package com.rentera.retail.shoppingcart

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.data.model.CartItem
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

class BindCartItemAction(val fragment: ShoppingCartFragment) : (View, CartItem, Int) -> Unit {
    override fun invoke(itemView: View, data: CartItem, position: Int) {
        // The quantity block is shown only when cartitemno is exactly the empty string; any other
        // value, including whitespace, hides it.
        if (data.cartitemno == "") {
            itemView.findViewById<LinearLayout>(R.id.ll_product_qty).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_product_qty).visibility = View.GONE
        }

        Log.i("HH", fragment.shoppingCartViewModel.cartList.toString())
        itemView.findViewById<MMTextView>(R.id.tv_whole_sale_name).text = data.wholesalename
        // A discountprice of exactly 0 means no discount, so the percentage badge and discounted
        // price are hidden. The strike-through bit is cleared with and-inv so that a recycled row
        // that last showed a discounted item does not keep the line.
        if (data.discountprice == 0) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).visibility = View.GONE
            itemView.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit).visibility = View.GONE
            itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / ${data.pack}"
            itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags = itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).visibility = View.VISIBLE
            itemView.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_discount_percentage).text = "${data.discountPercent} %"
            // Both prices carry commissionAmount: saleprice 1000, comissionAmount 50 and
            // discountprice 900 give 1050 struck through and 950 as the discounted price.
            itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags =
                itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / ${data.pack}"
            itemView.findViewById<MMTextView>(R.id.tv_product_discount_price_per_unit).text =
                (data.discountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / ${data.pack}"
        }

        // The total is taken from data.total as given. The plus and minus listeners change only
        // the quantity text, so this line is refreshed only by a later bind.
        itemView.findViewById<MMTextView>(R.id.tv_item_total).text =
            "စုစုပေါင်း - " + data.total.thousandSeparator().toMMNumber() + " ကျပ်"
        itemView.findViewById<MMTextView>(R.id.tv_whole_sale_address).text = data.address
        itemView.findViewById<MMTextView>(R.id.tv_product_name).text = data.name
        // Writes the same sale-plus-commission text that both branches set; the paint flags chosen
        // above stay as they are.
        itemView.findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
            (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / ${data.pack}"
        itemView.findViewById<MMTextView>(R.id.tv_total_order_qty).text = "အရေအတွက်"
        itemView.findViewById<MMTextView>(R.id.tv_stock_quantity).text = "${data.qty}"

        // Image paths are appended to SharedConstants.BASE_URL, and the same square placeholder
        // shows while loading and when loading fails.
        Glide.with(itemView.context).load(SharedConstants.BASE_URL + data.productimage).apply(
            RequestOptions().placeholder(
                R.drawable.placeholder_square
            ).error(R.drawable.placeholder_square)
        )
            .into(itemView.findViewById<ImageView>(R.id.iv_product))

        Glide.with(itemView.context).load(SharedConstants.BASE_URL + data.photo).apply(
            RequestOptions().placeholder(
                R.drawable.placeholder_square
            ).error(R.drawable.placeholder_square)
        )
            .into(itemView.findViewById<ImageView>(R.id.iv_whole_sale))

        // New listeners are set on every bind, replacing those of the row's previous item, so
        // clicks act on the CartItem bound now.
        itemView.findViewById<ImageView>(R.id.iv_minus).setOnClickListener(
            MinusClickListener(this, itemView, data)
        )

        itemView.findViewById<ImageView>(R.id.iv_plus).setOnClickListener(
            PlusClickListener(this, itemView, data)
        )

        itemView.findViewById<MMTextView>(R.id.btn_delete).setOnClickListener(DeleteClickListener(this, itemView, data))
    }
}
