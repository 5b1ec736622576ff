package com.rentera.retail.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rentera.retail.R

/**
 * Tells the shop that its order is placed. onFinish runs once the dialog is dismissed, by its
 * button or by back; a dialog restored after recreation has none and finishes its activity.
 */
class OrderFinishDialog(private val onFinish: (() -> Unit)? = null) : DialogFragment() {

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_order_finish, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(root).create()
        root.findViewById<Button>(R.id.btnOrderFinish).setOnClickListener { dismiss() }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Recreation dismisses the dialog too, and then shows it again on the new activity.
        if (activity?.isChangingConfigurations == true) return
        onFinish?.invoke() ?: activity?.finish()
    }
}
