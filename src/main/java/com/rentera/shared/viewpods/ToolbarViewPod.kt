package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.setTintColor
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible

class ToolbarViewPod : FrameLayout {

    var onClickNotification = { }
    var onClickProfile = { }
    var onClickAddToCart = { }
    var onClickActionOne = { }

    var onClickActionTwo = { }
    var onClickActionThree = { }

    var onClickBack = { }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The layout is inflated without attaching and then added, so it sits as the only child of
        // this FrameLayout.
        addView(LayoutInflater.from(context).inflate(R.layout.view_pod_toolbar, this, false))
    }

    /**
     * onFinishInflate runs only when this view is inflated from XML, so building it in code leaves
     * these click listeners and the logo unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each listener calls the property at click time, so reassigning a callback later still
        // takes effect.
        findViewById<ConstraintLayout>(R.id.llcart).setOnClickListener { onClickAddToCart.invoke() }
        findViewById<ConstraintLayout>(R.id.llNoti).setOnClickListener { onClickNotification.invoke() }
        findViewById<MMTextView>(R.id.tvProfile).setOnClickListener { onClickProfile.invoke() }
        findViewById<ImageView>(R.id.ivLogo).setOnClickListener { onClickProfile.invoke() }

        Glide.with(context)
            .load(R.drawable.e_zay_logo)
            .into(findViewById<ImageView>(R.id.ivLogo))
    }

    fun bindUserProfile(name: String) {
        findViewById<MMTextView>(R.id.tvProfile).text = name
    }

    /**
     * Any non-zero count, negative included, shows the dot and its number; only zero hides both.
     */
    fun bindCartCount(count: Int = 0) {
        if (count != 0) {
            findViewById<ImageView>(R.id.ivRedCartDot).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCartCount).apply {
                visibility = View.VISIBLE
                text = count.toString()
            }
        } else {
            findViewById<ImageView>(R.id.ivRedCartDot).visibility = View.GONE
            findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
        }
    }

    fun showRedDotNoti() {
        findViewById<ImageView>(R.id.ivRedNotiDot).visibility = View.VISIBLE
    }
    fun hideRedDotNoti(){
        // INVISIBLE keeps the dot's space, unlike the cart views, which are set to GONE.
        findViewById<ImageView>(R.id.ivRedNotiDot).visibility = View.INVISIBLE
    }

    fun hideCartLayout() {
        findViewById<ConstraintLayout>(R.id.llcart).toGone()
    }

    /**
     * Level 0 hides the crown and ignores color; any other level shows it tinted.
     */
    fun setupUserCrown(level: Int, color: Int) {
        if (level == 0) {
            findViewById<ImageView>(R.id.iv_userLevelCrown).toGone()
        } else {
            findViewById<ImageView>(R.id.iv_userLevelCrown).toVisible()

            findViewById<ImageView>(R.id.iv_userLevelCrown).setTintColor(color)
        }
    }

}
