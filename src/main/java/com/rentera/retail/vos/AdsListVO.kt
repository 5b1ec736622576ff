/*
 * A home-screen item type whose getList returns five new, stateless instances, one for each pass
 * over 1..5.
 */
package com.rentera.retail.vos

class AdsListVO : HomeScreenVO {
    companion object{
        fun getList() : List<AdsListVO>{
            val adsVOList = arrayListOf<AdsListVO>()
            for (num in 1..5)
                adsVOList.add(AdsListVO())
            return adsVOList
        }
    }
}
