/*
 * Two-option radio field: a label plus left and right buttons in one group, with the left button
 * checked from the start. setData stores the two options and labels the buttons, and getValue maps
 * whichever button is checked back to that option's value. The setters for text, hint, message,
 * enable and keyboard do nothing.
 */
package com.rentera.zayphoe.easypay.dynamicfield

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.rentera.shared.components.MMTextView
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.DynamicUiModel

class RadioInput @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyleAttr: Int = 0): FrameLayout(context, attrSet, defStyleAttr), FieldInput {

    override var key : String = ""
    override var errmsg : String = ""
    private var dataList : List<DynamicUiModel.Data> = emptyList()
    private lateinit var rbLeft : RadioButton
    private lateinit var rbRight : RadioButton
    private lateinit var rbGroup : RadioGroup
    private lateinit var txtLabel : MMTextView
    override var onClickContact : () -> Unit = {}


    init {
        val view = inflate(this.context, R.layout.dynamic_radio_input, this)
        txtLabel = view.findViewById(R.id.et_label)
        rbLeft = view.findViewById(R.id.rb_left)
        rbRight = view.findViewById(R.id.rb_right)
        rbGroup = view.findViewById(R.id.rb_group)
        rbGroup.check(R.id.rb_left)
        // A unique id keeps several radio fields in one form from clashing; the earlier check used
        // the button id, so it is unaffected.
        rbGroup.id = View.generateViewId()
    }

    override fun setText(text: String) {
    }

    override fun setHint(hint: String) {
    }

    override fun setLabel(label: String) {
        this.txtLabel.text = label
    }

    override fun setMessage(message: String?) {
    }

    override fun setEnable(unable: Boolean?) {
    }

    override fun setKeyboard(type: String?) {
    }

    override fun setData(data: List<DynamicUiModel.Data>?) {
        // Any list other than exactly two entries, including null, is ignored and leaves earlier
        // data in place.
        if(data?.size?:0 == 2) {
            dataList = data!!
            rbLeft.text = data!![0].label
            rbRight.text = data!![1].label
        }
    }

    override fun getValue(): String {
        // Returns the literal "error" until setData has stored two entries.
        return if (dataList.size == 2) {
            if (rbLeft.isChecked) {
                dataList[0].value
            } else {
                dataList[1].value
            }
        } else {
            "error"
        }
    }
}
