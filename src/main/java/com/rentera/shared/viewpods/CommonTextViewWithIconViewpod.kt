/*
 * Inflates its layout into itself once, and dataBind later fills the icon and text.
 */
package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView

/**
 * An icon followed by a text.
 */
class CommonTextViewWithIconViewpod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot true makes this LinearLayout the parent, so findViewById on this finds
        // ivIcon and tvText.
        LayoutInflater.from(context).inflate(R.layout.view_pod_text_with_icon, this, true)
    }

    fun dataBind(@DrawableRes icon: Int, text: String) {
        // Both views are looked up again on every call.
        findViewById<ImageView>(R.id.ivIcon).setImageResource(icon)
        findViewById<MMTextView>(R.id.tvText).text = text
    }
}
