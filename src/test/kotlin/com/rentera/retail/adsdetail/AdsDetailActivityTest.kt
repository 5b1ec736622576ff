/*
 * Checks that the ads detail screen shows the title and description of the ad saved in
 * preferences.
 */
package com.rentera.retail.adsdetail

import android.widget.TextView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.data.model.Ads
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class AdsDetailActivityTest : AppTest() {

    @Test
    fun theStoredAdIsShown() {
        confirmEncoding()
        // In this constructor the description is the second argument and the title the eighth,
        // matching how the assertions below read them.
        PreferenceUtil.saveAds(Ads(null, "Cases for the hot season", null, "a9", "images/a9.png", 1, "Active", "Cold drinks", null, null))
        val activity = start<AdsDetailActivity>()
        assertEquals("Cold drinks", activity.findViewById<TextView>(R.id.tv_ads_title).text.toString())
        assertEquals("Cases for the hot season", activity.findViewById<TextView>(R.id.tv_ads_desc).text.toString())
    }
}
