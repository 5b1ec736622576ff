/*
 * Stores promotion pr1 for the logged-in shop, opens its detail screen and checks that it lists
 * two products. Clicking the second row must store that product in PreferenceUtil and start
 * ProductDetailActivity.
 */
package com.rentera.retail.promotiondetail

import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class PromotionDetailActivityTest : AppTest() {

    @Test
    fun theStoredPromotionsProductsAreListedAndOneOpensItsDetail() {
        confirmEncoding()
        logIn("09420000001")
        PreferenceUtil.setPromotionId("pr1")
        val activity = start<PromotionDetailActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.rv_product)
        // Waits for both the adapter's data and laid-out children, since the click below needs a
        // child view.
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        assertEquals(ProductDetailActivity::class.java.name, activity.started())
        assertEquals("Yum Yum Shrimp Noodle", PreferenceUtil.getProduct().name)
    }
}
