/*
 * Binds the order's price summary: subtotal, delivery fee, tax, coupon discount and final total,
 * each thousand-separated, turned into Myanmar digits and followed by KYAT. Three optional
 * sections are shown or hidden from their values: the coupon, a care amount with its pay-now
 * remainder, and a weight charge. Tapping the weight charge's info icon passes that charge to the
 * constructor's onClick.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.rentera.retail.R
import com.rentera.retail.vos.ShoppingHistoryDetailProductPriceVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.KYAT
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.viewholders.BaseViewHolder

import kotlin.math.roundToInt

/**
 * onClick receives the weight charge amount when its info icon is tapped.
 */
class ShoppingHistoryDetailProductPriceViewHolder(
    view: View,
    val onClick: (Int) -> Unit
) :
    BaseViewHolder<ShoppingHistoryDetailProductPriceVO>(view) {
    override fun bind(data: ShoppingHistoryDetailProductPriceVO) {
        with(itemView) {
            findViewById<MMTextView>(R.id.tvCurrentTotalPrice).text =
                "${thousandSeparator(data.totalPrice).toMMNumber()} $KYAT"
            findViewById<MMTextView>(R.id.tvDeliPrice).text =
                "+ ${thousandSeparator(data.deliPrice).toMMNumber()} $KYAT"
            findViewById<MMTextView>(R.id.tvTotalShoppingPrice).text =
                "${thousandSeparator(data.totalFinalPrice).toMMNumber()} $KYAT"
            findViewById<MMTextView>(R.id.tvTaxPrice).text =
                "${thousandSeparator(data.tax).toMMNumber()} $KYAT"
            // The discount line is filled even when no coupon applies; it is then hidden with the
            // coupon container below.
            findViewById<MMTextView>(R.id.tvDiscountPrice).text =
                "- ${thousandSeparator(data.couponPrice).toMMNumber()} $KYAT"
            // Any nonzero couponPrice shows the container and the coupon name; exactly 0 hides it.
            if (data.couponPrice != 0) {
                findViewById<LinearLayout>(R.id.llCouponContainer).visibility = View.VISIBLE
                findViewById<MMTextView>(R.id.tvPromoCode).text = data.couponName
            } else findViewById<LinearLayout>(R.id.llCouponContainer).visibility = View.GONE

            // careAmount is nullable and fractional; null, or a value that rounds to 0 (such as
            // 0.4), hides both rows, while 0.6 rounds to 1 and shows them.
            if (data.careAmount != null && data.careAmount?.roundToInt() != 0) {
                findViewById<LinearLayout>(R.id.layout_loanCareAmount).toVisible()
                findViewById<LinearLayout>(R.id.layout_payNowAmount).toVisible()
                findViewById<MMTextView>(R.id.tvLoanCareAmount).text =
                    "${data.careAmount?.let { thousandSeparator(it)?.toMMNumber() }} $KYAT"
                // The pay-now amount is the final total minus the care amount: for example, 50000
                // − 20000 shows as 30,000 in Myanmar digits.
                findViewById<MMTextView>(R.id.tvPayNowAmount).text =
                    "${thousandSeparator(data.totalFinalPrice - data.careAmount!!)?.toMMNumber()} $KYAT"
            } else {
                findViewById<LinearLayout>(R.id.layout_loanCareAmount).toGone()
                findViewById<LinearLayout>(R.id.layout_payNowAmount).toGone()
            }
            // Both null and 0 hide the weight-charge row; the info icon's listener is set only
            // when a charge is shown.
            if (data.weightCharge == null || data.weightCharge == 0) {
                findViewById<LinearLayout>(R.id.layout_weightCharge).toGone()
            } else {
                findViewById<LinearLayout>(R.id.layout_weightCharge).toVisible()
                findViewById<MMTextView>(R.id.tvWeightCharge).text =
                    "+ ${data.weightCharge?.let { thousandSeparator(it)?.toMMNumber() }} $KYAT"
                findViewById<ImageView>(R.id.ivInfoDeliveryFee).setOnClickListener {
                    onClick(data.weightCharge!!)
                }
            }
        }
    }

    override fun onClick(v: View?) {}
}
