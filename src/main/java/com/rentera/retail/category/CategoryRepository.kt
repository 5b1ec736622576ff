/*
 * Defines the paged data source for category screens. loadCategory returns a non-null Observable
 * of view states, and the other three calls may return null.
 */
package com.rentera.retail.category

import com.rentera.retail.subcategory.SubCategoryProductState
import io.reactivex.Observable

interface CategoryRepository{
    fun loadCategory(currentPage: Int): Observable<CategoryViewState>
    fun getAvailableCategory(page: Int): Observable<AvailableCategoryViewState>?
    fun getAvailableCategoryWithBrands(page: Int, categoryId: String): Observable<SubCategoryProductState>?
    fun getSubCategoriesProductList(subCategoryId: String, page: Int): Observable<SubCategoryProductState>?
}
