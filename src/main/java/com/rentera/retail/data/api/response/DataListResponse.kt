/*
 * Generic holder for a list of elements of any type T.
 */
package com.rentera.retail.data.api.response

class DataListResponse<T>{
    /**
     * Starts as an empty list until something assigns it.
     */
    var data: List<T> = listOf()

}
