// Stand-in for the PasscodeView library (com.hanks.passcodeview), which no registry here serves;
// written for this build from the app's calls. A tip, the entered digits as dots and a keypad.
// With a local passcode set it checks the entry against it; without one it sets a new passcode,
// asking for it twice. The listener hears onSuccess(passcode) or onFail().
package com.hanks.passcodeview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class PasscodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface PasscodeViewListener {
        fun onFail()
        fun onSuccess(number: String)
    }

    private var passcodeLength = 4
    private var localPasscode = ""
    private val firstInputTip = "Enter passcode"
    private var secondInputTip = "Enter passcode again"
    private var listener: PasscodeViewListener? = null
    private var firstInput: String? = null
    private val entry = StringBuilder()
    private val tipView = TextView(context).apply { gravity = Gravity.CENTER }
    private val dotsView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 24f }

    init {
        orientation = VERTICAL
        addView(tipView)
        addView(dotsView)
        listOf("123", "456", "789", " 0<").forEach { keys ->
            val row = LinearLayout(context)
            keys.forEach { key ->
                row.addView(Button(context).apply {
                    text = if (key == '<') "⌫" else key.toString()
                    visibility = if (key == ' ') INVISIBLE else VISIBLE
                    setOnClickListener { press(key) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(row)
        }
        refresh()
    }

    fun setPasscodeLength(length: Int) = apply { passcodeLength = length; refresh() }

    fun setLocalPasscode(passcode: String) = apply { localPasscode = passcode }

    fun setSecondInputTip(tip: String) = apply { secondInputTip = tip; refresh() }

    fun setListener(listener: PasscodeViewListener) = apply { this.listener = listener }

    private fun press(key: Char) {
        if (key == '<') {
            if (entry.isNotEmpty()) entry.setLength(entry.length - 1)
        } else if (entry.length < passcodeLength) {
            entry.append(key)
        }
        refresh()
        if (entry.length == passcodeLength) complete(entry.toString())
    }

    private fun complete(number: String) {
        entry.setLength(0)
        val first = firstInput
        when {
            localPasscode.isNotEmpty() ->
                if (number == localPasscode) listener?.onSuccess(number) else listener?.onFail()
            first == null -> firstInput = number
            else -> {
                firstInput = null
                if (number == first) listener?.onSuccess(number) else listener?.onFail()
            }
        }
        refresh()
    }

    private fun refresh() {
        tipView.text = if (firstInput == null) firstInputTip else secondInputTip
        dotsView.text = "●".repeat(entry.length) + "○".repeat(maxOf(passcodeLength - entry.length, 0))
    }
}
