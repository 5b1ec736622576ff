/*
 * Turns the category network calls into streams of UI state objects. Each method reads the
 * township id from the stored user and runs the service call on the IO scheduler. It maps the
 * response into a success state, and onErrorReturn turns any error into a fail state. That state
 * carries the error's localized message, or a fixed fallback text when there is none. Subscribers
 * therefore receive failures as values and never as stream errors.
 */
package com.rentera.retail.category

import com.rentera.retail.subcategory.SubCategoryProductState
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CategoryRepositoryImpl(
    private val service: CategoryService,
    private val availableCategoryWithBrandsDetailMapper: AvailableCategoryWithBrandsDetailMapper
) : CategoryRepository {

    /**
     * Emits LoadingCategoryState first. Because onErrorReturn comes after startWith, a failure
     * still follows that loading state with FailCategoryState rather than ending the stream with
     * an error.
     */
    override fun loadCategory(currentPage: Int): Observable<CategoryViewState> {
        return service.loadCategory(PreferenceUtil.getUser()?.townshipid ?: "", currentPage)
            .subscribeOn(Schedulers.io())
            .map<CategoryViewState> { t ->
                CategoryViewState.SuccessCategoryState(t.data)
            }
            .startWith(CategoryViewState.LoadingCategoryState)
            .onErrorReturn { e ->
                CategoryViewState.FailCategoryState(
                    e.localizedMessage ?: "Something went wrong."
                )
            }
    }


    override fun getAvailableCategory(page: Int): Observable<AvailableCategoryViewState> {
        // No loading state is emitted here, so the first item a subscriber gets is the result or
        // the failure.
        return service.getAvailableCategory(PreferenceUtil.getUser()?.townshipid.toString(), page)
            .subscribeOn(Schedulers.io())
            .map<AvailableCategoryViewState> { response ->
                return@map AvailableCategoryViewState.Success(
                    response.data
                )
            }
            .onErrorReturn { e -> AvailableCategoryViewState.Fail(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun getSubCategoriesProductList(
        subCategoryId: String,
        page: Int
    ): Observable<SubCategoryProductState> {
        // Arguments follow the service's order: page, then township id, then subcategory id.
        return service.getSubCategoriesProductsList(
            page,
            PreferenceUtil.getUser()?.townshipid.toString(),
            subCategoryId
        )
            .subscribeOn(Schedulers.io())
            .map<SubCategoryProductState> { response -> return@map SubCategoryProductState.Success(response.data) }
            .onErrorReturn { e -> SubCategoryProductState.Fail(e.localizedMessage ?: "Something went wrong.") }
    }

    /**
     *
     *get all available categories with brands
     *
     * */

    override fun getAvailableCategoryWithBrands(
        page: Int,
        categoryId: String
    ): Observable<SubCategoryProductState> {
        // Only page and category id are passed, so the township id comes from the service's
        // default argument. The mapper builds the SubCategoryProductState.
        return service.getAvailableCategoryWithBrands(page, categroyId = categoryId)
            .subscribeOn(Schedulers.io())
            .map<SubCategoryProductState> { response -> return@map availableCategoryWithBrandsDetailMapper.mapTo(response) }
            .onErrorReturn { e -> SubCategoryProductState.Fail(e.localizedMessage ?: "Something went wrong.") }
    }


}
