/*
 * Home-screen item that carries no data of its own.
 */
package com.rentera.retail.vos

class ProductVO : HomeScreenVO {
    companion object {
        /**
         * Builds ten separate instances, because the range 1..10 includes both ends.
         */
        fun getList(): List<ProductVO> {
            val list = arrayListOf<ProductVO>()
            for (i in 1..10) {
                list.add(ProductVO())
            }
            return list
        }
    }
}
