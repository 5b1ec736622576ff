/*
 * Inflates view_pod_empty, puts the XML android:text into tvEmpty (as Zawgyi when Unicode is
 * unsupported) and lets setEmpty show or hide the whole pod.
 */
package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils

/**
 * The message shown in place of an empty list: android:text, or the default one.
 */
class EmptyViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pod_empty, this, true)
        // In this one-entry array, index 0 is android:text; with no text given, the layout's own
        // text stays.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        typedArray.getString(0)?.let {
            findViewById<MMTextView>(R.id.tvEmpty).text =
                if (MMFontUtils.isSupportUnicode(context)) it else MMFontUtils.uni2zg(it)
        }
        // Frees the TypedArray after its single read.
        typedArray.recycle()
    }

    fun setEmpty(isEmpty: Boolean) {
        // GONE rather than INVISIBLE, so the pod takes no room while the list has items.
        visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
