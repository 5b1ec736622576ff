/*
 * Confirm dialog whose labels and cancellable flag are passed through the arguments bundle that
 * newInstance builds. onCreateDialog reads them back while it builds an AlertDialog from
 * dialog_confirm. That method sizes the root to 80 percent of the screen width and turns the
 * button row vertical when both labels are long. Taps on the buttons go to the delegate given to
 * setDelegate.
 */
package com.rentera.shared.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.ScreenUtils

/**
 * Simple Confirm Dialog
 * **/

class ConfirmDialogFragment: DialogFragment() {

    companion object {
        val TAG = "ConfirmDialogFragment"

        internal val TITLE = "title"
        internal val CONFIRMTEXT = "confirmtext"
        internal val CANCELTEXT = "canceltext"
        internal val CANCELLABLE = "cancellable"
        /**
         * onCreateDialog uses confirmText with !!, so instances should come from here, because
         * this always stores a non-null string under CONFIRMTEXT.
         */
        fun newInstance(title: String, confirmText: String, cancelText: String, cancellable: Boolean): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()

            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(CONFIRMTEXT, confirmText)
            bundle.putString(CANCELTEXT, cancelText)
            bundle.putBoolean(CANCELLABLE, cancellable)
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var dialog: AlertDialog
    /**
     * Tapping a button before setDelegate is called throws. The delegate is not kept in the
     * arguments, so it has to be set again on any new instance.
     */
    private lateinit var yesNoConfirmDelegate: ConfirmDialog.YesNoConfirmDelegate
    fun setDelegate(yesNoConfirmDelegate: ConfirmDialog.YesNoConfirmDelegate) {
        this.yesNoConfirmDelegate = yesNoConfirmDelegate
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.dialog_confirm, null)

        // context!! throws if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(context!!)
        builder.setView(root)

        dialog = builder.create()
        dialog.setOnShowListener { }

        val width = ScreenUtils.getInstance().getScreenWidthPx()
        val llRoot = root.findViewById<RelativeLayout>(R.id.rl_root)
        // For example, on a screen 1080 px wide the root becomes 864 px wide and its height wraps
        // its content.
        val llParams = FrameLayout.LayoutParams((width * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        llRoot.layoutParams = llParams

        val confirmText = arguments?.getString(CONFIRMTEXT)
        var cancelText = arguments?.getString(CANCELTEXT)
        // When there is no arguments bundle, the dialog falls back to not being cancellable.
        this.isCancelable = arguments?.getBoolean(CANCELLABLE) ?: false

        TextUtils.isEmpty(confirmText)

        // fall back to the layout's default label when no cancel text was passed
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = root.findViewById<MMTextView>(R.id.btn_confirm_no).text.toString()
        }

        // stack the buttons vertically when both labels are long
        if (confirmText!!.length > 8) {
            // cancelText cannot be null here because an empty value was replaced from the layout
            // above. For example, labels of 11 and 10 characters stack vertically, but if either
            // label has 8 characters or fewer the row keeps its layout orientation.
            if (cancelText!!.length > 8) {
                root.findViewById<LinearLayout>(R.id.ll_dialog_controls).orientation = LinearLayout.VERTICAL
                val yesParams = root.findViewById<MMTextView>(R.id.btn_confirm_yes).layoutParams
                val params = LinearLayout.LayoutParams(yesParams)
                // This copies the yes button's params and adds an 8 dp bottom margin, then gives
                // the same params object to both buttons.
                params.setMargins(0, 0, 0, ScreenUtils.getPixelFromDPI(context, 8f).toInt())
                root.findViewById<MMTextView>(R.id.btn_confirm_yes).layoutParams = params
                root.findViewById<MMTextView>(R.id.btn_confirm_no).layoutParams = params
            }
        }

        // The listeners only forward to the delegate, so any dismissing of the dialog is left to
        // it.
        root.findViewById<MMTextView>(R.id.btn_confirm_yes).setOnClickListener { v -> yesNoConfirmDelegate.onConfirmYes() }
        root.findViewById<MMTextView>(R.id.btn_confirm_no).setOnClickListener { v -> yesNoConfirmDelegate.onConfirmNo() }


        return dialog
    }
}
