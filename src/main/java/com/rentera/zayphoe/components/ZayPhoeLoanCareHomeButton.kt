/*
 * Provides a home-screen widget with ZayPhoe, EasyPay and loan-care entry points. setZayPhoeWallet
 * fills the balance label, chooses which of two loan-care cards is shown, and stores both amounts
 * in AppConstants for other screens. setZayPhoeInfo stores the user values the same way. Both
 * loan-care cards open the same LoanCareActivity.
 */
package com.rentera.zayphoe.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.activity.EasyPayActivity
import com.rentera.zayphoe.loancare.LoanCareActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity

class ZayPhoeLoanCareHomeButton @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {
    // View Properties
    private var tvPresentPoint: MMTextView
    private var zayPhoe: ConstraintLayout
    private var esayPay: ConstraintLayout
    private var loanCare: ConstraintLayout

    private var viewLine: View

    /**
     * An alternate loan-care card that also shows the care amount. It is toggled against loanCare
     * so that only one of the two is visible.
     */
    private var loanCareWithAmount: ConstraintLayout
    private var tvCareAmount: MMTextView

    init {
        val view = FrameLayout.inflate(context, R.layout.zayphoe_loancare_homebutton, this)

        tvPresentPoint = view.findViewById(R.id.tvPresentPoint)
        zayPhoe = view.findViewById(R.id.zayPhoe)
        esayPay = view.findViewById(R.id.eastPay)
        loanCare = view.findViewById(R.id.loanCare)

        viewLine = view.findViewById(R.id.view_line)

        // This card is shown instead of loanCare whenever the care amount is non-zero.
        loanCareWithAmount = view.findViewById(R.id.loanCareWithAmount)
        tvCareAmount = view.findViewById(R.id.tvCareAmount)

        zayPhoe.setOnClickListener {
            context.startActivity(ZayPhoeActivity.newIntent(context))
        }
        esayPay.setOnClickListener {
            context.startActivity(EasyPayActivity.newIntent(context))
        }
        loanCare.setOnClickListener {
            context.startActivity(LoanCareActivity.newIntent(context))
        }
        // Opens the same screen as the plain loanCare card.
        loanCareWithAmount.setOnClickListener {
            context.startActivity(LoanCareActivity.newIntent(context))
        }
    }

    /**
     * Each call sets the label and the loan-care cards again, so the widget always reflects the
     * latest amounts.
     */
    fun setZayPhoeWallet(balance: Double, careAmount: Double = 0.0) {
        tvPresentPoint.text = "${balance.thousandSeparator().toMMNumber()}"

        // loan care
        if(careAmount == 0.0) {
            loanCare.toVisible()
            loanCareWithAmount.toGone()
        }else {
            loanCare.toGone()
            loanCareWithAmount.toVisible()
            tvCareAmount.text = "${careAmount.thousandSeparator().toMMNumber()}"
        }

        // Stored after the view update. ZayPhoeBalanceButton reads ZAYPHOE_BALANCE when it is
        // constructed.
        AppConstants.ZAYPHOE_BALANCE = balance
        AppConstants.CARE_BALANCE = careAmount
    }

    /**
     * Only stores the values in AppConstants and overwrites any earlier ones. Nothing on this
     * widget changes.
     */
    fun setZayPhoeInfo(id: String, type: String, imageUrl: String) {
        AppConstants.USER_ID = id
        AppConstants.APP_TYPE = type
        AppConstants.IMAGE_URL = imageUrl
    }

    /**
     * Invisible, not gone, so the separator keeps its space in the layout.
     */
    fun hideViewLine() {
        viewLine.toInVisible()
    }

}
