/*
 * A detail-screen toolbar that reads an optional back label from XML and inflates its layout once
 * inflation of its parent XML finishes. The back label is bound at that point. The remaining
 * methods look up child views by id to toggle the cart icon, attach click handlers and show a cart
 * count, so they work only after onFinishInflate has run.
 */
package com.rentera.retail.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.rentera.retail.R
import com.rentera.shared.components.EzayNavigateBackView
import com.rentera.shared.components.MMTextView

/**
 * Only the two-argument constructor exists, so this view is meant to be created from XML rather
 * than in code.
 */
class ViewPodToolBarDetailPrimary(c: Context, attr: AttributeSet) : LinearLayout(c, attr) {

    var labelBack: String? = ""

    init {
        val ta = context.obtainStyledAttributes(attr, R.styleable.ViewPodToolBarDetailPrimary)
        this.labelBack = ta.getString(R.styleable.ViewPodToolBarDetailPrimary_labelBack)
        ta.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout is added in onFinishInflate rather than in init, so findViewById in the
        // helpers below returns null if they are called earlier.
        val root = LayoutInflater.from(context).inflate(R.layout.tool_bar_detail_primary, this, true)

        val labelBack = this.labelBack
        // A missing or empty label leaves the back view's own default text in place.
        if (!labelBack.isNullOrEmpty()) {
            root.findViewById<EzayNavigateBackView>(R.id.ezDetailBack).bindText(labelBack)
        }

    }

    fun hideIcon() {
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        findViewById<LinearLayout>(R.id.llAddToCart).visibility = View.INVISIBLE
    }
    fun showIcon() {
        findViewById<LinearLayout>(R.id.llAddToCart).visibility = View.VISIBLE
    }
    fun onTapBack(onClick: () -> Unit) {
        findViewById<EzayNavigateBackView>(R.id.ezDetailBack).onClickGoBack { onClick() }
    }

    fun onTapMenuIcon(onClick: () -> Unit) {
        findViewById<LinearLayout>(R.id.llAddToCart).setOnClickListener { onClick() }
    }

    /**
     * A count of 0 hides the counter entirely; any other value shows it, so 3 is displayed as " -
     * 3".
     */
    fun bindCartCount(count: Int) {
        if (count == 0) {
            findViewById<MMTextView>(R.id.tvCartCount).visibility = View.GONE
        } else {
            findViewById<MMTextView>(R.id.tvCartCount).visibility = View.VISIBLE
            findViewById<MMTextView>(R.id.tvCartCount).text = " - $count"
        }
    }
}
