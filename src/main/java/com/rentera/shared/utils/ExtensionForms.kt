/*
 * Each function forwards to the same-named extension with its receiver moved to the front and adds
 * no checks, so defaults, nulls and failures behave as the extension's do. None of them keeps
 * state; biLet alone has logic of its own.
 */
package com.rentera.shared.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.rentera.shared.exception.NetworkException

/*
 * The extensions of Extension.kt in the form many callers use: the receiver passed as the first
 * argument. They stand in a file of their own, since each has its extension's JVM signature.
 */

fun getKYAT(): String = KYAT

/**
 * The argument's static type picks the overload, so an Int reaches the Int extension and a Double
 * reaches the Double one.
 */
fun thousandSeparator(value: Int): String = value.thousandSeparator()

fun thousandSeparator(value: Double): String = value.thousandSeparator()

fun toMMNumber(text: String): String = text.toMMNumber()

fun toMMNumber(number: Int): String = number.toMMNumber()

/**
 * These forward to View extensions that change the view in place.
 */
fun toGone(view: View) = view.toGone()

fun toVisible(view: View) = view.toVisible()

fun toInVisible(view: View) = view.toInVisible()

/**
 * This one goes the other way: an extension form that calls the two-argument
 * getFormattedWithCustom with this string first. With no format given, the pattern is "dd MMM
 * yyyy".
 */
fun String.getFormattedWithCustom(format: String = "dd MMM yyyy"): String =
    getFormattedWithCustom(this, format)

/**
 * The activity, view and fragment overloads differ only in receiver; okButton gets the
 * DialogInterface, so the caller can dismiss the dialog.
 */
fun showDialogWithOk(
    activity: AppCompatActivity,
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) = activity.showDialogWithOk(title, message, okButtonText, okButton)

fun showDialogWithOk(
    view: View,
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) = view.showDialogWithOk(title, message, okButtonText, okButton)

fun showDialogWithOk(
    fragment: Fragment,
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) = fragment.showDialogWithOk(title, message, okButtonText, okButton)

/**
 * okAction and cancelAction keep the order of their two labels.
 */
fun showDialogWithOkAndCancel(
    activity: AppCompatActivity,
    title: String,
    msg: String,
    okButtonLabel: String,
    cancelButtonLabel: String,
    okAction: (DialogInterface) -> Unit,
    cancelAction: (DialogInterface) -> Unit
) = activity.showDialogWithOkAndCancel(title, msg, okButtonLabel, cancelButtonLabel, okAction, cancelAction)

fun showDialogWithOkAndCancel(
    fragment: Fragment,
    title: String,
    msg: String,
    okButtonLabel: String,
    cancelButtonLabel: String,
    okAction: (DialogInterface) -> Unit,
    cancelAction: (DialogInterface) -> Unit
) = fragment.showDialogWithOkAndCancel(title, msg, okButtonLabel, cancelButtonLabel, okAction, cancelAction)

fun showAlert(
    activity: AppCompatActivity,
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) = activity.showAlert(title, message, okButtonText, okButton)

fun showAlert(
    fragment: Fragment,
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) = fragment.showAlert(title, message, okButtonText, okButton)

fun toast(activity: AppCompatActivity, message: String) = activity.toast(message)

fun getErrorTitle(context: Context): String = context.getErrorTitle()

fun autoConvert(context: Context, str: String): String = context.autoConvert(str)

fun info(context: Context, message: String) = context.info(message)

fun network(imageView: ImageView, url: String) = imageView.network(url)

/**
 * delay defaults to 300 and is passed as it stands; the extension gives it its meaning.
 */
fun delayClick(view: View, delay: Long = 300, onClick: () -> Unit) = view.delayClick(delay, onClick)

/**
 * Runs body with both values of the pair when neither is null.
 */
fun <T : Any, U : Any, R> biLet(pair: Pair<T?, U?>, body: (T, U) -> R): R? {
    // Each elvis returns null from biLet itself. Pair(1, null) gives null without calling body,
    // and Pair(1, 2) gives body(1, 2). A body that returns null looks the same as a missing value.
    return body(pair.first ?: return null, pair.second ?: return null)
}

fun parseMessageFromErrorBody(exception: NetworkException): String =
    exception.parseMessageFromErrorBody()
