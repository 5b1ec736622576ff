/*
 * Provides a home-screen widget with two entry areas, one opening ZayPhoeActivity and one opening
 * EasyPayActivity, plus a formatted balance label. The host pushes data in through
 * setZayPhoeWallet and setZayPhoeInfo. Those methods also write the values into AppConstants,
 * where other ZayPhoe views read them.
 */
package com.rentera.zayphoe.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity

class ZayPhoeHomeButton @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {
    // View Properties
    private var tvPresentPoint: MMTextView
    private var zayPhoe: ConstraintLayout
    private var esayPay: ConstraintLayout

    private var viewLine: View

    init {
        val view = FrameLayout.inflate(context, R.layout.zayphoe_home_button, this)

        tvPresentPoint = view.findViewById(R.id.tvPresentPoint)
        zayPhoe = view.findViewById(R.id.zayPhoe)
        // The layout id for the EasyPay area is eastPay.
        esayPay = view.findViewById(R.id.eastPay)

        viewLine = view.findViewById(R.id.view_line)

        zayPhoe.setOnClickListener {
            context.startActivity(ZayPhoeActivity.newIntent(context))
        }
        esayPay.setOnClickListener {
            context.startActivity(EasyPayActivity.newIntent(context))
        }
    }

    /**
     * Only the balance is displayed. careAmount, which defaults to 0.0, is just stored in
     * AppConstants.CARE_BALANCE for other screens. Each call overwrites the previous values.
     */
    fun setZayPhoeWallet(balance: Double, careAmount: Double = 0.0) {
        tvPresentPoint.text = "${balance.thousandSeparator().toMMNumber()}"
        AppConstants.ZAYPHOE_BALANCE = balance
        AppConstants.CARE_BALANCE = careAmount
    }

    /**
     * Nothing is shown here. The three values go into AppConstants, and each call overwrites the
     * previous ones.
     */
    fun setZayPhoeInfo(id: String, type: String, imageUrl: String) {
        AppConstants.USER_ID = id
        AppConstants.APP_TYPE = type
        AppConstants.IMAGE_URL = imageUrl
    }

    /**
     * Invisible, not gone, so the line keeps its space and the layout does not shift.
     */
    fun hideViewLine() {
        viewLine.toInVisible()
    }

}
