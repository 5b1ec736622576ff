/*
 * A class with no fields whose companion builds a list of default instances.
 */
package com.rentera.shared.vos

class OrderVO {
    companion object {
        // Five placeholder items
        val list : List<OrderVO>
            get() {
                // A new list is built on every read of the property, so callers never share
                // instances.
                val list : ArrayList<OrderVO> = arrayListOf()
                (1 until 6).forEach { i ->
                    list.add(OrderVO())
                }
                return list
            }
    }
}
