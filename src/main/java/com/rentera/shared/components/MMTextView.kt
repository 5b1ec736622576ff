package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.rentera.shared.utils.MMFontUtils

/**
 * Shows the Unicode text given in XML in the chosen encoding; text set from code is shown as given.
 */
open class MMTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (!text.isNullOrEmpty() && !MMFontUtils.isSupportUnicode(context)) {
            text = MMFontUtils.uni2zg(text.toString())
        }
    }
}
