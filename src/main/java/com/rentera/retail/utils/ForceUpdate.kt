/*
 * Decides from an update-check result whether to prompt for a newer retail app, with one variant
 * for a Fragment host and one for an AppCompatActivity host that differ only in how the host is
 * finished. Each compares a fixed build version code with the result's version code; when the
 * result is newer, it shows a single-button non-cancelable dialog if the update is forced, or an
 * Update/Cancel dialog otherwise. Choosing Update opens the Play Store listing through an
 * ACTION_VIEW intent. A Fragment helper builds the single-button dialog and adapts its label to
 * the device's font support.
 */
package com.rentera.retail.utils

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.rentera.retail.main.StockViewState
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel

fun Fragment.renderCheckRetailAppUpdateSuccessState(state: StockViewState.CheckRetailAppUpdateSuccessState,
                                                    title: String, message: String) {
    val app = state.data.data
    // The comparison is strict: with this value, a result code of 5020300 prompts, while 5020200
    // or lower shows no dialog at all.
    val versionCode: Int = 5020200
    if (versionCode < app.versionCode) {
        if (app.forceUpdate) {
            showDialogWithOk(
                title,
                message,
                "Update"
            ) {
                val intent = Intent(Intent.ACTION_VIEW).apply {data= Uri.parse("https://play.google.com/store/apps/details?id=com.rentera.retail")}
                // Finishing the host activity before launching the store means backing out of the
                // store does not return to this screen.
                activity?.finish()
                startActivity(intent)
            }
        } else if (versionCode < app.versionCode){
            showDialogWithOkAndCancel(
                title,
                message,
                "Update",
                "Cancel",
                {
                    // The optional path dismisses the dialog and keeps the host running whichever
                    // button is chosen.
                    it.dismiss()
                    val intent = Intent(Intent.ACTION_VIEW).apply {data= Uri.parse("https://play.google.com/store/apps/details?id=com.rentera.retail")}
                    startActivity(intent)
                },
                {
                    it.dismiss()
                }
            )
        }

    }
}

fun AppCompatActivity.renderCheckRetailAppUpdateSuccessState(state: StockViewState.CheckRetailAppUpdateSuccessState,
                                                              title: String, message: String) {
    val app = state.data.data
    val versionCode: Int = 5020200
    if (versionCode < app.versionCode) {
        if (app.forceUpdate) {
            showDialogWithOk(
                title,
                message,
                "Update"
            ) {
                val intent = Intent(Intent.ACTION_VIEW).apply {data= Uri.parse("https://play.google.com/store/apps/details?id=com.rentera.retail")}

                finish()
                startActivity(intent)
            }
        } else if (versionCode < app.versionCode){
            showDialogWithOkAndCancel(
                title,
                message,
                "Update",
                "Cancel",
                {
                    it.dismiss()
                    val intent = Intent(Intent.ACTION_VIEW).apply {data= Uri.parse("https://play.google.com/store/apps/details?id=com.rentera.retail")}
                    startActivity(intent)
                },
                {
                    it.dismiss()
                }
            )
        }

    }


}

fun Fragment.showDialogWithOk(title: String, message: String, okButtonText: String, okButton: (DialogInterface) -> Unit) {
    // context!! throws if the fragment is not attached when this is called.
    val builder = AlertDialog.Builder(context!!)
    var buttonText = okButtonText;
    // Only the button label is passed through MMFontUtils.uni2zg when Unicode is not supported;
    // the title and message are used unchanged.
    if (!MMFontUtils.isSupportUnicode(context)) {
        buttonText = MMFontUtils.uni2zg(buttonText);
    }
    // Being non-cancelable, the dialog closes only through its button, which AlertDialog dismisses
    // after calling okButton.
    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(buttonText) { dialog: DialogInterface, i: Int -> okButton(dialog)}
    val alert = builder.create()
    alert.setTitle(title)
    alert.show()
}
