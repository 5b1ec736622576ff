/*
 * Makes this ConstraintLayout hold the home product layout once it finishes inflating, then shows
 * a product image from a string through the shared network helper.
 */
package com.rentera.retail.homeproduct

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentera.retail.R
import com.rentera.shared.utils.network
import kotlinx.android.synthetic.main.view_pod_home_product.view.*

class HomeProductViewPod(val c: Context, attr: AttributeSet) : ConstraintLayout(c, attr) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Attaching with true makes the layout's views children of this view, so bind depends on
        // this having run before ivProductIcon is touched.
        LayoutInflater.from(c).inflate(R.layout.view_pod_home_product, this, true)
    }

    fun bind(image : String) {
        ivProductIcon.visibility = View.INVISIBLE

        ivProductIcon.visibility = View.VISIBLE
        ivProductIcon.network(image)
    }
}
