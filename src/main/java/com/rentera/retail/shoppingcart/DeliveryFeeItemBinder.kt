/*
 * Fills one delivery fee row with four values: the quantity followed by " x ", the unit weight
 * charge, the fee name and the line total.
 */
package com.rentera.retail.shoppingcart

import android.view.View

import com.rentera.retail.R
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

object DeliveryFeeItemBinder : (View, DeliveryExtraFee, Int) -> Unit {

    override fun invoke(view: View, item: DeliveryExtraFee, position: Int) {
        view.findViewById<MMTextView>(R.id.tvQty).text = toMMNumber(item.qty) + " x "
        view.findViewById<MMTextView>(R.id.tvItemPrice).text = toMMNumber(item.weight_charges)
        view.findViewById<MMTextView>(R.id.tvItemName).text = item.name
        // The total is qty times weight_charges, grouped by thousandSeparator and then converted
        // by toMMNumber; for example, qty 3 and a charge of 1500 give 4500 before formatting.
        view.findViewById<MMTextView>(R.id.tvItemTotal).text =
            toMMNumber(thousandSeparator(item.qty * item.weight_charges))
    }

}
