/*
 * Secondary toolbar created from XML that fills itself with view_pod_toolbar_secondary after
 * inflation. bind sets the title and can also reveal a start logo and an end label. Views are
 * looked up by id on every call, so bind and bindEndLabel only work after onFinishInflate has run.
 */
package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.rentera.shared.R

/**
 * @param c Context
 * @param attr AttributeSet
 */
class ViewPodSecondaryToolbar(private val c: Context, attr: AttributeSet): LinearLayout(c, attr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(c).inflate(R.layout.view_pod_toolbar_secondary, this, true)
    }

    /**
     * A null logo or endLabel leaves that view untouched rather than hiding it, so anything shown
     * by an earlier call stays visible with its old content.
     */
    fun bind(@DrawableRes logo: Int? = null, title: String, endLabel: String? = null){
        if(null != logo){
            findViewById<AppCompatImageView>(R.id.ivStartLogo).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivStartLogo).setImageResource(logo)
        }
        if(null != endLabel){
            findViewById<MMTextView>(R.id.tvEndLabel).visibility = View.VISIBLE
            findViewById<MMTextView>(R.id.tvEndLabel).text = endLabel
        }
        findViewById<MMTextView>(R.id.tvTitle).text = title
    }

    /**
     * This updates only the end label, and a null value is ignored rather than hiding the label.
     */
    fun bindEndLabel(endLabel: String?){
        if(null != endLabel){
            findViewById<MMTextView>(R.id.tvEndLabel).visibility = View.VISIBLE
            findViewById<MMTextView>(R.id.tvEndLabel).text = endLabel
        }
    }
}
