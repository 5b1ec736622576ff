/*
 * Shows a searchable, paged product grid and sends cart additions from each row to the view model.
 * Each onResume asks StockViewModel for the user's permission status, and only an Approved or
 * Pending result without a verify message starts the app-update check and the first page load.
 * Search, scrolling and the cart button all go through AllProductViewModel. The view model keeps
 * the paging state (current_page, isAppend, searchText, allProductList), which the render methods
 * read to decide whether a result replaces or extends the list. Cart outcomes arrive as the
 * product-detail view states; they update the stored cart id and count, the badge, and may open
 * the shopping cart.
 */
package com.rentera.retail.allproduct

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseFragment
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.api.response.AllProductResponse
import com.rentera.retail.data.model.Product
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.shoppingcart.ShoppingCartFragment
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.renderCheckRetailAppUpdateSuccessState
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showAlert
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update

import kotlinx.android.synthetic.main.fragment_all_product.*
import kotlinx.android.synthetic.main.list_item_product.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The badge is the cart counter that this screen refreshes after a successful add. It may be null,
 * in which case every badge call is skipped through the safe calls.
 */
class AllProductFragment(var badge: BadgeDrawable? = null) : RetailBaseFragment<AllProductResponse>(),
    SmartScrollListener.OnSmartScrollListener {

    /**
     * Holds the state shared by search, scrolling and rendering. Every request first sets
     * current_page and isAppend here, and the success and fail handlers read those same fields
     * afterwards.
     */
    val allproductViewModel by viewModel<AllProductViewModel>()
    private val stockViewModel by viewModel<StockViewModel>()

    companion object {
        fun newInstance(badge: BadgeDrawable) = AllProductFragment(badge)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_product
    }

    /**
     * The permission check runs on every resume, so each return to this screen can reload page 1
     * through successUserPermission.
     */
    override fun onResume() {
        super.onResume()
        stockViewModel.checkUserPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        stockViewModel.viewState.observe(viewLifecycleOwner, Observer(::render))
        allproductViewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is AllProductViewState.LoadingAllProductState -> renderAllProductLoadingState()
                is AllProductViewState.SuccessAllProductState -> renderAllProductSuccessState(it.data)
                is AllProductViewState.FailAllProductState -> renderAllProductFailState(it.msg)
                is AllProductViewState.LoadingProductDetailState -> renderProductDetailLoadingState()
                is AllProductViewState.SuccessProductDetailState -> renderProductDetailSuccessState(
                    it
                )
                is AllProductViewState.FailProductDetailState -> renderProductDetailFailState(it)
            }
        })
        setupRecycler()
        // SmartScrollListener calls onListEndReach on this fragment, which is how further pages
        // get requested.
        rv_product.addOnScrollListener(SmartScrollListener(this))
    }

    private fun render(viewState: StockViewState) {
        when (viewState) {
            is StockViewState.SuccessUserPermissionSuccessState -> successUserPermission(viewState)
            is StockViewState.FailUserPermissionState -> toast(viewState.message)
            is StockViewState.CheckRetailAppUpdateSuccessState ->
                if (viewState.data.data.versionName.isNotEmpty()) {
                    val title: String = getString(R.string.update_available_title)
                    val msg: String = getString(R.string.update_available_message)
                    renderCheckRetailAppUpdateSuccessState(viewState,title,msg)
                }
            is StockViewState.CheckRetailAppUpdateFailState -> toast(viewState.msg)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Approved and Pending users are let in only when verifymessage is null or empty. Reject and
     * Suspend users get an alert only when a message exists. Any other status, or an allowed
     * status that carries a message, does nothing, so the list stays unloaded.
     */
    private fun successUserPermission(viewState: StockViewState.SuccessUserPermissionSuccessState) {
        if (viewState.data.data == "Approved" || viewState.data.data == "Pending") {
            if (viewState.data.verifymessage.isNullOrEmpty()) {
                stockViewModel.checkRetailAppUpdate()
                loadAllProductList()
            }

        } else if ((viewState.data.data == "Reject") || (viewState.data.data == "Suspend")) {
            if (!viewState.data.verifymessage.isNullOrEmpty()) {
                // The alert's action button opens the phone dialer with a fixed number; it does
                // not place the call directly.
                showAlert(this, getString(R.string.tab_title_noti_list), viewState.data.verifymessage!!, getString(R.string.call_ph)) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0900000000"))
                    startActivity(intent)
                }

            }
        }
    }

    /**
     * Resets paging so the result replaces the list instead of being appended, while keeping the
     * last search text.
     */
    private fun loadAllProductList() {
        allproductViewModel.current_page = 1
        allproductViewModel.isAppend = false
        allproductViewModel.searchProduct(allproductViewModel.searchText, allproductViewModel.current_page)
    }

    private fun initView() {
        if(!MMFontUtils.isSupportUnicode(context)){
            et_search.hint = MMFontUtils.uni2zg("ရှာဖွေရန်")
        }else{
            et_search.hint = "ရှာဖွေရန်"
        }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    var textStringToSearch: String = et_search.text.toString()
                    // When isSupportUnicode reports false, the typed text passes through zg2uni
                    // before it is stored. This is the reverse of the uni2zg used for the hint, so
                    // searchText always holds the converted form.
                    if(!MMFontUtils.isSupportUnicode(context)){
                       textStringToSearch =  MMFontUtils.zg2uni(textStringToSearch)
                    }
                    allproductViewModel.searchText = textStringToSearch
                    allproductViewModel.current_page = 1
                    allproductViewModel.isAppend = false
                    allproductViewModel.searchProduct(
                        allproductViewModel.searchText,
                        allproductViewModel.current_page
                    )
                    // Returning true consumes the search action, while any other IME action falls
                    // through to default handling.
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Starts with an empty list; rows come only from rv_product.update calls in the success
     * handler. Each row's quantity controls edit data.qty on the bound Product object itself, so
     * the value survives rebinding until it is reset.
     */
    private fun setupRecycler() {
        rv_product.bind<Product>(emptyList(), layout = R.layout.list_item_product) { data, position ->
            if (data.qty > 0) {
                this.btn_item_buy.visibility = View.VISIBLE
                this.item_tv_stock_quantity.setText(data.qty.toString())
            } else {
                this.btn_item_buy.visibility = View.GONE
                this.item_tv_stock_quantity.setText(data.qty.toString())
            }
            // A discountprice of exactly 0 means no discount. Both displayed prices include
            // comissionAmount; for example, a saleprice of 1000 with a comissionAmount of 50
            // formats the figure 1050.
            if (data.discountprice == 0) {
                this.tv_discount_percentage.visibility = View.GONE
                this.tv_product_discount_price.visibility = View.GONE
                this.tv_product_price.setText(toMMNumber(thousandSeparator(data.saleprice + data.comissionAmount)) + " ကျပ် / " + data.pack)
                // The strike-through flag is cleared explicitly because recycled row views may
                // still carry it from a discounted product bound earlier.
                this.tv_product_price.setPaintFlags(this.tv_product_price.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            } else {
                this.tv_discount_percentage.visibility = View.VISIBLE
                this.tv_product_discount_price.visibility = View.VISIBLE
                this.tv_discount_percentage.setText(data.discountPercent.toString() + " %")
                this.tv_product_price.setPaintFlags(this.tv_product_price.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                this.tv_product_price.setText(toMMNumber(thousandSeparator(data.saleprice + data.comissionAmount)) + " ကျပ် / " + data.pack)
                this.tv_product_discount_price.setText(toMMNumber(thousandSeparator(data.discountprice + data.comissionAmount)) + " ကျပ် / " + data.pack)
            }
            this.tv_product_name.setText(data.name)
            Glide.with(this.context)
                .load(SharedConstants.BASE_URL + data.productimage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder_square)
                        .error(R.drawable.placeholder_square)
                )
                .into(this.iv_product)
            // Decrements only while qty is above zero, so the count never goes negative. Reaching
            // 0 hides the buy button.
            this.item_iv_minus.setOnClickListener {
                if (data.qty > 0) {
                    data.qty = data.qty - 1
                    if (data.qty == 0) {
                        this.btn_item_buy.visibility = View.GONE
                    }
                    this.item_tv_stock_quantity.setText(data.qty.toString())
                }
            }
            // No upper bound is applied here; any limit on quantity comes from the cart response.
            this.item_iv_plus.setOnClickListener {
                this.btn_item_buy.visibility = View.VISIBLE
                data.qty = data.qty + 1
                this.item_tv_stock_quantity.setText(data.qty.toString())
            }
            // The displayed count and the buy button are reset before qty is checked, so the row
            // looks cleared even when the warning dialog is shown instead.
            this.btn_item_buy.setOnClickListener {
                this.item_tv_stock_quantity.setText("0")
                this.btn_item_buy.visibility = View.GONE
                var warning_title = "အသိပေးချက်"
                var warning_message = " ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။"
                if(!MMFontUtils.isSupportUnicode(this.context)){
                    warning_title = MMFontUtils.uni2zg("အသိပေးချက်")
                    warning_message = MMFontUtils.uni2zg(" ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။")
                }
                if (data.qty > 0) {

                    // A null discountPercent is sent as 0.0, while discountprice is passed through
                    // unchanged.
                    val item =
                        Item(
                            data.productid,
                            data.qty,
                            data.saleprice,
                            data.wholesaleid,
                            data.discountprice,
                            data.discountPercent ?: 0.0
                        )
                    // A missing user falls back to an empty id, and the stored cart id is sent
                    // even before one has been saved.
                    val cartRequest = CartRequest(
                        item,
                        PreferenceUtil.user?.id ?: "",
                        PreferenceUtil.getCartId()
                    )
                    allproductViewModel.addToCart(cartRequest, data.name, data.qty, data.unitType)
                    // Zeroing qty after the request keeps a later rebind of this row showing 0
                    // with the buy button hidden.
                    data.qty = 0
                } else {
                    showDialogWithOk(this@AllProductFragment, warning_title, warning_message, "OK") {
                        it.dismiss()
                    };
                }
            }
        }.layoutManager(GridLayoutManager(context, 2))
        // Relies on bind having installed an adapter; a null adapter throws here.
        rv_product.adapter!!.registerAdapterDataObserver(dataObserver)
    }

    /**
     * Chooses the empty view from the view model's list rather than the adapter's item count, so
     * it follows allProductList as set by the success handler.
     */
    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            tv_empty.setEmpty(allproductViewModel.allProductList.isEmpty())

        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            tv_empty.setEmpty(allproductViewModel.allProductList.isEmpty())
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            tv_empty.setEmpty(allproductViewModel.allProductList.isEmpty())

        }
    }

    private fun renderAllProductLoadingState() {
        loading.visibility = View.VISIBLE

    }

    private fun renderAllProductSuccessState(data: List<Product>) {
        loading.visibility = View.GONE
        // LiveData hands its latest value to new observers. Posting NullState, which the
        // observer's when ignores, keeps a recreated view from replaying this success and
        // appending the same page twice.
        allproductViewModel.viewState.postValue(AllProductViewState.NullState)
        if (allproductViewModel.isAppend) {
            // An empty appended page with no search text only shows a snackbar and leaves the list
            // as it is. With a search active, the empty page is appended, which changes nothing.
            if (data.isEmpty() && allproductViewModel.searchText.length == 0) {
                val snackbar = Snackbar
                    .make(coordinator, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null)
                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()

            } else {
                allproductViewModel.allProductList.addAll(data)
                rv_product.update(allproductViewModel.allProductList)
            }
        } else {
            // A fresh load replaces the stored list with a mutable copy, so later appends extend
            // this copy and not the response list.
            allproductViewModel.allProductList = data.toMutableList()
            rv_product.update(data.toMutableList())
        }


    }

    private fun renderAllProductFailState(state: String) {
        loading.visibility = View.GONE
        // Undoes the increment from onListEndReach so the next scroll retries the same page. For
        // example, if page 3 fails, current_page goes back to 2, and the next end reach requests 3
        // again.
        if (allproductViewModel.isAppend) allproductViewModel.current_page -= 1
        toast(state)
    }

    private fun renderProductDetailLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(state: AllProductViewState.SuccessProductDetailState) {
        loading.visibility = View.GONE
        if (state.data.status) {
            // The cart id from the first successful response is saved and then reused. Later
            // responses leave it unchanged, while the item count is overwritten each time.
            if (PreferenceUtil.getCartId() == null) {
                PreferenceUtil.saveCartId(state.data.data)
            }
            Log.e("cardId", PreferenceUtil.getCartId())
            Log.e("ItemCount", state.data.itemcount.toString())
            PreferenceUtil.saveCartNotiCount(state.data.itemcount)
            allproductViewModel.updateCartCount()
            var success_msg = "စျေး၀ယ်ခြင်းထဲသို့ ထည််သွင်းပြီးပါပြီ"
            val ok_label = getString(R.string.ok_cart)
            if(!MMFontUtils.isSupportUnicode(context)){
                success_msg = MMFontUtils.uni2zg("စျေး၀ယ်ခြင်းထဲသို့ ထည််သွင်းပြီးပါပြီ")
            }
            // The button labelled with the first string keeps the user on this list and refreshes
            // the badge from the saved count. The second button opens the cart instead.
            showDialogWithOkAndCancel(
                this,
                "Success",
                success_msg,
                "ထပ်၀ယ်မည် ",
                ok_label,
                okAction = {
                badge?.setVisible(true)
                badge?.setNumber(PreferenceUtil.getCartNotiCount())
                it.dismiss()
                ShoppingCartFragment.newInstance(badge)
            },
                cancelAction =  {
                    it.dismiss()
                    activity!!.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                        ShoppingCartFragment(badge)
                    ).apply {
                        badge?.setVisible(true)
                        badge?.setNumber(PreferenceUtil.getCartNotiCount())
                    }.addToBackStack(null).commit()

                }
            )
        } else {
            // A response with status false shows a warning dialog. The saved cart id, the count
            // and the badge are left untouched.
            var es_title = "အသိပေးချက်"
            if(!MMFontUtils.isSupportUnicode(context)){
                es_title = MMFontUtils.uni2zg("အသိပေးချက်")
            }
            var es_msg = "ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။"
            if(!MMFontUtils.isSupportUnicode(context)){
                es_msg = MMFontUtils.uni2zg("ရောင်းရန်ပစ္စည်း မလုံလောက်သေးပါ။ အရေအတွက်လျော့မှာ နိုင်ပါသည်။")
            }
            showDialogWithOk(this, es_title, es_msg, "OK") {
                it.dismiss()
            };
        }

    }

    private fun renderProductDetailFailState(state: AllProductViewState.FailProductDetailState) {
        loading.visibility = View.GONE
        var message_title_failed = "အသိပေးချက်"
        if(!MMFontUtils.isSupportUnicode(context)){
            message_title_failed = MMFontUtils.uni2zg("အသိပေးချက်")

        }
        showDialogWithOk(this, message_title_failed, state.msg, "OK") {
            it.dismiss()
        };
    }

    /**
     * The snackbar is shown before the request is made, and it appears on every end reach,
     * including when no further pages exist.
     */
    override fun onListEndReach() {
        val snackbar = Snackbar
            .make(coordinator, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT)
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()

        // The next page is requested with the current search text and marked to be appended to the
        // current list.
        allproductViewModel.current_page = allproductViewModel.current_page + 1
        allproductViewModel.isAppend = true
        allproductViewModel.searchProduct(allproductViewModel.searchText, allproductViewModel.current_page, true)
    }
}
