/*
 * A toolbar view that adds its own layout as its one child and offers methods to fill it: a
 * profile name and logo, a cart badge, a notification dot, a level crown and three configurable
 * action icons. Click callbacks are kept in fields. The listeners read those fields when a click
 * happens, so the setters work whether they are called before or after the listeners are attached.
 * Each method looks up its child by id on every call, so all of them depend on the layout added in
 * the constructor.
 */
package com.rentera.shared.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.rentera.shared.R
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.setTintColor
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toVisible

class ToolbarViewPod : FrameLayout {

    /**
     * Each callback is replaced by its matching setOnClick setter. The empty default means a click
     * does nothing until a callback is set.
     */
    private var onClickNotification = { }
    private var onClickProfile = { }
    private var onClickAddToCart = { }
    private var onClickActionOne = { }

    private var onClickActionTwo = { }
    private var onClickActionThree = { }

    private var onClickBack = { }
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
        // The layout is inflated without being attached and then added, so it becomes this view's
        // only child. That is why the findViewById calls in the other methods can find their views
        // right after construction.
        addView(LayoutInflater.from(context).inflate(R.layout.view_pod_toolbar, this, false))
    }

    /**
     * Android calls this when the toolbar itself is inflated from XML, so the click wiring and the
     * logo load below happen in that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ConstraintLayout>(R.id.llcart).setOnClickListener { onClickAddToCart.invoke() }
        findViewById<ConstraintLayout>(R.id.llNoti).setOnClickListener { onClickNotification.invoke() }
        // The profile text and the logo both fire the same profile callback.
        findViewById<MMTextView>(R.id.tvProfile).setOnClickListener { onClickProfile.invoke() }
        findViewById<ImageView>(R.id.ivLogo).setOnClickListener { onClickProfile.invoke() }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onClickBack.invoke() }
        findViewById<ImageView>(R.id.ivIconOne).setOnClickListener { onClickActionOne.invoke() }
        findViewById<ImageView>(R.id.ivIconTwo).setOnClickListener { onClickActionTwo.invoke() }
        findViewById<ImageView>(R.id.ivIconThree).setOnClickListener { onClickActionThree.invoke() }

        Glide.with(context)
            .load(R.drawable.e_zay_logo)
            .into(findViewById<ImageView>(R.id.ivLogo))
    }

    fun bindUserProfile(name: String) {
        findViewById<MMTextView>(R.id.tvProfile).text = name
    }

    /**
     * Any non-zero count, including a negative one, shows the red dot and the count text. For
     * example, 3 shows "3", while 0 or no argument hides both with GONE.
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
        // INVISIBLE keeps the dot's space in the layout, unlike the GONE that the cart badge uses.
        findViewById<ImageView>(R.id.ivRedNotiDot).visibility = View.INVISIBLE
    }

    fun hideCartLayout() {
        findViewById<ConstraintLayout>(R.id.llcart).toGone()
    }

    /**
     * Only whether level is zero matters here. Zero hides the crown, and any other value shows it
     * tinted with color.
     */
    fun setupUserCrown(level: Int, color: Int) {
        if (level == 0) {
            findViewById<ImageView>(R.id.iv_userLevelCrown).toGone()
        } else {
            findViewById<ImageView>(R.id.iv_userLevelCrown).toVisible()

            findViewById<ImageView>(R.id.iv_userLevelCrown).setTintColor(color)
        }
    }

    fun setOnClickNotification(onClick: () -> Unit) {
        onClickNotification = onClick
    }

    fun setOnClickProfile(onClick: () -> Unit) {
        onClickProfile = onClick
    }

    fun setOnClickAddToCart(onClick: () -> Unit) {
        onClickAddToCart = onClick
    }

    fun setOnClickActionOne(onClick: () -> Unit) {
        onClickActionOne = onClick
    }

    fun setOnClickActionTwo(onClick: () -> Unit) {
        onClickActionTwo = onClick
    }

    fun setOnClickActionThree(onClick: () -> Unit) {
        onClickActionThree = onClick
    }

    fun setOnClickBack(onClick: () -> Unit) {
        onClickBack = onClick
    }

    fun setIconOne(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.ivIconOne).setImageResource(icon)
    }

    fun setIconTwo(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.ivIconTwo).setImageResource(icon)
    }

    fun setIconThree(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.ivIconThree).setImageResource(icon)
    }

    /**
     * The argument goes straight to View.visibility, so callers pass View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    fun setVisiableIconOne(visibility: Int) {
        findViewById<ImageView>(R.id.ivIconOne).visibility = visibility
    }

    fun setVisiableIconTwo(visibility: Int) {
        findViewById<ImageView>(R.id.ivIconTwo).visibility = visibility
    }

    fun setVisiableIconThree(visibility: Int) {
        findViewById<ImageView>(R.id.ivIconThree).visibility = visibility
    }

    /**
     * The badge on icon one shows a non-zero count; zero hides it.
     */
    fun setIconOneCount(count: Int) {
        findViewById<TextView>(R.id.tvIconOneCount).apply {
            visibility = if (count != 0) View.VISIBLE else View.GONE
            // The text is updated even when the badge is hidden, so it always holds the last
            // count.
            text = count.toString()
        }
    }

    /**
     * The logo and the name share one visibility, just as they share the profile click callback.
     */
    fun setProfileVisible(visibility: Int) {
        findViewById<ImageView>(R.id.ivLogo).visibility = visibility
        findViewById<MMTextView>(R.id.tvProfile).visibility = visibility
    }

    fun setBackVisible(visibility: Int) {
        findViewById<ImageView>(R.id.ivBack).visibility = visibility
    }
}
