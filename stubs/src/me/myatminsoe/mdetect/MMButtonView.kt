// Stand-in for the mdetect library's MMButtonView: a button whose XML text is shown in the
// device's encoding (MDetect.getText).
package me.myatminsoe.mdetect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class MMButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        if (!text.isNullOrEmpty()) text = MDetect.getText(text.toString())
    }
}
