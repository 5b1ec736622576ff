/*
 * States a category load can emit. The repository produces loading, success carrying the category
 * list, or failure carrying a message.
 */
package com.rentera.retail.category

import com.rentera.retail.data.model.Category

sealed class CategoryViewState{
    object LoadingCategoryState : CategoryViewState()
    object NullState : CategoryViewState()
    data class SuccessCategoryState(val data : List<Category>) : CategoryViewState()
    data class FailCategoryState(val msg : String) : CategoryViewState()
}
