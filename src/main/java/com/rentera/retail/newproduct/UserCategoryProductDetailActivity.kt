/*
 * Shows a two-column grid of products for one list type chosen by an Intent extra, and pages more
 * rows in as the user scrolls to the end. onCreate builds the adapter, grid and toolbar, then asks
 * AllProductViewModel for the first page. It observes two LiveData streams: viewStateNewProduct
 * fills the list, and viewState handles add-to-cart and discount/gift lookups. One spinner view,
 * loading, is shared by both streams. Paging state such as subCategoryProductPage,
 * stateInLoadingSubCategory and isClickFirstLookAllProduct is held in the ViewModel;
 * onListEndReach reads it to pick the next request.
 */
package com.rentera.retail.newproduct

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.SubCategoryProductAdapter
import com.rentera.retail.allproduct.AllProductViewModel
import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.itemdecorator.SubCategoryItemDecorator
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.showAddToCartSuccessToast
import com.rentera.retail.utils.showProductDescriptionInfoAlert
import com.rentera.retail.utils.showProductPromotionInfoAlert
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOk
import kotlinx.android.synthetic.main.activity_new_product_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserCategoryProductDetailActivity : RetailBaseActivity() , SmartScrollListener.OnSmartScrollListener {
    /**
     * Koin supplies the ViewModel scoped to this activity; it holds the page counter and the flags
     * that onListEndReach reads.
     */
    val productViewModel: AllProductViewModel by viewModel()

    /**
     * Set by loadProduct to one of three literals and later read by onListEndReach to repeat the
     * same kind of request. It stays empty when the extra is missing, and onListEndReach then
     * falls into its last branch.
     */
    var productType = ""

    companion object {
        const val PRODUCT_TYPE_KEY = "pdKey"
        const val TITLE_KEY = "titleKey"
        const val SUB_CATEGORY_KEY = "subKey"
        /**
         * Only the type and title extras are put here; SUB_CATEGORY_KEY is not set by this
         * builder.
         */
        fun newIntent(c: Context,productType : String,title:String) : Intent = Intent(c, UserCategoryProductDetailActivity::class.java).apply {
            putExtra(PRODUCT_TYPE_KEY,productType)
            putExtra(TITLE_KEY,title)
        }
    }

    /**
     * Must be assigned before the grid's span lookup runs, which is why onCreate creates it before
     * calling setUpLayoutManger.
     */
    lateinit var adapter : SubCategoryProductAdapter

    private fun setUpLayoutManger() {
        // The grid has two spans, so a row returning 1 sits beside another and a row returning 2
        // fills the line.
        val gridLayoutManager = GridLayoutManager(this,2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                // Only view type 2 takes a single column; every other row spans the full width
                return if (type == 1 || type != 2) {
                    2
                } else {
                    1
                }
            }
        }

        rvNewProducts.layoutManager = gridLayoutManager
    }

    private fun setUpToolbar() {
        tbPrimaryUserProductsDetail.onTapMenuIcon {
            startActivity(ShoppingCartActivity.newIntent(this))
        }
        tbPrimaryUserProductsDetail.onTapBack {
            finish()
        }

        // The secondary toolbar gets the title only when the extra is present; otherwise it is
        // left unbound.
        intent?.extras?.getString(TITLE_KEY)?.let {
            tbSecUserCategory.bind(null,it)
        }

        // The badge starts from the stored count and is refreshed after each successful
        // add-to-cart.
        tbPrimaryUserProductsDetail.bindCartCount(PreferenceUtil.getCartNotiCount())

    }

    private fun loadProduct() {
        // With no extras nothing is requested, so the list stays empty until another load is
        // triggered.
        intent?.extras?.getString(PRODUCT_TYPE_KEY)?.let {
            when (it) {
                "new product" -> {
                    productType = "new product"
                    productViewModel.loadAllNewDetailProducts()
                }
                "loan product" -> {
                    productType = "loan product"
                    productViewModel.loadAllLoanDetailProducts()
                }
              else -> {
                  productType = "user bought"
                  productViewModel.loadAllPreviousUserBoughtDetailProducts()
              }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_product_detail)
        setUpToolbar()

        // The adapter only distinguishes two tabs: "new product" passes through, while "loan
        // product" or any other value becomes "user bought", and a missing extra gives an empty
        // string.
        val tab = intent?.extras?.getString(PRODUCT_TYPE_KEY)?.let { if (it != "new product")  "user bought" else it } ?: ""

        adapter = SubCategoryProductAdapter(this,tab,
            onClickAddToCart = { cartRequest, name, count, unit ->
                productViewModel.addToCart(cartRequest,name,count,unit)
            },
            onClickAllProductLoad = {
                productViewModel.onTapLookAllProduct()
            },
            onClickDiscount = { productId,wholesaleId ->
                productViewModel.getProductDiscounts(productId,wholesaleId)
            },
            onClickPromotion = { productId,wholesaleId ->
                productViewModel.getProductGifts(productId,wholesaleId)
            },
            onClickDescription = {
                showProductDescriptionInfoAlert(it,productViewModel)
            }
        )

        // The layout manager must be set before the adapter so the span lookup is in place for the
        // first layout pass.
        setUpLayoutManger()
        rvNewProducts.adapter = adapter
        rvNewProducts.addItemDecoration(SubCategoryItemDecorator())
        // Loading starts before the observers are attached; LiveData keeps the latest value and
        // delivers it once the activity becomes active.
        loadProduct()

      productViewModel.viewStateNewProduct.observe(this, Observer {
          render(it)
      })

        productViewModel.viewState.observe(this, Observer {
            if (it is AllProductViewState.LoadingProductDetailState) renderProductDetailLoadingState()
            else if (it is AllProductViewState.SuccessProductDetailState) renderProductDetailSuccessState(it)
            else if (it is AllProductViewState.FailProductDetailState) renderProductDetailFailState(it)
            else if (it is AllProductViewState.LoadingDiscountGiftState) renderDiscountGiftLoadingState()
            else if (it is AllProductViewState.SuccessDiscountGiftState) renderDiscountGiftSuccessState(it)
            else if (it is AllProductViewState.FailDiscountGiftState) renderDiscountGiftFailState(it.msg)
        })


        // SmartScrollListener calls back onListEndReach on this activity when scrolling reaches
        // the end of the list.
        rvNewProducts.addOnScrollListener(SmartScrollListener(this))
    }

    private fun renderProductDetailLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(state : AllProductViewState.SuccessProductDetailState) {
        loading.visibility = View.GONE
        if (state.data.status){
            // The cart id from the response is stored only the first time, so later successes keep
            // the first saved id.
            if (PreferenceUtil.getCartId() ==null){
                PreferenceUtil.saveCartId(state.data.data)
            }
            Log.e("cardId",PreferenceUtil.getCartId().toString())
            Log.e("ItemCount",state.data.itemcount.toString())
            // The count from the response overwrites the stored one, and the badge is then bound
            // from storage so both show the same number.
            PreferenceUtil.saveCartNotiCount(state.data.itemcount)
            tbPrimaryUserProductsDetail.bindCartCount(PreferenceUtil.getCartNotiCount())
            productViewModel.updateCartCount()
            getString(R.string.ok_cart).let {
                val msg = "စျေး၀ယ်ခြင်းထဲသို့ ထည့်သွင်းပြီးပါပြီ"
                val message = if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(msg) else msg
                // Name, count and unit are read back from the ViewModel, which received them when
                // addToCart was called from the adapter.
                showAddToCartSuccessToast(productViewModel.name,productViewModel.count,productViewModel.unit)
            }
        }else {
            // A false status means the add was refused; the title and message go through uni2zg
            // when isSupportUnicode returns false.
            val title = "အသိပေးချက်"
            val err = if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(title) else title
            val errorMsg = "ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။"
            val msg = if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(errorMsg) else errorMsg
            showDialogWithOk(err,msg,"OK") { it.dismiss() }
        }
    }

    private fun renderProductDetailFailState(state : AllProductViewState.FailProductDetailState) {
        loading.visibility = View.GONE
        val title = "အသိပေးချက်"
        val err = if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(title) else title
        showDialogWithOk(err,state.msg,"OK") { it.dismiss() }
    }

    private fun render(state: NewProductDetailViewState) {
        when (state) {
            is NewProductDetailViewState.Success -> {
                // Any "load all" row is removed before the new page is appended, so it does not
                // stay in the middle of the list.
                adapter.removeLoadAllProductViewType()
                success(state)
            }
            is NewProductDetailViewState.Loading -> loading(state)
            is NewProductDetailViewState.Fail -> fail(state)
            is NewProductDetailViewState.FinishAllLoadSubCategoryProductList -> {
                loading.visibility = View.GONE
                showNoMoreToLoad()
            }
            is NewProductDetailViewState.FinishAllLoadProductList -> {
                loading.visibility = View.GONE
                showNoMoreToLoad()
            }
        }
    }

    private fun showNoMoreToLoad() {
        val sb = Snackbar.make(cstProductDetail, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT).setAction("Action",null)
        MMFontUtils.applyMMFontToSnackBar(sb)
        sb.show()
    }


    private fun loading(state: NewProductDetailViewState.Loading) {
        loading.visibility = View.VISIBLE
    }

    private fun fail(state: NewProductDetailViewState.Fail) {
        loading.visibility = View.GONE
        val title = "အသိပေးချက်"
        val err = if (!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(title) else title
        showDialogWithOk(err,state.message,"OK") { it.dismiss() }
    }

    private fun success(state: NewProductDetailViewState.Success) {
        loading.visibility = View.GONE
        // Pages are appended, not replaced, so the adapter accumulates every page loaded so far.
        adapter.appendNewData(state.data.products.toMutableList())
    }


    override fun onListEndReach() {

        // While sub-category paging is active, the counter is advanced first and the previous
        // value is requested. For example, page 1 becomes 2, and page 1 is loaded.
        if (productViewModel.stateInLoadingSubCategory) {
            showLoadingSnackBar()
            when (productType) {
                "new product" -> {
                    productViewModel.apply {
                        subCategoryProductPage += 1
                        loadAllNewDetailProducts(subCategoryProductPage-1)
                    }
                }
                "loan product" -> {
                    productViewModel.apply {
                        subCategoryProductPage += 1
                        loadAllLoanDetailProducts(subCategoryProductPage-1)
                    }
                }
                else -> {
                    productViewModel.apply {
                        subCategoryProductPage += 1
                        loadAllPreviousUserBoughtDetailProducts(subCategoryProductPage-1)
                    }
                }
            }

        } else {
            // Once sub-category paging has stopped, the full product list is loaded only after the
            // user has tapped "look all" at least once; the button row is removed first so it
            // cannot be tapped again.
            if (productViewModel.isClickFirstLookAllProduct) {
                showLoadingSnackBar()
                removeAllProductLoadButton()
                productViewModel.loadAllProduct()
            }
        }
    }

    private fun removeAllProductLoadButton() {
        adapter.removeLoadAllProductViewType()
    }

    /**
     * onDestroy also runs on configuration changes while the activity-scoped ViewModel survives,
     * so the "look all" flag is cleared then too.
     */
    override fun onDestroy() {
        super.onDestroy()
        productViewModel.isClickFirstLookAllProduct = false
    }

    private fun showLoadingSnackBar() {
        val sb = Snackbar.make(cstProductDetail, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT).setAction("Action",null)
        MMFontUtils.applyMMFontToSnackBar(sb)
        sb.show()
    }

    private fun renderDiscountGiftLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderDiscountGiftSuccessState(state : AllProductViewState.SuccessDiscountGiftState) {
        loading.visibility = View.GONE
        // An empty result only hides the spinner; no alert is shown.
        if (state.data.isNotEmpty())
            showProductPromotionInfoAlert(state.data,state.discount,state.gift)
    }

    /**
     * The failure message is not displayed; only the spinner is hidden.
     */
    private fun renderDiscountGiftFailState(state : String) {
        loading.visibility = View.GONE
    }
}
