/*
 * Shows the stored ZayPhoe balance as a tappable card that opens ZayPhoeActivity. It inflates its
 * layout into itself and reads AppConstants.ZAYPHOE_BALANCE once. It relies on a home button's
 * setZayPhoeWallet having stored the balance beforehand.
 */
package com.rentera.zayphoe.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.zayphoe.R
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity

class ZayPhoeBalanceButton @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {
    // View Properties
    private var tvPresentBalance: MMTextView
    private var layout_zayPhoeBalance: ConstraintLayout

    init {
        // Inflating with this as root attaches the layout to the FrameLayout, so the lookups below
        // search it.
        val view = FrameLayout.inflate(context, R.layout.zayphoe_balance_button, this)

        tvPresentBalance = view.findViewById(R.id.tvPresentBalance)
        layout_zayPhoeBalance = view.findViewById(R.id.layout_zayPhoeBalance)

        // The balance is read only at construction, so a later change to ZAYPHOE_BALANCE does not
        // update this text. A value of 0.0 shows the formatted zero.
        tvPresentBalance.text = "${AppConstants.ZAYPHOE_BALANCE.thousandSeparator().toMMNumber()}"

        // A tap anywhere on the card opens ZayPhoeActivity from this view's context.
        layout_zayPhoeBalance.setOnClickListener {
            context.startActivity(ZayPhoeActivity.newIntent(context))
        }
    }

}
