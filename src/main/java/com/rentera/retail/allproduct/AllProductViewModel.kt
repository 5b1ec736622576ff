/*
 * Drives the product listing screens by calling repositories through RxJava and pushing the
 * results into LiveData holders that the UI observes. Subcategory lists go to viewStateCategory.
 * The paged new, previously bought, loan and all-product feeds go to viewStateNewProduct. Search
 * pages, cart results, discounts and gifts go to viewState. Every subscription joins the shared
 * CompositeDisposable that onCleared clears, and fields hold the paging state: search mode and its
 * page, the all-product page counter, and a one-shot flag that lets the detail lists' finish
 * marker appear once.
 */
package com.rentera.retail.allproduct

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.rentera.retail.R
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.category.CategoryRepositoryImpl
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.model.Product
import com.rentera.retail.data.model.category.CategoryModel
import com.rentera.retail.newproduct.NewProductDetailMapper
import com.rentera.retail.newproduct.NewProductDetailState
import com.rentera.retail.newproduct.NewProductDetailViewState
import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import com.rentera.retail.subcategory.SubCategoryAllProductMapper
import com.rentera.retail.subcategory.SubCategoryMapper
import com.rentera.retail.subcategory.SubCategoryMapperWithBrand
import com.rentera.retail.subcategory.SubCategoryProductState
import com.rentera.retail.subcategory.SubCategoryViewState
import com.rentera.retail.vos.NewProductUiVO
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AllProductViewModel(
    private val repositoryImpl: ProductDetailRepositoryImpl,
    private val repository: AllProductRepositoryImpl,
    private val categoryRepositoryImpl: CategoryRepositoryImpl,
    private val subCategoryMapper: SubCategoryMapper,
    private val subCategoryMapperWithBrand: SubCategoryMapperWithBrand,
    private val subCategoryAllProductMapper: SubCategoryAllProductMapper,
    private val newProuductDetailMapper: NewProductDetailMapper,
    private val disposable: CompositeDisposable
) : BaseViewModel() {
    /**
     * Last non-empty key given to searchProduct; an end-of-list request reuses it to fetch the
     * next page of that search.
     */
    private var searchKey = ""

    // use for search page
    private var isInSearchMode = false
    /**
     * Page of the active search; it is bumped before each end-of-list request, so the first such
     * request loads page 2, and resetSearchMode sets it back to 1.
     */
    private var currentSearchPage = 1

    // detail
    var count: Int = 0
    var name = ""
    var unit = ""
    /**
     * Receives search pages, cart results, discounts and gifts alike, so observers tell them apart
     * by the state type; onCleared replaces it with a fresh holder.
     */
    var viewState: MutableLiveData<AllProductViewState> = MutableLiveData()
    var viewStateCategory: MutableLiveData<SubCategoryViewState> = MutableLiveData()
    var current_page = 1
    var total_page = 99999
    /**
     * Sent with every search-page request; searchProduct sets it to false whenever a new search
     * starts or search mode ends.
     */
    var isAppend = false
    var searchText = ""
    var allProductList: MutableList<Product> = ArrayList()

    //Load Product List
    var subCategoryProductPage = 2

    /**
     * Next page for the all-product feed; loadAllProduct() passes the current value and then
     * increments it, so calls request pages 1, 2, 3 and so on, and this class never resets it.
     */
    private var continueLoadAllProductPage = 1

    /**
     * One-shot guard shared by the new, previously bought and loan loaders. The first loader that
     * runs past its last page clears it, and later overruns from any of the three post nothing
     * until it is set to true again.
     */
    var stateInLoadingSubCategory = true

    /**
     * Loads one page of a subcategory, choosing the brand-aware endpoint and mapper when
     * withBrands is true, and publishes Loading, then Success or Fail, on viewStateCategory.
     */
    fun loadAllSubCategoryProducts(
        subCategoryId: String,
        color: String,
        currentPage: Int = 1,
        withBrands: Boolean
    ) {
        val loadSubList =
            if (withBrands) categoryRepositoryImpl.getAvailableCategoryWithBrands(
                currentPage,
                subCategoryId
            )
            else
                categoryRepositoryImpl.getSubCategoriesProductList(subCategoryId, currentPage)
        loadSubList
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // postValue is needed here because doOnSubscribe runs on the subscribing thread,
                // which observeOn does not move to the main thread.
                viewStateCategory.postValue(SubCategoryViewState.Loading)
            }
            .subscribe {
                when (it) {
                    is SubCategoryProductState.Fail -> {
                        // Setting value directly is allowed because observeOn has moved this
                        // callback onto the main thread.
                        viewStateCategory.value = SubCategoryViewState.Fail(it.message)
                    }
                    is SubCategoryProductState.Success -> {
                        // The caller's color is passed on so that the mapped items carry it.
                        if (withBrands) postCategoryWithBrandsUiItems(it.data, color)
                        else
                            postCategoryUiItems(it.data, color)

                    }
                }
            }.addTo(disposable)
    }


    /**
     * A null or empty subcategory list still yields Success, built from a blank CategoryModel with
     * no subcategories, so the screen shows an empty list rather than an error. Otherwise the
     * model is copied with its color replaced by the caller's.
     */
    private fun postCategoryWithBrandsUiItems(categoryModel: CategoryModel, color: String) {
        viewStateCategory.value = SubCategoryViewState.Success(
            if (categoryModel.subCategories.isNullOrEmpty()) {
                subCategoryMapperWithBrand.mapTo(
                    CategoryModel(
                        "",
                        "",
                        "",
                        emptyList()
                    )
                )
            } else {
                subCategoryMapperWithBrand.mapTo(categoryModel.copy(color = color))
            }
        )
    }

    /**
     * Same rule as postCategoryWithBrandsUiItems, but it goes through the mapper that has no
     * brands.
     */
    private fun postCategoryUiItems(categoryModel: CategoryModel, color: String) {
        viewStateCategory.value = SubCategoryViewState.Success(
            if (categoryModel.subCategories.isNullOrEmpty()) {
                subCategoryMapper.mapTo(
                    CategoryModel(
                        "",
                        "",
                        "",
                        emptyList()
                    )
                )
            } else {
                subCategoryMapper.mapTo(categoryModel.copy(color = color))
            }
        )
    }

    /**
     * Shared by all four paged feeds below, so whichever loader emitted last decides what the UI
     * sees.
     */
    val viewStateNewProduct = MutableLiveData<NewProductDetailViewState>()


    var isClickFirstLookAllProduct = false

    /**
     * Opens the gate that loadAllProduct() checks, then requests the next all-product page at
     * once.
     */
    fun onTapLookAllProduct() {
        isClickFirstLookAllProduct = true
        loadAllProduct()
    }


    /**
     * Loads one page of new products. A page within range is mapped and posted; a page past the
     * end posts the finish marker instead, but only while the shared guard is still set.
     */
    fun loadAllNewDetailProducts(page: Int = 1) {
        repository.loadAllNewProducts(page)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewStateNewProduct.postValue((NewProductDetailViewState.Loading))
            }
            .subscribe {
                when (it) {
                    is NewProductDetailState.Success -> {
                        // Example: currentPage 2 with totalPage 2 still maps the data, while
                        // currentPage 3 with totalPage 2 takes the finish branch.
                        if (it.data.currentPage <= it.data.totalPage) {
                            viewStateNewProduct.value = NewProductDetailViewState.Success(
                                newProuductDetailMapper.mapTo(it.data)
                            )
                        } else {
                            // finish all detail product list
                            if (stateInLoadingSubCategory) {
                                stateInLoadingSubCategory = false
                                // Two values are set back to back: first the finish state, then a
                                // Success holding a finish banner and an AllProductLoad item.
                                // Active observers receive both, in order, because setValue
                                // dispatches immediately on the main thread.
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.FinishAllLoadSubCategoryProductList
                                val data: NewProductUiVO = NewProductUiVO(
                                    listOf(
                                        SubCategoryAndProductItemUi.FinishSubProduct(
                                            R.drawable.newproduct,
                                            "အသစ်ထွက်ပစ္စည်းများပြသမှု ပြီးပါပြီ။"
                                        ),
                                        SubCategoryAndProductItemUi.AllProductLoad(
                                            "show"
                                        )
                                    )
                                )
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.Success(data)
                            }
                        }
                    }
                    is NewProductDetailState.Fail -> {
                        viewStateNewProduct.value = NewProductDetailViewState.Fail(it.message)
                    }
                }
            }.addTo(disposable)
    }

    /**
     * Same flow as loadAllNewDetailProducts against the previously bought endpoint; its closing
     * items use a bookmark icon and their own finish text.
     */
    fun loadAllPreviousUserBoughtDetailProducts(page: Int = 1) {
        repository.loadAllPreviousUserBoughtProducts(page)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewStateNewProduct.postValue((NewProductDetailViewState.Loading))
            }
            .subscribe {
                when (it) {
                    is NewProductDetailState.Success -> {
                        if (it.data.currentPage <= it.data.totalPage) {
                            viewStateNewProduct.value = NewProductDetailViewState.Success(
                                newProuductDetailMapper.mapTo(it.data)
                            )
                        } else {
                            // finish all detail product list
                            if (stateInLoadingSubCategory) {
                                stateInLoadingSubCategory = false
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.FinishAllLoadSubCategoryProductList
                                val data: NewProductUiVO = NewProductUiVO(
                                    listOf(
                                        SubCategoryAndProductItemUi.FinishSubProduct(
                                            R.drawable.ic_baseline_bookmark,
                                            "ဝယ်နေကျပစ္စည်းများပြသမှု ပြီးပါပြီ။"
                                        ),
                                        SubCategoryAndProductItemUi.AllProductLoad(
                                            "show"
                                        )
                                    )
                                )
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.Success(data)
                            }
                        }
                    }
                    is NewProductDetailState.Fail -> {
                        viewStateNewProduct.value = NewProductDetailViewState.Fail(it.message)
                    }
                }
            }.addTo(disposable)
    }

    /**
     * Same flow again for loan products; the closing banner reuses the new-product drawable with a
     * different text.
     */
    fun loadAllLoanDetailProducts(page: Int = 1) {

        repository.loadAllLoanProducts(page)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewStateNewProduct.postValue((NewProductDetailViewState.Loading))
            }
            .subscribe {
                when (it) {
                    is NewProductDetailState.Success -> {
                        if (it.data.currentPage <= it.data.totalPage) {
                            viewStateNewProduct.value = NewProductDetailViewState.Success(
                                newProuductDetailMapper.mapTo(it.data)
                            )
                        } else {
                            // finish all detail product list
                            if (stateInLoadingSubCategory) {
                                stateInLoadingSubCategory = false
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.FinishAllLoadSubCategoryProductList
                                val data: NewProductUiVO = NewProductUiVO(
                                    listOf(
                                        SubCategoryAndProductItemUi.FinishSubProduct(
                                            R.drawable.newproduct,
                                            "ခေါက်ပြန်ပေးပစ္စည်းများပြသမှု ပြီးပါပြီ။"
                                        ),
                                        SubCategoryAndProductItemUi.AllProductLoad(
                                            "show"
                                        )
                                    )
                                )
                                viewStateNewProduct.value = NewProductDetailViewState.Success(data)
                            }
                        }
                    }
                    is NewProductDetailState.Fail -> {
                        viewStateNewProduct.value = NewProductDetailViewState.Fail(it.message)
                    }
                }
            }.addTo(disposable)
    }

    /**
     * Does nothing until onTapLookAllProduct has set the gate. A non-empty page is mapped into
     * subcategory items, and an empty page ends the feed with FinishAllLoadProductList.
     */
    fun loadAllProduct() {
        if (isClickFirstLookAllProduct) {
            // The empty key and false append flag mean this feed always asks for the unfiltered
            // list.
            repository.loadAllProduct("", false, continueLoadAllProductPage++)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    viewStateNewProduct.postValue((NewProductDetailViewState.Loading))
                }
                .subscribe {
                    when (it) {
                        is AllProductViewState.SuccessAllProductState -> {
                            if (it.data.isNotEmpty()) {
                                viewStateNewProduct.value = NewProductDetailViewState.Success(
                                    subCategoryAllProductMapper.mapTo(it.data)
                                )
                            } else
                                viewStateNewProduct.value =
                                    NewProductDetailViewState.FinishAllLoadProductList
                        }
                        is AllProductViewState.FailAllProductState -> {
                            viewStateNewProduct.value = NewProductDetailViewState.Fail(it.msg)
                        }
                    }
                }.addTo(disposable)
        }
    }

    /**
     * Cart results are posted to viewState as the repository emits them, with no loading state
     * before them.
     */
    fun addToCart(request: CartRequest, name: String, count: Int, unit: String) {
        this.name = name
        this.count = count
        this.unit = unit
        repositoryImpl.addToCart(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }


    /**
     * Unlike the paged loaders, this one observes on the io scheduler, so it must use postValue;
     * the class field isAppend is sent along with the request.
     */
    fun loadAllProduct(searchKey: String, current_page: Int) {
        repository.loadAllProduct(searchKey, isAppend, current_page)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }

    /**
     * Routes a search request. With isEndList set it fetches the next page: in search mode it uses
     * the stored key and currentSearchPage and ignores the searchKey argument, otherwise the
     * caller's current_page with no key. Without isEndList, a non-empty key enters search mode at
     * page 1. An empty key loads page 1 of the unfiltered list, after leaving search mode if it
     * was active.
     */
    fun searchProduct(
        searchKey: String,
        current_page: Int,
        isEndList: Boolean = false
    ) {
        if (isEndList) {
            if (isInSearchMode) {
                // Incremented before the request, for example from 1 to 2 on the first end-of-list
                // call.
                currentSearchPage++
                loadAllProduct(this.searchKey, currentSearchPage)
            } else {
                loadAllProduct("", current_page)
            }
        } else {
            if (searchKey.isNotEmpty()) {
                Log.d("mode", "is in search mode")
                this.searchKey = searchKey
                this.isInSearchMode = true

                this.isAppend = false
                loadAllProduct(searchKey, 1)
            } else {
                // searchKey is already known to be empty on this path, so only the mode flag
                // decides the branch.
                if (isInSearchMode && searchKey.isEmpty()) {
                    Log.d("mode", "is back from search mode to normal")
                    this.isInSearchMode = false
                    this.isAppend = false
                    resetSearchMode()
                    loadAllProduct("", 1)
                } else {
                    Log.d("mode", "is in normal mode")
                    loadAllProduct("", 1)
                }
            }
        }

    }

    /**
     * Clears the search flag and both page counters; continueLoadAllProductPage is left as it is.
     */
    private fun resetSearchMode() {
        isInSearchMode = false
        current_page = 1
        currentSearchPage = 1
    }


    /**
     * Discounts and gifts share viewState with search and cart results and are posted from the io
     * scheduler.
     */
    fun getProductDiscounts(productId: String, wholesaleId: String) {
        repository.getProductDiscounts(productId, wholesaleId).observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }

    fun getProductGifts(productId: String, wholesaleId: String) {
        repository.getProductGifts(productId, wholesaleId)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }


    /**
     * clear disposes every pending subscription and keeps the composite usable. Replacing
     * viewState drops its last value, and resetting the gate keeps loadAllProduct() idle until the
     * next tap.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        this.viewState = MutableLiveData()
        isClickFirstLookAllProduct = false
    }
}
