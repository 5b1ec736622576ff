/*
 * Checks that the products-by-status screen, opened for a status passed through newIntent, lists
 * the two seeded products of that status.
 */
package com.rentera.retail.allProductByStatus

import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AllProductByStatusTest : AppTest() {

    @Test
    fun theProductsOfAStatusAreListed() {
        confirmEncoding()
        logIn("09420000001")
        val activity = start<AllProductByStatus>(AllProductByStatus.newIntent(RuntimeEnvironment.getApplication(), "newproduct"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_product_by_status)
        // The test waits for the first load to land, then expects exactly two rows.
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
