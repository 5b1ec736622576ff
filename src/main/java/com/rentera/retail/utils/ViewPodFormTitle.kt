/*
 * A form-field title view that inflates its own layout and applies two XML attributes once at
 * construction. It reads whether the field is required and what title to show, toggles a
 * required-marker view and sets the title text.
 */
package com.rentera.retail.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.rentera.retail.R
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible

class ViewPodFormTitle @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrSet, defStyleAttr) {

    private lateinit var tvStar: TextView
    private lateinit var tvTitle : MMTextView

    /**
     * These fields are written only in init; assigning them later does not update the star or
     * title views.
     */
    var showRequired: Boolean = false
    var text: String? = ""

    init {
        // Passing this as the root attaches the layout's children directly to this FrameLayout.
        val view = inflate(context, R.layout.view_pod_form_title, this)

        tvStar = view.findViewById(R.id.tvStar);
        tvTitle = view.findViewById(R.id.tvTitle);

        val ta = context.obtainStyledAttributes(
            attrSet,
            R.styleable.ViewPodFormTitle,
            defStyleAttr,
            0
        )
        showRequired = ta.getBoolean(R.styleable.ViewPodFormTitle_showRequired,false)
        // getString returns null when the attribute is absent, and the title then keeps the text
        // defined in the layout.
        text = ta.getString(R.styleable.ViewPodFormTitle_text)

        if (this.showRequired) tvStar.toVisible() else tvStar.toGone()
        this.text?.let {
            tvTitle.text = it
        }

        // The TypedArray must be recycled, and only after every attribute has been read from it.
        ta.recycle()
    }



}
