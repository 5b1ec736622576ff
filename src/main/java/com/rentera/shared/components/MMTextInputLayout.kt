/*
 * Text input layout that runs its hint through MDetect.getText in every constructor, so a hint
 * from XML attributes is shown in the encoding MDetect picks for the device. A layout with no hint
 * keeps a null hint. Later hints should go through setMMText to get the same conversion.
 */
package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import me.myatminsoe.mdetect.MDetect

/**
 * to handle unicode and zawgyi encoding of myanmar font
 */

class MMTextInputLayout: TextInputLayout {
    constructor(context: Context): super(context) {
        if(hint != null){
            hint = MDetect.getText(hint.toString())
        }
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        if(hint != null){
            hint = MDetect.getText(hint.toString())
        }
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle){
        if(hint != null){
            hint = MDetect.getText(hint.toString())
        }
    }

    fun setMMText(unicodeString: String){
        hint = MDetect.getText(unicodeString)
    }

    /**
     * This converts the current, already converted hint again rather than returning it unchanged.
     */
    fun getMmText(): CharSequence {
        return MDetect.getText(hint.toString())
    }
}
