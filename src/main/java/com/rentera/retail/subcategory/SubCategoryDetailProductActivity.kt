/*
 * Shows the products of one subcategory in a two-column grid, loads further pages when the user
 * scrolls to the end, and handles add-to-cart, discount and promotion lookups. Intent extras fill
 * the title, color and type fields, which set up the header, the adapter and the first load
 * request. The adapter's callbacks go to AllProductViewModel, and the results come back on two
 * observed streams. viewStateCategory delivers product pages that are appended to the adapter, and
 * viewState delivers the outcomes of cart and discount or gift requests. The adapter must exist
 * before the grid's span lookup runs and before paging starts.
 */
package com.rentera.retail.subcategory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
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
import com.rentera.shared.utils.MMFontUtils.isSupportUnicode
import com.rentera.shared.utils.MMFontUtils.uni2zg
import com.rentera.shared.utils.iconTintColor
import com.rentera.shared.utils.showDialogWithOk
import kotlinx.android.synthetic.main.activity_subcategory_detail_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements OnSmartScrollListener so that the SmartScrollListener attached in setUpScrollListener
 * can call onListEndReach to fetch the next page.
 */
class SubCategoryDetailProductActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {
    lateinit var adapter: SubCategoryProductAdapter
    /**
     * Resolved through Koin for this activity. It holds the paging counter and the name, count and
     * unit of the last add-to-cart request, which the success toast reads.
     */
    val productViewModel: AllProductViewModel by viewModel()
     /**
      * These three fields start as empty strings but are overwritten from the extras in onCreate,
      * so a missing extra leaves them null.
      */
     var title: String? = ""
     var color: String? = ""
     var type: String? = ""


    companion object {
        const val SUB_CATEGORY_KEY = "subKey"
        const val COLOR_KEY = "colorKey"
        const val TITLE_KEY = "titleKey"
        const val CATEGORY_TYPE_KEY = "CATEGORY_TYPE_KEY"
        const val TYPE_AVAILABLE_CATEGORY = "TYPE_AVAILABLE_CATEGORY"
        const val TYPE_AVAILABLE_CATEGORY_WITH_BRANDS = "TYPE_AVAILABLE_CATEGORY_WITH_BRANDS"

        /**
         * Builds the launch intent with the same keys that onCreate reads. Only the value
         * TYPE_AVAILABLE_CATEGORY_WITH_BRANDS changes how products are loaded; any other type
         * string loads without brands.
         */
        fun newIntent(c: Context, subCategoryId: String, color: String, title: String, type: String): Intent {
            return Intent(c, SubCategoryDetailProductActivity::class.java).apply {
                putExtra(SUB_CATEGORY_KEY, subCategoryId)
                putExtra(COLOR_KEY, color)
                putExtra(TITLE_KEY, title)
                putExtra(CATEGORY_TYPE_KEY, type)
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subcategory_detail_list)
        setUpScrollListener()

        vtpSubCategoryDetailProduct.onTapBack { finish() }
        vtpSubCategoryDetailProduct.onTapMenuIcon {
           startActivity(ShoppingCartActivity.newIntent(this) )
        }
        // Shows the stored cart count at once, before any add-to-cart in this screen updates it.
        vtpSubCategoryDetailProduct.bindCartCount(PreferenceUtil.cartNotiCount)

        intent?.extras?.apply {
            title = getString(TITLE_KEY)
            color = getString(COLOR_KEY)
            type = getString(CATEGORY_TYPE_KEY)
            // toString turns a null color into the text "null", so the tint call always receives a
            // string.
            ivStartLogo.iconTintColor(color.toString())
            tvTitle.text = title.toString()
        }
        // The adapter only forwards taps to the view model. The outcomes return later through the
        // viewState observer, not through these lambdas.
        adapter = SubCategoryProductAdapter(
            this, "subcategory",color ,{ cartRequest, name, count, unit->
                productViewModel.addToCart(cartRequest, name, count, unit)
            }, onClickDiscount = { productId, wholesaleId -> productViewModel.getProductDiscounts(productId,wholesaleId) },
            onClickPromotion = { productId, wholesaleId -> productViewModel.getProductGifts(productId,wholesaleId) },
            onClickDescription = { showProductDescriptionInfoAlert(it, productViewModel) }
        )
        // Must follow the adapter assignment, because the span lookup reads the lateinit adapter
        // during layout.
        setUpLayoutManger()

        val categoryId = intent?.extras?.getString(SUB_CATEGORY_KEY) ?: ""
        // The first request passes no page argument. The !! requires that the launching intent
        // carried COLOR_KEY.
        productViewModel.loadAllSubCategoryProducts(categoryId,color!!, withBrands = type==TYPE_AVAILABLE_CATEGORY_WITH_BRANDS)

        rvSubCategoryProducts.setAdapter(adapter)
        rvSubCategoryProducts.addItemDecoration(SubCategoryItemDecorator())
        // Both observers are tied to this activity's lifecycle, so results that arrive after it is
        // destroyed are not rendered.
        productViewModel.viewStateCategory.observe(this) {
            render(it)
        }
        productViewModel.viewState.observe(this) {
            when (it) {
                is AllProductViewState.LoadingProductDetailState -> renderProductDetailLoadingState()
                is AllProductViewState.SuccessProductDetailState -> renderProductDetailSuccessState(it)
                is AllProductViewState.FailProductDetailState -> renderProductDetailFailState(it)
                is AllProductViewState.LoadingDiscountGiftState -> renderDiscountGiftLoadingState()
                is AllProductViewState.SuccessDiscountGiftState -> renderDiscountGiftSuccessState(it)
                is AllProductViewState.FailDiscountGiftState -> renderDiscountGiftFailState(it.msg)
            }
        }

    }

    private fun setUpLayoutManger() {
        val layoutManager = GridLayoutManager(this@SubCategoryDetailProductActivity, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 2 takes a single column; every other type spans the full row
            override fun getSpanSize(position: Int): Int {
                // For example, two consecutive type 2 items share one row, while a type 1 item at
                // the next position gets both columns.
                val viewType = adapter.getItemViewType(position)
                if (viewType == 1)
                    return 2
                if (viewType == 2)
                    return 1
                return 2
            }
        }
        rvSubCategoryProducts.setLayoutManager(layoutManager)
    }

    private fun setUpScrollListener() {
        rvSubCategoryProducts.addOnScrollListener(SmartScrollListener(this))
    }

    private fun renderProductDetailLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(it: AllProductViewState.SuccessProductDetailState) {
        loading.visibility = View.GONE
        // A false status is treated as insufficient stock, and a dialog is shown instead of
        // updating the cart.
        if (it.data.status) {
                // The cart id is saved only when none is stored, so later successful adds keep the
                // first id.
                if(PreferenceUtil.cartId==null)
                    PreferenceUtil.saveCartId(it.data.data)
            Log.e("cardId", PreferenceUtil.cartId.toString())
            Log.e("ItemCount", it.data.itemcount.toString())
            // The new count is stored first and then read back from preferences for the header, so
            // the header and the saved value stay equal.
            PreferenceUtil.saveCartNotiCount(it.data.itemcount)
            vtpSubCategoryDetailProduct.bindCartCount(PreferenceUtil.cartNotiCount)
            productViewModel.updateCartCount()
            var action = getString(R.string.ok_cart)
            if (!isSupportUnicode(this)) action = uni2zg("\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e")
            // The toast uses the name, count and unit that the view model recorded when addToCart
            // was called from the adapter.
            showAddToCartSuccessToast(productViewModel.name, productViewModel.count, productViewModel.unit)
        } else {
            var title = "အသိပေးချက်"
            if (!isSupportUnicode(this)) title = uni2zg("အသိပေးချက်")
            var message = "ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။"
            if (!isSupportUnicode(this)) message =
                uni2zg("ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။")
            showDialogWithOk(this, title, message, "OK") { dialog ->
                dialog.dismiss()

            }
        }
    }

    private fun renderProductDetailFailState(it: AllProductViewState.FailProductDetailState) {
        loading.visibility = View.GONE

        var title = "အသိပေးချက်"
        if (!isSupportUnicode(this)) title = uni2zg("အသိပေးချက်")
        showDialogWithOk(this, title, it.msg, "OK") { dialog ->
            dialog.dismiss()

        }
    }

    private fun render(viewState: SubCategoryViewState) {
        when (viewState) {
            is SubCategoryViewState.Success -> {
                // Success hides the spinner with INVISIBLE, so the view keeps its space in the
                // layout.
                loading.visibility = View.INVISIBLE
                success(viewState)
            }
            is SubCategoryViewState.Loading -> {
                loading.visibility = View.VISIBLE
            }

            is SubCategoryViewState.Fail -> {
                loading.visibility = View.INVISIBLE
                loading.visibility = View.GONE

                var title = "အသိပေးချက်"
                if (!isSupportUnicode(this)) title = uni2zg("အသိပေးချက်")

                showDialogWithOk(this, title, viewState.message, "OK") { dialog ->
                    dialog.dismiss()

                }
            }
        }
    }

    private fun success(viewState: SubCategoryViewState.Success) {
        // An empty page only triggers the snackbar. Appending the empty list below leaves the
        // adapter's items unchanged.
        if (viewState.data.categoryAndProducts.isEmpty()) {
            val snackbar = Snackbar.make(
                cstSubCategoryProduct, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT
            ).setAction("Action", null)
            MMFontUtils.applyMMFontToSnackBar(snackbar)
            snackbar.show()
        }
        // New pages are appended rather than replacing the list, so scrolled pages accumulate in
        // order.
        adapter.appendNewData(viewState.data.categoryAndProducts.toMutableList())
    }


    /**
     * Shows a loading snackbar and then requests the next page with the same category id, color
     * and brands flag as the first load.
     */
    override fun onListEndReach() {
        val snackbar = Snackbar.make(
            cstSubCategoryProduct, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT
        ).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
        val categoryId = intent?.extras?.getString(SUB_CATEGORY_KEY) ?: ""
        // The post-increment sends the counter's current value and then advances it. For example,
        // if the counter holds 2, page 2 is requested and the counter becomes 3 for the next end
        // of list.
        productViewModel.loadAllSubCategoryProducts(categoryId,color!!,productViewModel.subCategoryProductPage++,type==TYPE_AVAILABLE_CATEGORY_WITH_BRANDS)
    }

    private fun renderDiscountGiftLoadingState() {
        loading.visibility = View.VISIBLE
    }

    /**
     * The promotion alert opens only when the result list has entries. An empty result just hides
     * the spinner.
     */
    private fun renderDiscountGiftSuccessState(it: AllProductViewState.SuccessDiscountGiftState) {
        loading.visibility = View.GONE
        if (it.data.isNotEmpty()) {
            showProductPromotionInfoAlert(it.data, it.discount, it.gift)
        }


    }

    /**
     * A failed discount or gift lookup only hides the spinner, and the message passed in is not
     * shown.
     */
    private fun renderDiscountGiftFailState(msg: String?) {
        loading.visibility = View.GONE
    }


}
