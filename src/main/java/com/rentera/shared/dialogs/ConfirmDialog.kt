/*
 * Declares the yes and no callbacks that a confirm dialog reports to.
 */
package com.rentera.shared.dialogs

interface ConfirmDialog {

    interface YesNoConfirmDelegate {
        fun onConfirmYes()
        fun onConfirmNo()
    }
}
