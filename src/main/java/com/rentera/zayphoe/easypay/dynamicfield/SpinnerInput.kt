/*
 * Drop-down field: a label above a Spinner whose adapter holds the DynamicUiModel.Data options
 * given to setData. getValue reads the selected option and returns its value, so setData must run
 * before any read. Setters other than label and data do nothing.
 */
package com.rentera.zayphoe.easypay.dynamicfield

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner

import com.rentera.shared.components.MMTextView
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.DynamicUiModel

class SpinnerInput @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyleAttr: Int = 0): FrameLayout(context, attrSet, defStyleAttr), FieldInput {

    override var key : String = ""
    override var errmsg : String = ""

    private lateinit var spinnerData :Spinner
    private lateinit var txtLabel : MMTextView
    override var onClickContact : () -> Unit = {}

    init {
        val view = inflate(this.context, R.layout.dynamic_spinner_input, this)
        spinnerData = view.findViewById(R.id.spinner_data)
        txtLabel = view.findViewById(R.id.et_label)
        // A generated id keeps several spinners in one form from sharing an id.
        spinnerData.id = View.generateViewId()
    }

    override fun setText(text: String) {
    }

    override fun setHint(hint: String) {
    }

    override fun setLabel(label: String) {
        txtLabel.text = label
    }

    override fun setMessage(message: String?) {
    }

    override fun setEnable(unable: Boolean?) {
    }

    override fun setKeyboard(type: String?) {
    }

    override fun setData(data: List<DynamicUiModel.Data>?) {
        // A null list leaves any earlier adapter in place.
        if(data == null) {
            return
        }
        // ArrayAdapter shows each option through its toString(), one row per entry.
        val adapter = ArrayAdapter<DynamicUiModel.Data>(this.context, R.layout.simple_spinner_item, data)
        spinnerData.adapter = adapter
    }

    override fun getValue(): String {
        return (spinnerData.selectedItem as DynamicUiModel.Data).value
    }
}
