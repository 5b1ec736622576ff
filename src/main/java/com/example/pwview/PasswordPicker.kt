package com.example.pwview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

/**
 * The 6-digit passcode box. Digits are typed on the number keyboard and shown masked; the sixth
 * digit hands the passcode to the listener and empties the box for the next try.
 */
class PasswordPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface Listener {
        fun onComplete(pw: String)
    }

    private var listener: Listener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PASSWORD_LENGTH))
        gravity = Gravity.CENTER
        letterSpacing = 0.5f
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == PASSWORD_LENGTH) {
                    val pw = s.toString()
                    s.clear()
                    listener?.onComplete(pw)
                }
            }
        })
    }

    fun setOnPasswordSubmitListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        const val PASSWORD_LENGTH = 6
    }
}
