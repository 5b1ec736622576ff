/*
 * Shows a two-column grid of products for the category passed in the "category" intent extra, lets
 * the user pick a quantity on each row and send it to a cart, and loads further pages as the list
 * end is reached. Requests go through ShopByProductViewModel, and its viewState LiveData is routed
 * by render into loading, list, cart-result and error UI. The view model also holds the paging
 * state (currentPage, isAppend, searchText) and allProductList, which the render methods fill and
 * dataObserver reads to toggle the empty view. onCreate sets up the grid and its observer before
 * the first load, so results have an adapter to land in.
 */
package com.rentera.retail.shopbyproduct

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.allproduct.AllProductViewState.FailProductDetailState
import com.rentera.retail.allproduct.AllProductViewState.FailProductState
import com.rentera.retail.allproduct.AllProductViewState.LoadingProductDetailState
import com.rentera.retail.allproduct.AllProductViewState.LoadingProductState
import com.rentera.retail.allproduct.AllProductViewState.SuccessProductDetailState
import com.rentera.retail.allproduct.AllProductViewState.SuccessProductState
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.Product
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.update
import com.rentera.shared.viewpods.EmptyViewPod
import com.rentera.shared.viewpods.ToolbarViewPod
import io.reactivex.disposables.CompositeDisposable
import me.myatminsoe.mdetect.MMButtonView
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements OnSmartScrollListener so that the SmartScrollListener added in onCreate can call
 * onListEndReach to load the next page.
 */
class ShopByProductActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {
    companion object {
        /**
         * The returned intent carries no "category" extra, so callers must add it; without it
         * every search here is sent with an empty category.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ShopByProductActivity::class.java)
        }
    }

    private val shopByProductViewModel by viewModel<ShopByProductViewModel>()

    /**
     * Each callback re-reads allProductList rather than the adapter's own count, so the empty view
     * follows the view model's list. This is only correct while that list is updated before the
     * adapter, which is the order the render methods use.
     */
    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            findViewById<EmptyViewPod>(R.id.tv_empty_by_shop_products)
                .setEmpty(shopByProductViewModel.allProductList.isEmpty())
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)

            findViewById<EmptyViewPod>(R.id.tv_empty_by_shop_products)
                .setEmpty(shopByProductViewModel.allProductList.isEmpty())
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)

            findViewById<EmptyViewPod>(R.id.tv_empty_by_shop_products)
                .setEmpty(shopByProductViewModel.allProductList.isEmpty())
        }
    }

    /**
     * Injected through Koin and cleared in onStop.
     */
    private val compositeDisposable by inject<CompositeDisposable>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_by_product)
        setupToolbar()
        searchForCategory()
        setupRecyclerView()
        // Scrolling to the end of this list triggers onListEndReach.
        findViewById<SmartRecyclerView>(R.id.rv_shop_by_product)
            .addOnScrollListener(SmartScrollListener(this))

        shopByProductViewModel.updateNotiCount()
        shopByProductViewModel.notiCount.observe(this, {

        })
        loadAllCategory()

    }

    /**
     * Resets paging to page 1 with isAppend false, so the first response replaces the list instead
     * of being appended to it.
     */
    private fun loadAllCategory() {
        shopByProductViewModel.currentPage = 1
        shopByProductViewModel.isAppend =false

        val user = PreferenceUtil.getUser()
        val townshipId = user?.townshipid ?: ""
        // With no stored user the township id is an empty string, and a missing "category" extra
        // becomes an empty string too; the search text is always empty on this first load.
        shopByProductViewModel.searchProduct(townshipId, intent.getStringExtra("category") ?: "",
            "", shopByProductViewModel.currentPage)
        // Observing after the request is still fine, because LiveData hands its latest value to a
        // new active observer. This method is only called from onCreate, so only one observer is
        // registered.
        shopByProductViewModel.viewState
            .observe(this, { render(it) })
    }


    /**
     * When isSupportUnicode returns false, the hint is passed through uni2zg before it is shown.
     */
    private fun searchForCategory() {
        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            findViewById<AppCompatEditText>(R.id.et_shop_by_product_search).hint =
                MMFontUtils.uni2zg("ပစ္စည်းအမျိုးအစားရှာရန်")
        } else {
            findViewById<AppCompatEditText>(R.id.et_shop_by_product_search).hint =
                ("ပစ္စည်းအမျိုးအစားရှာရန်")
        }
        // Only IME_ACTION_SEARCH is handled and consumed by returning true; any other action
        // returns false so the default handling still runs.
        findViewById<AppCompatEditText>(R.id.et_shop_by_product_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var searchKey =
                    findViewById<AppCompatEditText>(R.id.et_shop_by_product_search).text.toString()
                // Typed text is passed through zg2uni when isSupportUnicode is false, so the view
                // model receives the converted key.
                if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                    searchKey = MMFontUtils.zg2uni(searchKey)
                }
                // Storing the key in searchText matters later, because renderProductSuccessState
                // reads it to decide whether an empty appended page shows the end-of-list
                // snackbar.
                shopByProductViewModel.searchText = searchKey
                val user = PreferenceUtil.getUser()
                val townshipId = user?.townshipid ?: ""
                shopByProductViewModel.searchProduct(townshipId, (intent.getStringExtra("category") ?: ""),shopByProductViewModel.searchText,shopByProductViewModel.currentPage)
                true
            } else {
                false
            }
        }
    }


    /**
     * Refreshes the notification count each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        shopByProductViewModel.updateNotiCount()


    }

    private fun setupRecyclerView() {
        // The grid starts with an empty list; rows arrive later through update in
        // renderProductSuccessState.
        findViewById<SmartRecyclerView>(R.id.rv_shop_by_product).bind(emptyList<Product>(), R.layout.list_item_product) { itemView, item, _ ->
            if(item.qty>0){
                itemView.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.VISIBLE
                itemView.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text =
                    item.qty.toString()

            }else{
                itemView.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                itemView.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text =
                    item.qty.toString()
            }


            // A discountprice of 0 means no discount. For example, saleprice 1000 plus
            // comissionAmount 50 gives 1050, which is passed through thousandSeparator and
            // toMMNumber and shown with the pack.
            if (item.discountprice == 0) {
                itemView.findViewById<MMTextView>(R.id.tv_product_discount_price).visibility =
                    View.GONE
                itemView.findViewById<MMTextView>(R.id.tv_product_price).text =
                    "${toMMNumber(thousandSeparator(item.saleprice + item.comissionAmount))} ကျပ် / ${item.pack}"
                // This clears the strike-through on the reused row, so it does not carry over from
                // an earlier binding.
                itemView.findViewById<MMTextView>(R.id.tv_product_price)
                    .setPaintFlags(itemView.findViewById<MMTextView>(R.id.tv_product_price).getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                // Without a discount, the credit price is creditSaleprice plus the commission.
                itemView.findViewById<MMTextView>(R.id.tv_product_credit_price).text =
                    "${toMMNumber(thousandSeparator(item.creditSaleprice + item.comissionAmount))} ကျပ် / ${item.pack}"
            } else {
                // With a discount, for example discountprice 900 plus commission 50, the discount
                // view shows 950 while the price view keeps saleprice plus commission, and the
                // credit view switches to creditDiscountprice plus commission.
                itemView.findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.VISIBLE
                itemView.findViewById<MMTextView>(R.id.tv_product_discount_price).text =
                    "${toMMNumber(thousandSeparator(item.discountprice + item.comissionAmount))} ကျပ် / ${item.pack}"

                itemView.findViewById<MMTextView>(R.id.tv_product_price).text =
                    "${toMMNumber(thousandSeparator(item.saleprice + item.comissionAmount))} ကျပ် / ${item.pack}"

                itemView.findViewById<MMTextView>(R.id.tv_product_credit_price).text =
                    "${toMMNumber(thousandSeparator(item.creditDiscountprice + item.comissionAmount))} ကျပ် / ${item.pack}"

            }

            itemView.findViewById<MMTextView>(R.id.tv_product_name).text = item.name
            // The image URL is IMAGE_URL followed by productimage, and the same placeholder
            // drawable is used both while loading and on error.
            Glide.with(this@ShopByProductActivity.applicationContext)
                .load(SharedConstants.IMAGE_URL + item.productimage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder_square)
                        .error(R.drawable.placeholder_square)
                ).into(itemView.findViewById<ImageView>(R.id.iv_product))



            // The minus button changes qty directly on the Product, so the same field drives both
            // the shown quantity and what gets ordered. It stops at 0, and going from 1 to 0 hides
            // the buy button.
            itemView.findViewById<ImageView>(R.id.item_iv_minus).setOnClickListener {
                if (item.qty > 0) {
                    item.qty -= 1
                    if(item.qty==0){
                        itemView.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                    }
                    itemView.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text =
                        item.qty.toString()

                }
            }

            // The plus button has no upper bound; going from 0 to 1 shows the buy button again.
            itemView.findViewById<ImageView>(R.id.item_iv_plus).setOnClickListener {
                itemView.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.VISIBLE
                item.qty += 1
                itemView.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text =
                    item.qty.toString()
            }



            // The row is reset to "0" and its button hidden before qty is checked, so the row
            // looks cleared whether or not a request is sent.
            itemView.findViewById<MMButtonView>(R.id.btn_item_buy).setOnClickListener {
                itemView.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = "0"
                itemView.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE

                var errorTitle = "အသိပေးချက်"
                var errorMsg = " ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။"

                if (!MMFontUtils.isSupportUnicode(itemView.context)) {
                    errorTitle = MMFontUtils.uni2zg("အသိပေးချက်")
                    errorMsg = MMFontUtils.uni2zg(" ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။")

                }
                // Only a positive qty becomes a cart Item. A null discountPercent is sent as 0.0,
                // a missing user as an empty id, and the stored cart id is whatever getCartId
                // returns, which is null before the first successful add.
                if (item.qty > 0) {
                    val cartItem =
                       Item(item.productid,item.qty,item.saleprice, item.wholesaleid,item.discountprice,item.discountPercent?.toDouble()?: 0.0)
                    val user = PreferenceUtil.getUser()
                    val userId = user?.id ?: ""
                    val cartId = PreferenceUtil.getCartId()
                    val cart = CartRequest(cartItem,userId,cartId)
                    shopByProductViewModel.addToCart(cart)
                    // qty is reset after the request so the Product matches the "0" already shown
                    // on the row.
                    item.qty = 0
                }else{
                    // With qty 0 the request is skipped and a dialog is shown instead.
                    showDialogWithOk(
                        itemView,
                        errorTitle,
                        errorMsg,
                        "OK"
                    ) {
                        it.dismiss()
                    }
                }
            }

        }.layoutManager(GridLayoutManager(applicationContext, 2))
        // The non-null assertion throws if bind did not leave an adapter. Registering here lets
        // every later list change update the empty view.
        findViewById<SmartRecyclerView>(R.id.rv_shop_by_product).adapter!!.registerAdapterDataObserver(dataObserver)
    }

    /**
     * The product states drive the grid. The detail states are handled as cart responses: their
     * success path stores the cart id and item count.
     */
    private fun render(state: AllProductViewState) {
        when (state) {


            is LoadingProductState -> {

                renderProductLoadingState()
            }
            is SuccessProductState -> {

                renderProductSuccessState(state)
            }
            is FailProductState -> {
                renderProductFailState(state)
            }
            is LoadingProductDetailState -> {

                renderProductDetailLoadingState()
            }
            is SuccessProductDetailState -> {

                renderProductDetailSuccessState(state)
            }
            is FailProductDetailState -> {
                renderProductDetailFailState(state)
            }
        }
    }

    private fun renderProductLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    /**
     * When appending, an empty page with no search text means there is nothing more to load, so
     * only a snackbar is shown and the list is left untouched. With a search text, an empty page
     * falls into the else branch and adds nothing.
     */
    private fun renderProductSuccessState(state: SuccessProductState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE

        if(shopByProductViewModel.isAppend){
            if(state.data.isEmpty()&&shopByProductViewModel.searchText.isEmpty()){
                val snackbar = Snackbar.make(findViewById<LinearLayout>(R.id.short_by_products_coordinator), "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null)

                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()
            }else{
                // addAll runs before update so dataObserver reads the grown list. For example, 20
                // rows plus a page of 20 gives 40.
                shopByProductViewModel.allProductList.addAll(state.data.toMutableList())
                findViewById<SmartRecyclerView>(R.id.rv_shop_by_product).update(shopByProductViewModel.allProductList)

            }

        }else{
            // A fresh load replaces allProductList, and update gets a separate copy made by
            // toMutableList.
            shopByProductViewModel.allProductList = state.data.toMutableList()

            findViewById<SmartRecyclerView>(R.id.rv_shop_by_product).update(state.data.toMutableList())

        }

    }

    /**
     * Shows the failure message from the state in an alert that only has a dismiss button.
     */
    private fun renderProductFailState(state: FailProductState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE

        var errorTitle = "အသိပေးချက်"
        if (!MMFontUtils.isSupportUnicode(applicationContext))
            errorTitle = MMFontUtils.uni2zg("အသိပေးချက်")
        alert(
            state.msg,
            errorTitle
        ) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()

    }

    //ProductDetail
    private fun renderProductDetailLoadingState() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(state: SuccessProductDetailState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // On a true status, the cart id is stored only if none exists yet, so every later
        // CartRequest reuses the id from the first successful add.
        if(state.data.status){
            if(PreferenceUtil.getCartId() == null){
                val id = state.data.data
                PreferenceUtil.saveCartId(id)
            }
            Log.e("cardId",PreferenceUtil.getCartId().toString())
            Log.e("ItemCount",state.data.itemcount.toString())

            // The returned item count is persisted first, then updateCartCount lets the view model
            // pick it up.
            PreferenceUtil.saveCartNotiCount(state.data.itemcount)
            shopByProductViewModel.updateCartCount()

            var errorMsg = "\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e"
            var yesStr = "\u1011\u1015\u103a\u1040\u101a\u103a\u1019\u100a\u103a "
            var noStr = getString(R.string.title_item_list)
            if (!MMFontUtils.isSupportUnicode(this.applicationContext)) {
                errorMsg = MMFontUtils.uni2zg("\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e")
            }

            // The first button only closes the dialog so the user stays here; the second also
            // calls finish() to leave this screen.
            showDialogWithOkAndCancel(
                this,
                "Success",
                errorMsg,
                yesStr,
                noStr, {
                    it.dismiss()

                }, {
                    it.dismiss()
                    finish()
                })
        }else{
            // A false status shows a fixed notice instead, and the row's quantity stays at 0.
            var errorTitle = "အသိပေးချက်"
            if (!MMFontUtils.isSupportUnicode(applicationContext))
                errorTitle = MMFontUtils.uni2zg("အသိပေးချက်")
            var errorMsg = "ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။"
            if (!MMFontUtils.isSupportUnicode(this.applicationContext)) {
                errorMsg = MMFontUtils.uni2zg(errorMsg)
            }
            showDialogWithOk(
                this,
                errorTitle,
                errorMsg,
                "OK"
            ) {
                it.dismiss()
            }
        }
    }

    /**
     * A failed cart request shows state.msg unchanged under the title.
     */
    private fun renderProductDetailFailState(state: FailProductDetailState) {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        var errorTitle = "အသိပေးချက်"
        if (!MMFontUtils.isSupportUnicode(applicationContext))
            errorTitle = MMFontUtils.uni2zg("အသိပေးချက်")
        showDialogWithOk(
            this,
            errorTitle,
            state.msg,
            "OK"
        ) {
            it.dismiss()
        }
    }


    /**
     * The toolbar's back action goes through onBackPressed.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<ToolbarViewPod>(R.id.toolbar)
        toolbar.setOnClickBack {
            onBackPressed()
        }
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but stays usable for later
     * ones. clearState is called on every stop.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        shopByProductViewModel.clearState()
    }
    /**
     * Shows a loading snackbar, then requests the next page in append mode. For example,
     * currentPage 1 becomes 2, and that response is added after the existing rows. An empty search
     * text is passed here.
     */
    override fun onListEndReach() {
        val snackbar = Snackbar.make(findViewById<LinearLayout>(R.id.short_by_products_coordinator), "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT)
            .setAction("Action", null)

        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()


        shopByProductViewModel.currentPage++
        shopByProductViewModel.isAppend =true
        val user = PreferenceUtil.getUser()
        val townshipId = user?.townshipid ?: ""
        shopByProductViewModel.searchProduct(townshipId, (intent.getStringExtra("category") ?: ""),"",shopByProductViewModel.currentPage)
    }
}
