/*
 * Fills one cart row from a CartItem and wires its quantity and delete controls. The price lines
 * depend on whether a discount is set, and the item total, store details and two images come
 * straight from the item. The plus and minus taps change data.qty in place and refresh the shown
 * count. They then build a CartUpdateRequest from the item, the stored user id and the cart id,
 * and pass it to the matching callback. Delete shows a confirmation dialog first, and delete(data)
 * runs only if the user confirms. The holder builds requests but leaves any sending and list
 * updates to the callbacks.
 */
package com.rentera.retail.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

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
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

/**
 * The lint warning is suppressed because every label below is built by joining strings in code.
 */
@SuppressLint("SetTextI18n")
class AddToCartViewHolder(
    private val activity: AppCompatActivity,
    view: View,
    val plus : (CartUpdateRequest) -> Unit,
    val minus : (CartUpdateRequest) -> Unit,
    val delete : (CartItem) -> Unit
) :
    BaseViewHolder<CartItem>(view) {

    override fun bind(data: CartItem) {

        itemView.apply {
            // The quantity row shows only when cartitemno is empty, and any non-empty value hides
            // it.
            if (data.cartitemno.isEmpty())
            {
                findViewById<LinearLayout>(R.id.ll_product_qty).visibility = View.VISIBLE
            }
            else{
                findViewById<LinearLayout>(R.id.ll_product_qty).visibility = View.GONE
            }
            // A delivery count of zero or less hides the label completely.
            if (data.deliverycount > 0){
                findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_delivery_count).text = "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1019\u100a\u1037\u103a \u1021\u1001\u1031\u102b\u1000\u103a\u101b\u1031 -" + data.deliverycount.toString()
            }
            else{
                findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.GONE
            }
            findViewById<MMTextView>(R.id.tv_whole_sale_name).text= data.wholesalename
            // A discountprice of 0 means no discount, so the badge is hidden and the plain sale
            // prices are shown. For example, saleprice 1000 with comissionAmount 50 gives 1050,
            // which goes through thousandSeparator and then toMMNumber. The credit line adds the
            // same commission to creditSaleprice.
            if (data.discountprice == 0){
                findViewById<MMTextView>(R.id.tv_discount_percentage).visibility = View.GONE
                findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.GONE
                // When pack is null the price ends after the currency text; otherwise " / " and
                // the pack are appended.
                if(data.pack == null)
                {
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် "

                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = (data.creditSaleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် "

                }
                else{
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / " + data.pack

                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = (data.creditSaleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / " + data.pack
                }

            }
            else{
                // With a discount, the percent badge shows, and both price lines use the
                // discounted values plus the same commission.
                findViewById<MMTextView>(R.id.tv_discount_percentage).visibility = View.VISIBLE
                findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tv_discount_percentage).text = data.discountPercent.toString() + " %"
                if(data.pack == null)
                {
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = (data.discountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် "

                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = (data.creditDiscountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် "

                }
                else{
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text = (data.discountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / " + data.pack
                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text = (data.creditDiscountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / " + data.pack
                }


            }
            // The total is shown as given in data.total and is not recomputed from qty, so plus
            // and minus taps do not change this label until the row is bound again.
            findViewById<MMTextView>(R.id.tv_item_total).text = "စုစုပေါင်း - " + data.total.thousandSeparator().toMMNumber() + " ကျပ်"
            findViewById<MMTextView>(R.id.tv_whole_sale_address).text= data.address
            findViewById<MMTextView>(R.id.tv_product_name).text= data.name
            findViewById<MMTextView>(R.id.tv_stock_quantity).text= data.qty.toString()

            // Both image URLs are built by prefixing SharedConstants.IMAGE_URL, and the same
            // placeholder is used while loading and on error.
            Glide.with(context).load(SharedConstants.IMAGE_URL + data.productimage)
                .apply(RequestOptions().placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square))
                .into(findViewById<ShapeableImageView>(R.id.iv_product))


            Glide.with(context).load(SharedConstants.IMAGE_URL + data.photo)
                .apply(RequestOptions().placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square))
                .into(findViewById<ImageView>(R.id.iv_whole_sale))

            // Listeners are set again on every bind, replacing the old ones, so each one acts on
            // the item from the latest bind.
            findViewById<ImageView>(R.id.iv_minus).setOnClickListener {

                // At qty 0 a tap does nothing and sends no request, so this button never takes qty
                // below 0. Going from 1 to 0 still sends a request with qty 0.
                if(data.qty > 0){
                    data.qty -= 1
                    findViewById<MMTextView>(R.id.tv_stock_quantity).text= data.qty.toString()

                    // The update carries saleprice and discountprice but not the credit prices or
                    // the commission.
                    val updateItem = UpdateItemQty(data.id,data.wholesaleid,data.productid,data.saleprice,data.discountprice,data.discountPercent,data.qty)
                    // If no user is stored, an empty string is sent as the user id.
                    val request = CartUpdateRequest(updateItem,PreferenceUtil.getUser()?.id ?: "",PreferenceUtil.getCartId())
                    minus(request)
                }
            }

            // There is no upper limit, so each tap adds one and sends a request.
            findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
                data.qty += 1
                findViewById<MMTextView>(R.id.tv_stock_quantity).text= data.qty.toString()
                val updateItem = UpdateItemQty(data.id,data.wholesaleid,data.productid,data.saleprice,data.discountprice,data.discountPercent,data.qty)
                val request = CartUpdateRequest(updateItem,PreferenceUtil.getUser()?.id ?: "",PreferenceUtil.getCartId())
                plus(request)
            }

            // Both dialog buttons dismiss the dialog, but only OK calls delete with this item.
            findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener {
                val title: String
                val message: String
                // If the device renders Unicode, the text is used as written; otherwise it is
                // converted with uni2zg before display.
                if (MMFontUtils.isSupportUnicode(context)) {
                    title = "သတိပေးချက်"
                    message = "\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1000\u102d\u102f \u1019\u1040\u101a\u103a\u101a\u1030\u1010\u102c\u1037\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b"
                } else {
                    title = MMFontUtils.uni2zg("သတိပေးချက်")
                    message = MMFontUtils.uni2zg("\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1000\u102d\u102f \u1019\u1040\u101a\u103a\u101a\u1030\u1010\u102c\u1037\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b")
                }
                activity.showDialogWithOkAndCancel(title,
                    message,
                    "သေချာပါသည်။",
                    "မဖျက်တော့ပါ။",
                    okButton = {
                        it.dismiss()
                        delete(data)
                    },
                    cancel = {
                        it.dismiss()
                    })
            }

        }

    }

    /**
     * This is intentionally empty, because all taps are handled by the listeners set in bind.
     */
    override fun onClick(view: View?) {

    }
}
