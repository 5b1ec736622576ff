/*
 * Free-text field made of a label, an EditText and a contact icon whose click calls
 * onClickContact. setKeyboard picks phone, number or plain text input and shows the icon only for
 * phone. getValue returns the typed text and shows errmsg as a toast when the field is empty or
 * holds only the phone prefix.
 */
package com.rentera.zayphoe.easypay.dynamicfield

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.DynamicUiModel

class TextInput @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyleAttr: Int = 0): FrameLayout(context, attrSet, defStyleAttr), FieldInput {

    override var key : String = ""

    private lateinit var editText: EditText
    private lateinit var txtLabel : MMTextView
    private lateinit var ivContact : ImageView
    override var onClickContact : () -> Unit = {}
    override var errmsg: String = ""

    init {
        val view = inflate(this.context, R.layout.dynamic_text_input, this)
        editText = view.findViewById(R.id.edittext)
        txtLabel = view.findViewById(R.id.et_label)
        ivContact = view.findViewById(R.id.iv_contact)
        ivContact.setOnClickListener {
            // Read at click time, so assigning onClickContact after construction still takes
            // effect.
            onClickContact()
        }
        // A generated id keeps several text fields in one form from sharing an id.
        editText.id = View.generateViewId()
    }

    override fun setText(text: String) {
        editText.setText(text)
    }

    override fun setHint(hint: String) {
        editText.hint = hint
    }

    override fun setLabel(label: String) {
        txtLabel.text = label
    }

    override fun setMessage(message: String?) {
        // Null keeps the current text; any other message replaces the typed text.
        if (message == null) {
            return
        }
        editText.setText(message)
    }

    override fun setEnable(unable: Boolean?) {
        if (unable != null) {
            // True disables the field, false enables it, null leaves it as is.
            editText.isEnabled = !unable
        }
    }

    override fun setKeyboard(type: String?) {
        if (type == "phone") {
            // Phone fields start with the "09" prefix and are capped at 11 characters, which
            // includes those two.
            editText.setText("09")
            editText.filters = arrayOf(InputFilter.LengthFilter(11))
            editText.inputType = InputType.TYPE_CLASS_PHONE
            ivContact.toVisible()
        } else if (type == "number") {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            ivContact.toGone()
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            ivContact.toGone()
        }
    }

    override fun setData(data: List<DynamicUiModel.Data>?) {

    }

    override fun getValue(): String? {
        // The toast does not stop the read: the text, even when empty, is still returned.
        if (editText.text.isEmpty() || editText.text.toString() == "09") {
            Toast.makeText(this.context, errmsg, Toast.LENGTH_SHORT).show()
        }
        return editText.text.toString()
    }
}
