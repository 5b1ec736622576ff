/*
 * Sets an item's text; it inflates nothing itself, so tvSpinnerItem must already be its child.
 */
package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView

/**
 * The row of a spinner (list_item_spinner): shows one item's text.
 */
class SpinnerViewpod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun bindData(text: String) {
        // The view is looked up on every call.
        findViewById<MMTextView>(R.id.tvSpinnerItem).text = text
    }
}
