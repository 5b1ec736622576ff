package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.rentera.shared.utils.MMFontUtils

/**
 * An edit text whose Unicode hint from XML is shown in the chosen encoding.
 */
class MMDisplayEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        if (!hint.isNullOrEmpty() && !MMFontUtils.isSupportUnicode(context)) {
            hint = MMFontUtils.uni2zg(hint.toString())
        }
    }
}
