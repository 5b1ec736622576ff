/*
 * Contract that lets a form fill text, spinner and radio widgets and read each value back;
 * implementations leave setters that do not apply to them as no-ops.
 */
package com.rentera.zayphoe.easypay.dynamicfield

import com.rentera.zayphoe.easypay.model.DynamicUiModel

// Edit Text, Spinner, Radio
interface FieldInput {
    var key : String        // key for form body
    var errmsg : String
    var onClickContact : () -> Unit
    fun setText(text:String)
    fun setHint(hint:String)
    fun setLabel(label:String)
    fun setMessage(message: String?)
    fun setEnable(unable: Boolean?)
    fun setKeyboard(type: String?)
    fun setData(data:List<DynamicUiModel.Data>?)
    fun getValue() : String?
}
