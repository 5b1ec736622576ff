/*
 * Gathers top-level helpers used across screens: visibility and keyboard toggles, logging
 * shortcuts, Glide image loading, date, time and list pickers, alert dialogs, toasts and
 * snackbars, connectivity checks and number formatting. Many text helpers pass strings through
 * MMFontUtils.uni2zg when MMFontUtils.isSupportUnicode is false, so the same strings are shown in
 * the device's encoding; autoConvert holds that check in one place. The dialog and picker helpers
 * build and show their dialog at once and report the user's choice through a lambda. showSnackBar
 * and loading instead return an object the caller must still show.
 */
package com.rentera.shared.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.shared.R
import com.rentera.shared.exception.NetworkException
import com.rentera.shared.vos.ErrorVO
import com.sdsmdg.tastytoast.TastyToast

import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

import me.myatminsoe.mdetect.MDetect

/**
 * Common base class extension functions for use.
 */
var KYAT = ""

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toInVisible() {
    visibility = View.INVISIBLE
}

/**
 * Runs the given block inline and adds no behavior of its own.
 */
inline fun goToActivity(goto: () -> Unit) {
    goto()
}

@Throws(ParseException::class)
fun parse(date: String): Date {
    val simpleDateFormat = SimpleDateFormat("")
    val newDate: String
    if (date.endsWith("")) {
        newDate = date.substring(0, date.length - 1) +
                "GMT-00:00"
    } else {
        val inst = date.substring(0, date.length - 6)
        val tail = date.substring(date.length - 6)
        newDate = String.format("%sGMT%s", inst, tail)
    }
    return simpleDateFormat.parse(newDate)
}

/**
 * Parses date with parse and formats the result with the given pattern in the default locale. A
 * ParseException is logged and yields an empty string.
 */
fun getFormattedWithCustom(date: String, format: String = "dd MMM yyyy"): String = try {
    val parsedDate = parse(date)
    Log.i("Date", parsedDate.toString())
    val formatter = SimpleDateFormat(format)
    formatter.format(parsedDate)
} catch (ex: ParseException) {
    Log.e("Date parse error", ex.localizedMessage)
    ""
}

/**
 * Logs at info level under a fixed tag, unlike the other Context loggers, which tag with the
 * package name.
 */
fun Context.info(message: String) {
    Log.i("WINLOG ==> ", message)
}

fun Context.e(tag: String = this.packageName, message: String) {
    Log.e(tag, message)
}

fun Context.d(message: String) {
    Log.d(this.packageName, message)
}

fun Context.w(message: String) {
    Log.w(this.packageName, message)
}

/**
 * Logger for Fragment
 */
fun Fragment.i(tag: String = this.context?.packageName ?: "TAG", message: String) {
    // The default tag falls back to TAG while the fragment is detached and context is null. The
    // default is evaluated at each call.
    Log.i(tag, message)
}

fun Fragment.e(tag: String = this.context?.packageName ?: "TAG", message: String) {
    Log.e(tag, message)
}

fun Fragment.d(tag: String = this.context?.packageName ?: "TAG", message: String) {
    Log.d(tag, message)
}

fun Fragment.w(tag: String = this.context?.packageName ?: "TAG", message: String) {
    Log.w(tag, message)
}

/**
 * Common [ImageView] extension function for use.
 */
fun ImageView.load(
    resource: Any,
    error: Int = R.drawable.placeholder_square,
    placeholder: Int = R.drawable.placeholder_square
) {
    // Glide ties the request to the view's context. The placeholder shown while loading and the
    // error image both default to placeholder_square.
    Glide
        .with(this.context)
        .load(resource)
        .apply(
            RequestOptions()
                .placeholder(placeholder).error(error)
        )
        .into(this)
}

/**
 * Common [DatePickerDialog] extension functions for use.
 */

fun AppCompatActivity.showDatePicker(onSelectDate: (String) -> Unit) {
    // The dialog opens on today's date.
    val calendar: Calendar = Calendar.getInstance()
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val month: Int = calendar.get(Calendar.MONTH)
    val year: Int = calendar.get(Calendar.YEAR)
    val datePickerDialog = DatePickerDialog(
        this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, year)
            calendar.add(Calendar.DAY_OF_MONTH, day)
            calendar.add(Calendar.MONTH, month)

            // DatePickerDialog months run from 0 to 11, hence the +1. The text is day/month/year
            // with no zero padding.
            onSelectDate("$day/${month + 1}/$year")
        }, year, month, day
    )

    datePickerDialog.show()
}

/**
 * Writes the chosen date as day/month/year straight into textView, with no callback.
 */
fun AppCompatActivity.showDatePicker(textView: TextView) {
    val calendar: Calendar = Calendar.getInstance()
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val month: Int = calendar.get(Calendar.MONTH)
    val year: Int = calendar.get(Calendar.YEAR)
    val datePickerDialog = DatePickerDialog(
        this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            textView.text = "$day/${month + 1}/$year"
        }, year, month, day
    )

    datePickerDialog.show()
}

fun Context.showDatePicker(textView: TextView, onClickOk: (String) -> Unit) {
    val calendar: Calendar = Calendar.getInstance()
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val month: Int = calendar.get(Calendar.MONTH)
    val year: Int = calendar.get(Calendar.YEAR)
    val datePickerDialog = DatePickerDialog(
        this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            textView.text = "$day/${month + 1}/$year"
            // The same text goes to the view and to the callback.
            onClickOk("$day/${month + 1}/$year")
        }, year, month, day
    )

    datePickerDialog.show()
}

fun Context.showDatePickerDash(textView: TextView, onClickOk: (String) -> Unit) {
    val calendar: Calendar = Calendar.getInstance()
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
    val month: Int = calendar.get(Calendar.MONTH)
    val year: Int = calendar.get(Calendar.YEAR)
    val datePickerDialog = DatePickerDialog(
        this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val monthOfYear = if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"
            // Month and day are padded to two digits, so month index 0 and day 5 give a text
            // ending in -01-05.
            val dayOfMonth = if (day < 10) "0$day" else "$day"
            textView.text = "$year-$monthOfYear-$dayOfMonth"
            onClickOk("$year-$monthOfYear-$dayOfMonth")
        }, year, month, day
    )

    datePickerDialog.show()
}

fun Context.showTimePicker(onClickOk: (String) -> Unit) {
    val calendar: Calendar = Calendar.getInstance()
    val currentHour: Int = calendar.get(Calendar.HOUR_OF_DAY)
    val currentMinute: Int = calendar.get(Calendar.MINUTE)

    // The dialog opens in 12-hour mode, but hourOfDay arrives from 0 to 23. Neither value is
    // padded, so 14:05 is reported as 14:5.
    val timePickerDialog = TimePickerDialog(
        this, TimePickerDialog.THEME_HOLO_LIGHT,
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            onClickOk("$hourOfDay:$minute")
        }, currentHour, currentMinute, false
    )

    timePickerDialog.show()
}

fun String.getMMTime(): String {
    val hour = this.split(*charArrayOf())[0].toInt()
    val minute = this.split(*charArrayOf())[1].toInt()
    // Example: 15 becomes 3 and 12 stays 12; 0 is left unchanged.
    val hourRep = if (hour > 12) (hour - 12) else hour

    // Joins the hour's showDayMessage label with the hour and minute in Myanmar digits, unpadded.
    return "${hour.showDayMessage()} ${hourRep.toMMNumber()}:${minute.toMMNumber()}"
}

/**
 * Common [AppCompatActivity.showListDialog] extension functions for use.
 */
fun AppCompatActivity.showListDialog(data: Array<String>, onClickItemClick: (String) -> Unit) {
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setCancelable(true)
    val view = ListView(this)
    // Each row uses list_item_dialog_text and shows its string in the tv_data view.
    val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
        this, R.layout.list_item_dialog_text,
        R.id.tv_data, data
    )
    view.adapter = adapter
    alertDialog.setView(view)

    val dialog = alertDialog.create()
    dialog.show()

    // A tap reports the tapped string and then dismisses the dialog. Back cancels it without any
    // callback, since setCancelable is true.
    view.setOnItemClickListener { _, _, position, _ ->
        onClickItemClick(data[position])
        dialog.dismiss()
    }
}

fun Fragment.showListDialog(data: Array<String>, onClickItemClick: (String, Int) -> Unit) {
    // The !! on activity and context throws when the fragment is not attached.
    val alertDialog = AlertDialog.Builder(this.activity!!)
    alertDialog.setCancelable(true)
    val view = ListView(this.context!!)
    val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
        this.context!!, R.layout.list_item_dialog_text,
        R.id.tv_data, data
    )
    view.adapter = adapter
    alertDialog.setView(view)

    val dialog = alertDialog.create()
    dialog.show()

    view.setOnItemClickListener { _, _, position, _ ->
        onClickItemClick(data[position], position)
        dialog.dismiss()
    }
}

/**
 * Common [AppCompatActivity.toast] extension functions for use.
 */
fun AppCompatActivity.toast(message: String) {
    // Converts the message with autoConvert and uses the application context, so the toast holds
    // no reference to the activity. The Fragment version shows the message unconverted.
    Toast.makeText(applicationContext, autoConvert(message), Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(message: String) {
    Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Common [Int] extension functions for use.
 */
fun Int.thousandSeparator(): String {
    return String.format("", this)
}

/**
 * Common [Double] extension functions for use.
 */
fun Double.thousandSeparator(): String {
    return if (this == 0.0)
        "0" else String.format("", this.roundToInt())
}

/**
 * Common [View.showDialogWithOk] extension functions for use.
 */
fun View.showDialogWithOk(
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) {
    // The message and title are shown as given; only the button text is converted when Unicode is
    // not supported.
    val builder = AlertDialog.Builder(this.context)
    val okText =
        if (!MMFontUtils.isSupportUnicode(this.context))
            MMFontUtils.uni2zg(okButtonText)
        else okButtonText

    // With setCancelable(false), back cannot close the dialog. Only the button does, and its
    // callback receives the dialog.
    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }

    val alert = builder.create()
    alert.setTitle(title)
    alert.show()
}

/**
 * Common [AppCompatActivity.showDialogWithOk] extension functions for use.
 */
fun AppCompatActivity.showDialogWithOk(
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) {
    // Unlike the View and Fragment versions, this one converts the title, message and button text.
    val builder = AlertDialog.Builder(this)
    builder.setMessage(autoConvert(message))
        .setCancelable(false)
        .setPositiveButton(autoConvert(okButtonText)) { dialog, _ -> okButton(dialog) }

    val alert = builder.create()
    alert.setTitle(autoConvert(title))
    alert.show()
}

/**
 * Common [Fragment.showDialogWithOk] extension functions for use.
 */
fun Fragment.showDialogWithOk(
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) {
    // context!! throws when the fragment is detached. As in the View version, the title and
    // message are not converted.
    val builder = AlertDialog.Builder(this.context!!)
    val okText =
        if (!MMFontUtils.isSupportUnicode(this.context))
            MMFontUtils.uni2zg(okButtonText) else okButtonText

    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }

    val alert = builder.create()
    alert.setTitle(title)
    alert.show()
}

/**
 * Common [Fragment.showAlert] extension functions for use.
 */
fun Fragment.showAlert(
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) {
    // Works like showDialogWithOk, except that the header comes from the permission_titlebar
    // layout.
    val builder = AlertDialog.Builder(this.context!!)
    val okText =
        if (!MMFontUtils.isSupportUnicode(this.context))
            MMFontUtils.uni2zg(okButtonText) else okButtonText

    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }

    val alert = builder.create()
    alert.setCustomTitle(layoutInflater.inflate(R.layout.permission_titlebar, null))
    alert.show()
}

/**
 * Common [AppCompatActivity.showAlert] extension functions for use.
 */
fun AppCompatActivity.showAlert(
    title: String,
    message: String,
    okButtonText: String,
    okButton: (DialogInterface) -> Unit
) {
    val builder = AlertDialog.Builder(this)
    val okText =
        if (!MMFontUtils.isSupportUnicode(this))
            MMFontUtils.uni2zg(okButtonText) else okButtonText

    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }

    val alert = builder.create()
    alert.setCustomTitle(layoutInflater.inflate(R.layout.permission_titlebar, null))
    alert.show()
}

/**
 * Common [AppCompatActivity.showDialogWithOkAndCancel] extension functions for use.
 */
fun AppCompatActivity.showDialogWithOkAndCancel(
    title: String,
    message: String,
    okButtonText: String,
    cancelButtonText: String,
    okButton: (DialogInterface) -> Unit,
    cancel: (DialogInterface) -> Unit
) {
    // The button labels go through MDetect.getText, while the title and message are shown as
    // given.
    val builder = AlertDialog.Builder(this)
    val okText = MDetect.getText(okButtonText)
    val cancelText = MDetect.getText(cancelButtonText)
    // Not cancelable, so the dialog closes only through one of its two buttons.
    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }
        .setNegativeButton(cancelText) { dialog, _ -> cancel(dialog) }

    val alert = builder.create()
    alert.setTitle(title)
    alert.show()

}

/**
 * True only when an active network exists and reports connected. No network gives false; the
 * result is never null.
 */
fun Context.hasNetwork(): Boolean? {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/**
 * Common [Fragment.showDialogWithOkAndCancel] extension functions for use.
 */
fun Fragment.showDialogWithOkAndCancel(
    title: String,
    message: String,
    okButtonText: String,
    cancelButtonText: String,
    okButton: (DialogInterface) -> Unit,
    cancel: (DialogInterface) -> Unit
) {
    // Both button labels are converted when Unicode is not supported, in place of the MDetect call
    // of the Activity version.
    val builder = AlertDialog.Builder(this.context!!)
    val okText =
        if (!MMFontUtils.isSupportUnicode(this.context))
            MMFontUtils.uni2zg(okButtonText) else okButtonText
    val cancelText =
        if (!MMFontUtils.isSupportUnicode(this.context))
            MMFontUtils.uni2zg(cancelButtonText) else cancelButtonText

    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText) { dialog, _ -> okButton(dialog) }
        .setNegativeButton(cancelText) { dialog, _ -> cancel(dialog) }

    val alert = builder.create()
    alert.setTitle(title)
    alert.show()

}

/**
 * Builds a full-screen, translucent, untitled dialog from dialog_loading but does not show it. The
 * caller shows and dismisses it, since back cannot cancel it.
 */
fun AppCompatActivity.loading(): Dialog {
    val progressDialog =
        Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    progressDialog.setCancelable(false)
    progressDialog.setContentView(R.layout.dialog_loading)

    return progressDialog
}

/**
 * Replaces each ASCII digit with the Myanmar digit of the same value and leaves other characters
 * alone, so 12:05 becomes ၁၂:၀၅.
 */
fun String.toMMNumber() =
    Regex("([0-9])").replace(this) {
        mapOf(
            '0' to '၀', '1' to '၁', '2' to '၂', '3' to '၃', '4' to '၄',
            '5' to '၅', '6' to '၆', '7' to '၇', '8' to '၈', '9' to '၉'
        )[it.groups[1]!!.value.toCharArray()[0]].toString()
    }

/**
 * A negative number keeps its minus sign, since only digits are replaced.
 */
fun Int.toMMNumber(): String {
    return this.toString().toMMNumber()
}

/**
 * Snackbar.make only builds the bar, so the caller must call show on the result, for example
 * view.shortSnackBar(text).success().show().
 */
private fun showSnackBar(
    view: View,
    text: String,
    duration: Int,
    action: String? = null,
    callback: (View) -> Unit = {}
): Snackbar {
    return Snackbar.make(view, text, duration)
        .apply {
            // Without an action label no button is added, and callback is never called.
            if (action != null) {
                setAction(action) { callback(it) }
            }
        }
}

fun Context.longToast(message: String, type: Int = TastyToast.INFO): Toast {
    return TastyToast.makeText(this, message, TastyToast.LENGTH_LONG, type)
}

/**
 * Delegates to the Context version and throws when the fragment has no context.
 */
fun Fragment.longToast(message: String, type: Int = TastyToast.INFO): Toast {
    return this.context!!.longToast(message, type)
}

fun View.shortSnackBar(
    text: String,
    action: String? = null,
    callback: (View) -> Unit = {}
): Snackbar {
    return showSnackBar(this, text, Snackbar.LENGTH_SHORT, action, callback)
}

fun View.longSnackBar(
    text: String,
    action: String? = null,
    callback: (View) -> Unit = {}
): Snackbar {
    return showSnackBar(this, text, Snackbar.LENGTH_LONG, action, callback)
}

fun View.indefiniteSnackBar(
    text: String,
    action: String? = null,
    callback: (View) -> Unit = {}
): Snackbar {
    return showSnackBar(this, text, Snackbar.LENGTH_INDEFINITE, action, callback)
}

/**
 * success, loading and error recolor the bar's background and return the same bar, so they chain
 * before show.
 */
fun Snackbar.success(): Snackbar {
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSuccess))
    return this
}

fun Snackbar.loading(): Snackbar {
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLoading))
    return this
}

fun Snackbar.error(): Snackbar {
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    return this
}

/**
 * Converts dp to pixels without rounding: 8 at a density of 2.0 gives 16.0.
 */
fun Context.toDp(dp: Int): Float {
    return dp * resources.displayMetrics.density
}

fun Context.isConnected(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager

    // activeNetworkInfo is null when there is no default network, which reads as not connected.
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    return (activeNetwork != null && activeNetwork.isConnected)
}

fun Fragment.isConnected(): Boolean {
    return this.context!!.isConnected()
}

fun Context.getErrorTitle(): String {
    val errorTitle =
        if (!MMFontUtils.isSupportUnicode(this))
            MMFontUtils.uni2zg("")
        else ""
    return errorTitle
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun ImageView.setTintColor(colorResId: Int) {
    // colorResId must be a color resource id. It is resolved through Resources.getColor without a
    // theme and applied as a color filter.
    setColorFilter(this.context.resources.getColor(colorResId))
}

/**
 * The url is relative: SharedConstants.IMAGE_URL is put in front, and the full address is logged
 * before Glide loads it.
 */
fun ImageView.network(url: String) {
    Log.i("imageUrl", SharedConstants.IMAGE_URL + url)
    Glide
        .with(this.context)
        .load(SharedConstants.IMAGE_URL + url)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square)
        )
        .into(this)
}

fun NetworkException.parseMessageFromErrorBody(): String {
    val gson = Gson()

    // A null errorBody means the call got no answer, so there is no server message to read.
    if (this.errorBody == null)
        return "Fail to load"

    return try {
        // Expects a JSON body shaped like ErrorVO. Any failure while reading or parsing returns
        // Fail to Load, spelled with a capital L, unlike the null case.
        gson.fromJson(this.errorBody!!.string(), ErrorVO::class.java).message
    } catch (e: Exception) {
        "Fail to Load"
    }
}

fun Int.digitFormat(): String {
    // Groups by thousands using the default locale's symbols, with no decimals. Example: 1234567
    // gives 1,234,567 where the grouping separator is a comma.
    val formatter = DecimalFormat("#,###")
    return formatter.format(this)
}

fun SharedPreferences.Editor.putDouble(key: String, double: Double): SharedPreferences.Editor {
    // Stores the double's raw 64 bits in a long, since SharedPreferences has no double type.
    // getDouble reverses this exactly.
    return putLong(key, java.lang.Double.doubleToRawLongBits(double))
}

fun SharedPreferences.getDouble(key: String, default: Double): Double {
    // The default is encoded the same way, so a missing key returns the default unchanged.
    return java.lang.Double.longBitsToDouble(
        getLong(
            key,
            java.lang.Double.doubleToRawLongBits(default)
        )
    )
}

/**
 * Infix, so a call reads as context autoConvert text. Devices that support Unicode get the string
 * unchanged.
 */
infix fun Context.autoConvert(str: String): String {
    return if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(str) else str
}

inline fun <reified T> typeOfList(): Type {
    // The anonymous TypeToken subclass keeps List<T> in its generic signature, which erasure would
    // otherwise remove. This lets Gson read a JSON array into a List<T>.
    return object : TypeToken<List<T>>() {}.type
}

fun String.reformatMMDate(oldChar: Char, newChar: Char): String {
    // Swaps the separator before converting the digits, so 1/2 with / and - becomes ၁-၂.
    return this.replace(oldChar, newChar).toMMNumber()
}

fun View.showKeyboard() {
    // Focus is requested first, since showSoftInput acts on the view that has focus.
    this.requestFocus()
    val inputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val inputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so the view must be attached for the keyboard to hide.
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.preventDoubleClick(delay: Long = 1000) {
    // Disables the view and re-enables it delay milliseconds later, 1000 by default, so repeated
    // taps in between are ignored.
    this.isEnabled = false
    this.postDelayed({ this.isEnabled = true }, delay)
}

fun View.delayClick(delay: Long = 300, onClick: () -> Unit) {
    // Only posts onClick after delay milliseconds through the view's handler; it sets no click
    // listener.
    this.postDelayed({ onClick() }, delay)
}

/**
 * Reports the text only after typing has paused; every change restarts the timer.
 */
fun EditText.afterTextChangedDelayed(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {

        // One timer per watcher, so each new change cancels the pending report before starting
        // another.
        var timer: CountDownTimer? = null

        override fun afterTextChanged(editable: Editable?) {
            timer?.cancel()
            // onTick does nothing, and onFinish reports the text 700 ms after the last change.
            timer = object : CountDownTimer(700, 1000) {

                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // editable is the field's live Editable, so the text reported is the text
                    // present when the timer ends.
                    afterTextChanged.invoke(editable.toString())
                }

            }.start()

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun isBluetoothEnabled(): Boolean {
    // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled.
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    return bluetoothAdapter?.isEnabled == true
}

fun <T, U, R> Pair<T, U>.biLet(body: (T, U) -> R): R? {
    // Returns null without calling body when either value is null. Otherwise it returns body's
    // result, which can itself be null.
    return body(first ?: return null, second ?: return null)
}

fun Int.showDayMessage(): String {
    // Picks a label by hour of day from four ranges: 0 to 11, 12 to 15, 16 to 20 and 21 to 23. Any
    // other value falls to else.
    return when (this) {
        in 0..11 -> ""
        in 12..15 -> ""
        in 16..20 -> ""
        in 21..23 -> ""
        else -> ""
    }
}

/**
 * Re-exposes TastyToast's type constants as top-level values, for passing as the type argument of
 * longToast.
 */
val TastyToastSUCCESS = TastyToast.SUCCESS
val TastyToastWARNING = TastyToast.WARNING
val TastyToastERROR = TastyToast.ERROR
val TastyToastINFO = TastyToast.INFO
val TastyToastDEFAULT = TastyToast.DEFAULT
val TastyToastCONFUSING = TastyToast.CONFUSING
