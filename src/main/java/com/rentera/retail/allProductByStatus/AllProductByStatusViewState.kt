/*
 * States for the status listing: the repository emits Loading, then SuccessState with products or
 * FailState with a message.
 */
package com.rentera.retail.allProductByStatus

import com.rentera.retail.data.model.Product

sealed class AllProductByStatusViewState {

    object NullState : AllProductByStatusViewState()

    object Loading : AllProductByStatusViewState()

    data class SuccessState(var data: List<Product>) :
        AllProductByStatusViewState()

    data class FailState(var msg: String) : AllProductByStatusViewState()

}
