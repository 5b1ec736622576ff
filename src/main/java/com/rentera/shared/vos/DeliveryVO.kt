/*
 * A class with no fields whose companion builds a list of default instances.
 */
package com.rentera.shared.vos

class DeliveryVO {
    companion object {
        // Five placeholder items
        val list : List<DeliveryVO>
            get() {
                // A new list is built on every read of the property, so callers never share
                // instances.
                val list : ArrayList<DeliveryVO> = arrayListOf()
                (1 until 6).forEach { i ->
                    list.add(DeliveryVO())
                }
                return list
            }
    }
}
