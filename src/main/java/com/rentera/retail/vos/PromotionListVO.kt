/*
 * Home-screen item holding a product list; getList builds five such items.
 */
package com.rentera.retail.vos

class PromotionListVO : HomeScreenVO {
    /**
     * Each new instance builds its own ten-item list from ProductVO.getList, and as a var it can
     * be replaced later.
     */
    var productList = ProductVO.getList()

    companion object {
        fun getList(): List<PromotionListVO> {
            val list = arrayListOf<PromotionListVO>()
            for (i in 1..5) {
                list.add(PromotionListVO())
            }
            return list
        }
    }
}
