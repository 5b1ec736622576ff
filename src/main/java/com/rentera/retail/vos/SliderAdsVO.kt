/*
 * A data-less home-screen item whose factory returns a new list of fresh instances.
 */
package com.rentera.retail.vos

class SliderAdsVO : HomeScreenVO {

    companion object {
        fun getList():List<SliderAdsVO> {
            return ArrayList<SliderAdsVO>().apply {

                // The range 1..5 is inclusive, so the list holds five items.
                for (i in 1..5)
                    add(SliderAdsVO())
            }
        }
    }

}
