package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.rentera.shared.R
import com.rentera.shared.utils.MMFontUtils

/**
 * A back row: an arrow and the label given as android:text or through bindText. A tap anywhere on
 * it runs the action given to onClickGoBack.
 */
class EzayNavigateBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ezay_navigate_back, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        typedArray.getString(0)?.let { bindText(it) }
        typedArray.recycle()
    }

    fun onClickGoBack(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    fun bindText(text: String) {
        findViewById<MMTextView>(R.id.tvNavigateBack).text =
            if (MMFontUtils.isSupportUnicode(context)) text else MMFontUtils.uni2zg(text)
    }
}
