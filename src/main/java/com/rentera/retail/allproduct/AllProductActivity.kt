/*
 * Shows a two-column, searchable and paged product grid with add-to-cart, discount and gift
 * lookups, gated by a user permission check. Each resume asks StockViewModel for the user's
 * permission, and an approved or pending result starts an app update check and a first-page
 * product load. Search typing, list-end scrolling and row taps all call AllProductViewModel, which
 * keeps the shared paging state (current_page, isAppend, searchText, allProductList). Its results
 * come back as AllProductViewState values that the observer in onCreate sends to one render method
 * per state. The empty-list label follows allProductList through an adapter data observer.
 */
package com.rentera.retail.allproduct

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.model.Product
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.renderCheckRetailAppUpdateSuccessState
import com.rentera.retail.utils.showAddToCartSuccessToast
import com.rentera.retail.utils.showProductDescriptionInfoAlert
import com.rentera.retail.utils.showProductPromotionInfoAlert
import com.rentera.shared.components.MMTextView
import com.rentera.shared.components.SpacingGridItemDecorator
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showAlert
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toDp
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_all_product.*
import me.myatminsoe.mdetect.MMButtonView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * The activity itself is the SmartScrollListener callback, so reaching the end of the grid runs
 * onListEndReach below.
 */
class AllProductActivity : RetailBaseActivity() , SmartScrollListener.OnSmartScrollListener{
    companion object{
        fun newIntent(context : Context):Intent{
            return Intent(context,AllProductActivity::class.java)
        }

    }
    /**
     * Holds the paging and search state shared between the search box, the scroll callback and the
     * render methods, so all of them read and change the same page number and list.
     */
    val allproductViewModel by viewModel<AllProductViewModel>()
    private val stockViewModel by viewModel<StockViewModel>()
    /**
     * Owns the search-box subscription from initView until onDestroy disposes it.
     */
    private val compositDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        tbAllProductSecondary.bind(null,"\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038")
        initView()

        // StockViewModel states drive the permission and app-update checks. The product list only
        // loads after a permission result arrives here.
        stockViewModel.viewState.observe(this , Observer { render(it) })

        // Every AllProductViewState goes through this single when block. NullState, posted by
        // renderAllProductSuccessState, matches no branch and so does nothing.
        allproductViewModel.viewState.observe(this, Observer {
            when(it){
                is AllProductViewState.LoadingAllProductState ->{
                    renderAllProductLoadingState()
                }
                is AllProductViewState.SuccessAllProductState ->{
                    renderAllProductSuccessState(it.data)
                }
                is AllProductViewState.FailAllProductState ->{
                    renderAllProductFailState(it.msg)
                }
                is AllProductViewState.LoadingProductDetailState ->{
                    renderProductDetailLoadingState()
                }
                is AllProductViewState.SuccessProductDetailState ->{
                    renderProductDetailSuccessState(it)
                }
                is AllProductViewState.FailProductDetailState ->{
                    renderProductDetailFailState(it)
                }
                is AllProductViewState.LoadingDiscountGiftState ->{
                    renderDiscountGiftLoadingState()
                }
                is AllProductViewState.SuccessDiscountGiftState ->{
                    renderDiscountGiftSuccessState(it)
                }
                is AllProductViewState.FailDiscountGiftState ->{
                    renderDiscountGiftFailState(it.msg)
                }
            }
        })

        // setupRecycler must run before anything calls rv_product.update, because it creates the
        // adapter and registers dataObserver on it.
        setupRecycler()
        rv_product.addOnScrollListener(SmartScrollListener(this))
        vpdAllProduct.onTapBack {
            finish()
        }
        // Sets the cart badge from the stored count when the screen opens.
        // renderProductDetailSuccessState refreshes it after each add to cart.
        vpdAllProduct.bindCartCount(PreferenceUtil.getCartNotiCount())
        vpdAllProduct.onTapMenuIcon {
            startActivity(ShoppingCartActivity.newIntent(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from the cart repeats the
        // permission check. An approved result then reloads the list from page one.
        stockViewModel.checkUserPermission()
    }

    private fun render(state : StockViewState){
        when(state){
            is StockViewState.SuccessUserPermissionSuccessState -> {
                successUserPermission(state)
            }
            is StockViewState.FailUserPermissionState -> {
                toast(state.message)
            }
            is StockViewState.CheckRetailAppUpdateFailState -> {
                toast(state.msg)
            }
            is StockViewState.CheckRetailAppUpdateSuccessState -> {
                // The update prompt only appears when the returned versionName is non-empty. An
                // empty name counts as no update.
                if (state.data.data.versionName.isNotEmpty()) this.renderCheckRetailAppUpdateSuccessState(
                    state,
                    getString(R.string.update_available_title),
                    getString(R.string.update_available_message))
            }
        }
    }

    /**
     * Picks one of three outcomes. Approved or Pending with no verifymessage loads data. Reject or
     * Suspend with a message shows that message. Every other combination, such as Approved with a
     * message, shows the message or a fixed fallback. Both alerts offer a button that opens the
     * dialer with AppConstants.PHONE.
     */
    private fun successUserPermission(state: StockViewState.SuccessUserPermissionSuccessState) {
        if (( state.data.data == "Approved" ||  state.data.data == "Pending")
            && (state.data.verifymessage.isNullOrEmpty())) {
            // APPROVED SUCCESS
            stockViewModel.checkRetailAppUpdate()
            // Only this path starts the first product load. A rejected or suspended user never
            // gets a list request from this screen.
            loadAllProductList()
        }
        else if  ((state.data.data == "Reject" || state.data.data == "Suspend")
            && (!state.data.verifymessage.isNullOrEmpty()))
        {
            this.showAlert(getString(R.string.tab_title_noti_list), state.data.verifymessage, getString(R.string.call_ph)) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}"))
                startActivity(intent)
            }
        }
        else {
            this.showAlert(getString(R.string.tab_title_noti_list), state.data.verifymessage ?: "Something went wrong.", getString(R.string.call_ph)) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}"))
                startActivity(intent)
            }
        }
    }

    /**
     * Resets to page 1 and turns appending off, so the success render replaces allProductList
     * instead of adding to it.
     */
    private fun loadAllProductList(){
        allproductViewModel.current_page = 1;
        allproductViewModel.isAppend = false
        allproductViewModel.searchProduct(allproductViewModel.searchText,allproductViewModel.current_page)
    }

    private fun initView(){
        // The hint is set directly when the device renders Unicode. Otherwise the same string goes
        // through MMFontUtils.uni2zg first.
        if(MMFontUtils.isSupportUnicode(this)) {
            et_search.hint = "\u101b\u103e\u102c\u1016\u103d\u1031\u101b\u1014\u103a"
        }else{
            et_search.hint = MMFontUtils.uni2zg("\u101b\u103e\u102c\u1016\u103d\u1031\u101b\u1014\u103a")
        }
        // Search fires only after typing pauses for 200 ms. The current text emitted on subscribe
        // is skipped, so the first load waits for the permission check.
        val disposable = RxTextView.textChanges(et_search)
                .skipInitialValue()
                .debounce(200,TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    if(MMFontUtils.isSupportUnicode(this)) {
                        // The request reuses whatever current_page holds, which may be a later
                        // page left by scrolling.
                        allproductViewModel.searchText = et_search.text.toString()
                        allproductViewModel.searchProduct(allproductViewModel.searchText,allproductViewModel.current_page)

                    }else{
                        // Typed text is converted with MMFontUtils.zg2uni before it is stored, so
                        // the view model gets the same form on both kinds of device.
                        allproductViewModel.searchText = MMFontUtils.zg2uni(et_search.text.toString())
                        allproductViewModel.searchProduct(allproductViewModel.searchText,allproductViewModel.current_page)
                    }

                }

        compositDisposable.add(disposable)

    }

    private fun setupRecycler(){
        // Adds 12 as the spacing between grid cells, matching the two-column GridLayoutManager set
        // below.
        rv_product.addItemDecoration(SpacingGridItemDecorator(this,12))
        // The lambda runs with the row view as receiver, so the plain findViewById calls search
        // that row. Every branch sets both of its outcomes because recycled rows keep earlier
        // visibility and margins.
        rv_product.bind(emptyList<Product>(),R.layout.list_item_product){ data, index ->
            this.findViewById<AppCompatImageView>(R.id.ivProductHeaderLogo).visibility = View.GONE
            // Staggers the columns. Index 1 gives (1+1)%2 == 0, so the right-hand cell gets a 24dp
            // top margin. Index 0 gives 1, so the left-hand cell gets 0dp.
            if((index+1) % 2 == 0 ){
                (this.findViewById<LinearLayout>(R.id.llSubProductContainer).layoutParams as ViewGroup.MarginLayoutParams).setMargins(0,this@AllProductActivity.toDp(24).toInt(),0,0)
            }
            else (this.findViewById<LinearLayout>(R.id.llSubProductContainer).layoutParams as ViewGroup.MarginLayoutParams).setMargins(0,this@AllProductActivity.toDp(0).toInt(),0,0)


            // The buy button appears only when stock is positive. Zero or negative stock hides it
            // but still shows the number.
            if(data.qty > 0) {
                this.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.VISIBLE
                this.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = data.qty.toMMNumber().toString()
            }else{
                this.findViewById<MMButtonView>(R.id.btn_item_buy).visibility = View.GONE
                this.findViewById<MMTextView>(R.id.item_tv_stock_quantity).text = data.qty.toMMNumber() + " "
            }

            // A discountprice of 0 means no discount, so the sale and credit sale prices are
            // shown. Commission is added either way: saleprice 1000 with comissionAmount 50
            // formats 1050 through thousandSeparator and toMMNumber.
            if(data.discountprice  == 0 ){
                this.findViewById<MMTextView>(R.id.tv_product_discount_price).visibility = View.GONE
                this.findViewById<MMTextView>(R.id.tv_product_price).text = (data.saleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " \u1000\u103b\u1015\u103a / "+data.pack
                this.findViewById<MMTextView>(R.id.tv_product_credit_price).text = (data.creditSaleprice + data.comissionAmount).thousandSeparator().toMMNumber() + " \u1000\u103b\u1015\u103a / "+data.pack
            }else{
                // With a discount, the discount and credit discount prices replace the normal ones
                // in the same two text views.
                this.findViewById<MMTextView>(R.id.tv_product_price).text = (data.discountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " \u1000\u103b\u1015\u103a / "+data.pack
                this.findViewById<MMTextView>(R.id.tv_product_credit_price).text = (data.creditDiscountprice + data.comissionAmount).thousandSeparator().toMMNumber() + " \u1000\u103b\u1015\u103a / "+data.pack
            }
            this.findViewById<MMTextView>(R.id.tv_product_name).text = data.name
            // The image URL is SharedConstants.IMAGE_URL followed by the product's image path. The
            // square placeholder shows while loading and on failure.
            Glide.with(this.context).load(SharedConstants.IMAGE_URL + data.productimage).apply(
                RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square)
            ).into(this.findViewById<ImageView>(R.id.iv_product))

            // The discount flag wins: a product with both is_discount and is_gift equal to 1 shows
            // only the discount icon.
            if(data.is_discount==1){
                this.findViewById<ImageView>(R.id.iv_productDiscount).toVisible()
                this.findViewById<ImageView>(R.id.iv_productPromotion).toGone()
            }else if(data.is_gift==1){
                this.findViewById<ImageView>(R.id.iv_productDiscount).toGone()
                this.findViewById<ImageView>(R.id.iv_productPromotion).toVisible()
            }else{
                this.findViewById<ImageView>(R.id.iv_productDiscount).toGone()
                this.findViewById<ImageView>(R.id.iv_productPromotion).toGone()
            }

            // Listeners are set again on every bind, so each one holds the product currently in
            // this row. Results come back as the DiscountGift states.
            this.findViewById<ImageView>(R.id.iv_productPromotion).setOnClickListener {
                allproductViewModel.getProductGifts(data.productid, data.wholesaleid)
            }

            this.findViewById<ImageView>(R.id.iv_productDiscount).setOnClickListener {
                allproductViewModel.getProductDiscounts(data.productid, data.wholesaleid)
            }

            this.findViewById<LinearLayout>(R.id.llSubProductContainer).setOnClickListener {
                // Tapping the row opens the description alert with the view model, and its
                // add-to-cart result comes back as the ProductDetail states.
                this@AllProductActivity.showProductDescriptionInfoAlert(data,allproductViewModel)
            }

        }.layoutManager(GridLayoutManager(this,2))
        // bind must have set an adapter, or the !! throws. dataObserver is a property set when the
        // object is built, so it already exists here.
        rv_product.adapter!!.registerAdapterDataObserver(dataObserver)
    }

    private fun renderAllProductLoadingState(){
        loading.visibility = View.VISIBLE
    }



    private fun renderAllProductSuccessState(data: List<Product>){
        loading.visibility = View.GONE
        // Posting NullState replaces the stored success value, so a later re-subscription to the
        // LiveData does not apply this page a second time.
        allproductViewModel.viewState.postValue(AllProductViewState.NullState)
        if(allproductViewModel.isAppend){
            // An empty appended page only shows a snackbar and leaves the grid as it is.
            if(data.isEmpty()) {
                val snackbar = Snackbar.make(coordinator, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()
            }else {
                // Appends to the view model list and passes the whole list to the adapter. Because
                // allProductList changes before update runs, dataObserver sees the new size.
                allproductViewModel.allProductList.addAll(data.toMutableList())
                rv_product.update(allproductViewModel.allProductList)
            }
        }else {
            // A fresh load or search replaces the list outright, so an empty result clears the
            // grid and shows tv_empty.
            allproductViewModel.allProductList = data.toMutableList()
            rv_product.update(data.toMutableList())
        }
    }

    private fun renderAllProductFailState(state: String){
        loading.visibility = View.GONE
        // Rolls back the increment made in onListEndReach, so the next end-of-list scroll asks for
        // the same page again. Example: page 3 fails, the counter goes back to 2, and the next
        // scroll requests 3.
        if (allproductViewModel.isAppend) allproductViewModel.current_page -= 1
        toast(state)

    }


    private fun renderProductDetailLoadingState(){
        loading.visibility = View.VISIBLE
    }

    private fun renderProductDetailSuccessState(state: AllProductViewState.SuccessProductDetailState){
        loading.visibility = View.GONE
        if (state.data.status) {
            // The first successful add stores the returned cart id. Later adds keep the id that is
            // already saved.
            if(PreferenceUtil.getCartId() == null) {
                PreferenceUtil.saveCartId(state.data.data)
            }
            Log.e("cardId",PreferenceUtil.getCartId().toString())
            Log.e("ItemCount",state.data.itemcount.toString())
            // The server's item count replaces the stored badge count, and the toolbar updates
            // from that saved value.
            PreferenceUtil.saveCartNotiCount(state.data.itemcount)
            vpdAllProduct.bindCartCount(PreferenceUtil.getCartNotiCount())
            allproductViewModel.updateCartCount()
            var okcart = getString(R.string.ok_cart)
            if(!MMFontUtils.isSupportUnicode(this)){
                okcart = MMFontUtils.uni2zg("\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e")
            }

            // The toast text comes from name, count and unit held by the view model, not from this
            // response.
            this.showAddToCartSuccessToast( allproductViewModel.name, allproductViewModel.count, allproductViewModel.unit)
        }else {

            // status false takes this branch. Title and message are fixed strings, converted with
            // uni2zg on devices that lack Unicode support.
            val aleart = if (MMFontUtils.isSupportUnicode(this)) "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a" else MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
            val content = if (MMFontUtils.isSupportUnicode(this)) "\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b" else MMFontUtils.uni2zg("\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            showDialogWithOk(aleart,content,"OK" ) {
                it.dismiss()
            }
        }

    }

    private fun renderProductDetailFailState(state: AllProductViewState.FailProductDetailState){
        loading.visibility = View.GONE
        // Shows the view model's failure message under the same fixed title used for the
        // status-false case.
        showDialogWithOk(if(MMFontUtils.isSupportUnicode(this)) "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a" else MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"), state.msg,"OK"){
            it.dismiss()
        }
    }

    private fun renderDiscountGiftLoadingState(){
        loading.visibility = View.VISIBLE
    }

    private fun renderDiscountGiftSuccessState(state: AllProductViewState.SuccessDiscountGiftState){
        loading.visibility = View.GONE
        // An empty discount or gift result only hides the loader, with no alert.
        if(!state.data.isEmpty()){
            showProductPromotionInfoAlert(state.data,state.discount,state.gift)
        }

    }

    private fun renderDiscountGiftFailState(state: String){
        // Hides the loader and drops the message, so a failed discount or gift lookup shows
        // nothing.
        loading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the debounced search callback from reaching et_search or the view model
        // after the activity is gone.
        compositDisposable.dispose()
    }

    fun getLayoutId(): Int {
        return R.layout.fragment_all_product
    }

    /**
     * All three callbacks check allProductList, not the adapter's item count, so that list must be
     * updated before the adapter is told about a change.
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

    /**
     * The snackbar appears on every end-of-list event, before the next page is requested.
     */
    override fun onListEndReach() {
        val snackbar = Snackbar.make(coordinator, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
        //get next page products
        allproductViewModel.current_page += 1
        allproductViewModel.isAppend = true
        // Requests the next page with an empty search term and an extra true argument, unlike the
        // initial load and the search box, which pass searchText.
        allproductViewModel.searchProduct("",allproductViewModel.current_page, true)
    }
}
