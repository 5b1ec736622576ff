/*
 * A label and value row whose two text properties write straight into the inflated text views,
 * with starting values read from XML attributes.
 */
package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.rentera.shared.R
import com.rentera.shared.components.MMTextView

class TwoTextViewpod : LinearLayout {

    var first : String = ""
        set(value) {
            field = value
            // The label gets a " : " suffix, so setting first to "Price" displays "Price : " while
            // the property keeps "Price".
            findViewById<MMTextView>(R.id.first_text).text = "$value : "
        }
    var second : String = ""
        set(value) {
            field = value
            findViewById<MMTextView>(R.id.second_text).text = value
        }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addView(LayoutInflater.from(context).inflate(R.layout.viewpod_two_textview, this, false))
        // This must follow addView, because the property setters look up the text views.
        initAttr(context, attrs)
    }

    fun setData(first: String, second: String){
        this.first = first
        this.second = second
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typeArrays = context.theme.obtainStyledAttributes(attrs, R.styleable.TwoTextViewpod, 0, 0)
        try {
            // A missing attribute gives null, which is stored as an empty string. recycle runs in
            // finally even if a read throws.
            first = typeArrays.getString(R.styleable.TwoTextViewpod_f_text) ?: ""
            second = typeArrays.getString(R.styleable.TwoTextViewpod_s_text) ?: ""
        } finally {
            typeArrays.recycle()
        }
    }






}
