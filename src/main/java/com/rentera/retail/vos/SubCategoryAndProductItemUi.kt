/*
 * Sealed row types for a sub-category listing (headers, products, a finished marker and a
 * load-status row), so a when over them can be exhaustive.
 */
package com.rentera.retail.vos

sealed class SubCategoryAndProductItemUi {
    /**
     * rectColor and subProductSize are mutable, defaulting to null and 0, so they can be set after
     * construction.
     */
    data class Header(
        val title: String,
        val id: String,
        var rectColor: String? = null,
        var subProductSize: Int = 0
    ) :
        SubCategoryAndProductItemUi()

    data class Product(var isLeft: Boolean = true, val product: com.rentera.retail.data.model.Product) :
        SubCategoryAndProductItemUi()

    data class FinishSubProduct(val icon: Int, val name: String) : SubCategoryAndProductItemUi()
    data class AllProductLoad(val status:String) : SubCategoryAndProductItemUi()
}
