/*
 * Converts one value of type F into a value of type T.
 */
package com.rentera.shared.base

interface Mapper<F, T> {
    fun mapTo(from: F): T
}
