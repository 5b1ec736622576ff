/*
 * Home-screen item with no fields; getList supplies a ten-item list.
 */
package com.rentera.retail.vos

class RecommandVo : HomeScreenVO {
    companion object {
        fun getList(): List<RecommandVo> {
            val list = arrayListOf<RecommandVo>()
            // 1..10 is inclusive, so the loop adds exactly ten new instances.
            for (i in 1..10) {
                list.add(RecommandVo())
            }
            return list
        }
    }
}
