// Stand-in for the mdetect library's MMEditText: an edit text whose XML hint and text are shown in
// the device's encoding (MDetect.getText).
package me.myatminsoe.mdetect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class MMEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        if (!hint.isNullOrEmpty()) hint = MDetect.getText(hint.toString())
        if (!text.isNullOrEmpty()) setText(MDetect.getText(text.toString()))
    }
}
