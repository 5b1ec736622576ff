/*
 * Shows the shop's shopping cart and drives ordering from it. Rows are bound from the view model's
 * cart list, and their plus, minus and delete buttons send requests through ShoppingCartViewModel.
 * Each result comes back as a ShoppingCartViewState or PromotionVerifyViewState, which render and
 * renderCheckPromoCode pass to one handler per state. Successful quantity updates and confirmed
 * deletes reload the cart list, and each list load refills the rows, the view model's price
 * LiveData and the total labels. A promo code stored in PreferenceUtil shapes the displayed totals
 * and decides whether ordering verifies the code first, while the cash and credit buttons set
 * isCredit, which picks the totals shown and the amount sent.
 */
package com.rentera.retail.shoppingcart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.api.request.UpdateItemQty
import com.rentera.retail.dialog.OrderFinishDialog
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.MMTextConveter
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.update
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.KYAT

import io.reactivex.disposables.CompositeDisposable

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_shopping_cart_credit.*
import kotlinx.android.synthetic.main.list_item_cart.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingCartActivity : RetailBaseActivity() {
    internal val shoppingCartViewModel: ShoppingCartViewModel by viewModel()

    /**
     * Cleared in onStop, so any subscriptions added to it last only while the activity is started.
     */
    private val compositeDisposable: CompositeDisposable by inject()

    /**
     * Set by showCashOrderView and showCreditOrderView. It is read by bindFinalTotalAmount,
     * addToOrder and CheckPromoCodeVerifySuccessState to choose between the cash and credit
     * totals.
     */
    private var isCredit = false

    /**
     * Stays true until the first cart list arrives. While it is true, list loads hide every
     * section and show the spinner. Later reloads show no spinner.
     */
    private var init: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_cart_credit)
        rv_cart.setEmptyView(llCartEmptyView)
        // These start at zero because pointForPackage, called just below, reads totalPrice.value
        // with a non-null assertion, and a null value would throw there.
        shoppingCartViewModel.totalPrice.value = 0
        shoppingCartViewModel.creditTotalPrice.value = 0
        shoppingCartViewModel.deliveryCharge.value = 0
        pointForPackage(shoppingCartViewModel.totalPrice.value!!)

        // These calls only attach listeners and binders, so their order does not matter. The
        // view-state observers are attached later, in onStart.
        setUpAddToCartList()
        setUpVoucherDeleteListener()
        setUpOrderConfirmClickListener()
        setUpOrderClickListener()
        setUpSerivceCallListener()
        setUpBackToPreviousActivity()
        setUpPromoCodeSubmitListener()
        setUpPrizeList()

        // The receipt back control goes through onBackPressed, while ezBackView finishes the
        // activity directly.
        receiptBackView.onClickGoBack {
            onBackPressed()
        }
        ezBackView.onClickGoBack {
            finish()
        }
    }

    private fun setUpPrizeList() {
        // The prize rows start empty and are filled by rv_prize.update each time the cart list
        // loads.
        rv_prize.bind(shoppingCartViewModel.prizeList, R.layout.list_item_cart_prize, PrizeItemBinder)
    }

    private fun setUpListenPromocode() {
        // Called from every onStart, so each start adds one more observer of promoCodeViewState.
        shoppingCartViewModel.promoCodeViewState.observe(this){
            renderCheckPromoCode(it)
        }
    }

    private fun setUpPromoCodeSubmitListener() {
        edtCouponCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Keeps promoCodeText in step with the field on every keystroke, so the use button
            // submits the view model's copy rather than reading the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shoppingCartViewModel.promoCodeText = edtCouponCode.text.toString()
            }
        })
        // The result comes back through promoCodeViewState, and a success there is handled by
        // CheckPromoCodeSubmitSuccessState.
        btnCouponUse.setOnClickListener {
            shoppingCartViewModel.submitPromoCode(shoppingCartViewModel.promoCodeText)
        }
    }

    private fun setUpSerivceCallListener() {
        tvCallService.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}")))
        }
    }

    private fun setUpBackToPreviousActivity() {
        llGoBack.setOnClickListener {
            finish()
        }
    }

    private fun setUpOrderClickListener() {
        btn_order.setOnClickListener {
            addToOrder()
        }
    }

    private fun setUpOrderConfirmClickListener() {
        btn_cash_order.setOnClickListener {
            showCashOrderView()
        }
        btn_credit_order.setOnClickListener {
            showCreditOrderView()
        }

    }


    /**
     * Used on the order loading state and on the first cart list load. Later list loads leave the
     * layout alone, because init is false by then.
     */
    private fun hideAllViewWhenLoading() {
        cartDivider.visibility = View.GONE
        cartDivider2.toGone()
        llShoppingItem.visibility = View.GONE
        llCoupon.visibility = View.GONE
        llCartEmptyView.visibility = View.GONE
        btnSheetTotalPrice.visibility = View.GONE
        cvShoppingReceipt.visibility = View.GONE
    }

    /**
     * The receipt stays hidden here. It appears only through the cash or credit order buttons.
     */
    internal fun hideEmptyView() {
        cartDivider.visibility = View.VISIBLE
        llShoppingItem.visibility = View.VISIBLE
        llCoupon.visibility = View.VISIBLE
        llCartEmptyView.visibility = View.GONE
        btnSheetTotalPrice.visibility = View.VISIBLE
        cvShoppingReceipt.visibility = View.GONE
    }

    /**
     * Hides the coupon row and the total bar together with the list, so no price or order control
     * is visible on an empty cart.
     */
    internal fun showEmptyView() {
        cartDivider.visibility = View.GONE
        cartDivider2.toGone()
        llShoppingItem.visibility = View.GONE
        llCoupon.visibility = View.GONE
        llCartEmptyView.visibility = View.VISIBLE
        btnSheetTotalPrice.visibility = View.GONE
        cvShoppingReceipt.visibility = View.GONE
    }

    /**
     * isCredit must be set before bindFinalTotalAmount, because that method reads it to choose the
     * cash totals. The label colour then marks the cash receipt.
     */
    private fun showCashOrderView() {
        cartDivider.visibility = View.GONE
        cartDivider2.toGone()
        llShoppingItem.visibility = View.GONE
        llCoupon.visibility = View.GONE
        llCartEmptyView.visibility = View.GONE
        btnSheetTotalPrice.visibility = View.GONE
        cvShoppingReceipt.visibility = View.VISIBLE
        tvReceiptTitle.text = "လက်ငင်းငွေသား"
        isCredit = false
        bindFinalTotalAmount()
        tvTotalPrice.setTextColor(ContextCompat.getColor(this, R.color.colorWarning))
    }

    /**
     * Same layout as the cash receipt, but with isCredit true, so bindFinalTotalAmount shows
     * creditTotalPrice and finalCreditTotalAmount instead.
     */
    private fun showCreditOrderView() {
        cartDivider.visibility = View.GONE
        cartDivider2.toGone()
        llShoppingItem.visibility = View.GONE
        llCoupon.visibility = View.GONE
        llCartEmptyView.visibility = View.GONE
        btnSheetTotalPrice.visibility = View.GONE
        cvShoppingReceipt.visibility = View.VISIBLE
        tvReceiptTitle.text = "ခေါက်ပြန်ပေး"
        isCredit = true
        bindFinalTotalAmount()
        tvTotalPrice.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    private fun setUpAddToCartList() {

        // the binder runs with the row view as receiver
        rv_cart.bind(shoppingCartViewModel.cartList, R.layout.list_item_cart) { item, _ ->

                if(item.deliverycount>0){
                    findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.VISIBLE
                    findViewById<MMTextView>(R.id.tv_delivery_count).text = "ပို့ဆောင်မည့် အခေါက်ရေ -" + item.deliverycount

                }else{
                    findViewById<MMTextView>(R.id.tv_delivery_count).visibility = View.GONE

                }

                Log.i("HH",shoppingCartViewModel.cartList.toString())

                findViewById<MMTextView>(R.id.tv_whole_sale_name).text = item.wholesalename

                // A discountprice of zero means no discount. Both unit prices then use the sale
                // prices plus comissionAmount, with " / pack" added when pack is not null. For
                // example, saleprice 1000 and comissionAmount 50 give a cash label built from
                // 1050.
                if (item.discountprice == 0) {
                    findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.GONE
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                        if (item.pack == null) "${thousandSeparator(item.saleprice+ item.comissionAmount).toMMNumber()} ကျပ် " else "${thousandSeparator(item.saleprice+ item.comissionAmount).toMMNumber()} ကျပ် / ${item.pack}"
                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text =
                        if (item.pack == null) "${thousandSeparator(item.creditSaleprice+ item.comissionAmount).toMMNumber()} ကျပ် " else "${thousandSeparator(item.creditSaleprice+ item.comissionAmount).toMMNumber()} ကျပ် / ${item.pack}"
                } else {
                    // With a discount, both labels switch to discountprice and
                    // creditDiscountprice, each plus comissionAmount, and the percentage card is
                    // shown.
                    findViewById<MaterialCardView>(R.id.cvDiscountContainer).visibility = View.VISIBLE
                    findViewById<MMTextView>(R.id.tv_discount_percentage).visibility = View.VISIBLE
                    findViewById<MMTextView>(R.id.tv_discount_percentage).text =
                        "${item.discountPercent} %"
                    findViewById<MMTextView>(R.id.tv_product_price_per_unit).text =
                        if (item.pack == null) "${thousandSeparator(item.discountprice+ item.comissionAmount).toMMNumber()} ကျပ် " else "${thousandSeparator(item.discountprice + item.comissionAmount).toMMNumber()} ကျပ် / ${item.pack}"
                    findViewById<MMTextView>(R.id.tv_product_credit_price_per_unit).text =
                        if (item.pack == null) "${thousandSeparator(item.creditDiscountprice + item.comissionAmount).toMMNumber()} ကျပ် " else "${thousandSeparator(item.creditDiscountprice+ item.comissionAmount).toMMNumber()} ကျပ် / ${item.pack}"

                }
                // The gift line shows only when isGift is above zero. It joins giftQty and
                // giftUnit with no space between them.
                if (item.isGift>0){
                    findViewById<MMTextView>(R.id.tv_product_gift).visibility = View.VISIBLE
                    findViewById<MMTextView>(R.id.tv_product_gift).text =   "${item.giftQty}${item.giftUnit} လက်ဆောင်ရရှိ"
                }else{
                    findViewById<MMTextView>(R.id.tv_product_gift).visibility = View.GONE
                }

                findViewById<MMTextView>(R.id.tv_item_total).text = "စုစုပေါင်း - ${thousandSeparator(item.total).toMMNumber()} ကျပ်"
                findViewById<MMTextView>(R.id.tv_whole_sale_address).text = item.address
                findViewById<MMTextView>(R.id.tv_product_name).text = item.name
                findViewById<MMTextView>(R.id.tv_stock_quantity).text =
                    "${item.qty.toMMNumber()} ${item.productUnit}"

                // The same placeholder is used while loading and on error, so a missing image
                // looks like one that has not loaded yet.
                Glide.with(context)
                    .load(SharedConstants.IMAGE_URL + item.productimage)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_square)
                            .error(R.drawable.placeholder_square)
                    )
                    .into(findViewById<ShapeableImageView>(R.id.iv_product))
                Glide.with(context)
                    .load(SharedConstants.IMAGE_URL + item.photo)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_square)
                            .error(R.drawable.placeholder_square)
                    )
                    .into(findViewById<ImageView>(R.id.iv_whole_sale))

                // The quantity never drops below 1 here, so a press at 1 does nothing. Removing a
                // row goes through the delete button instead.
                iv_minus.setOnClickListener {
                    if (item.qty > 1) {
                        item.qty -= 1
                        findViewById<MMTextView>(R.id.tv_stock_quantity).text =
                            "${item.qty.toMMNumber()} ${item.productUnit}"
                        // The row total changes by one unit's cash price: discountprice if it is
                        // non-zero, otherwise saleprice, plus comissionAmount. For example,
                        // saleprice 1000, no discount and commission 50 take total 3150 at qty 3
                        // down to 3100 at qty 2.
                        item.total -= (if (item.discountprice == 0) item.saleprice else item.discountprice) + item.comissionAmount
                        findViewById<MMTextView>(R.id.tv_item_total).text =
                            "စုစုပေါင်း - ${thousandSeparator(item.total).toMMNumber()} ကျပ်"

                        // The request carries the new quantity with the cash sale and discount
                        // prices. The row's labels change at once, before the server answers.
                        val req = UpdateItemQty(
                            id = item.id, wholesaleid = item.wholesaleid,
                            productid = item.productid, saleprice = item.saleprice,
                            discountprice = item.discountprice, discountPercent = item.discountPercent,
                            qty = item.qty
                        )
                        val cartUpdateRequest = CartUpdateRequest(
                            item = req,
                            retailshopid = PreferenceUtil.getUser()?.id ?: "",
                            id = PreferenceUtil.getCartId()
                        )

                        // When the update succeeds, renderShoppingCartItemUpdateSuccessState
                        // reloads the list, so the server's totals replace the local ones computed
                        // above.
                        shoppingCartViewModel.updateCartItemQty(cartUpdateRequest)
                        shoppingCartViewModel.updateCartItem = item
                    }
                }
                // This code sets no upper limit on the quantity. Each press adds one unit price
                // and sends the same kind of update as the minus button.
                iv_plus.setOnClickListener {
                    item.qty += 1
                    findViewById<MMTextView>(R.id.tv_stock_quantity).text =
                        "${item.qty.toMMNumber()} ${item.productUnit}"
                    item.total += (if (item.discountprice == 0) item.saleprice else item.discountprice) + item.comissionAmount
                    findViewById<MMTextView>(R.id.tv_item_total).text =
                        "စုစုပေါင်း - ${thousandSeparator(item.total).toMMNumber()} ကျပ်"

                    val req = UpdateItemQty(
                        id = item.id, wholesaleid = item.wholesaleid,
                        productid = item.productid,saleprice = item.saleprice,
                        discountprice = item.discountprice,discountPercent = item.discountPercent,
                        qty = item.qty
                    )
                    val cartUpdateRequest = CartUpdateRequest(
                        item = req,
                        retailshopid = PreferenceUtil.getUser()?.id ?: "",
                        id = PreferenceUtil.getCartId()
                    )

                    shoppingCartViewModel.updateCartItemQty(cartUpdateRequest)
                    shoppingCartViewModel.updateCartItem = item
                }

                btn_delete.setOnClickListener {

                    // Each text is kept as Unicode or passed through MMFontUtils.uni2zg, depending
                    // on MMFontUtils.isSupportUnicode for this context.
                    val title = if (MMFontUtils.isSupportUnicode(context)){
                        "သတိပေးချက်"
                    } else {
                        MMFontUtils.uni2zg("သတိပေးချက်")
                    }

                    val content = if (MMFontUtils.isSupportUnicode(context)) {
                        "ဤပစ္စည်းကို မ၀ယ်ယူတော့မှာ သေချာပါသလား။"
                    } else {
                        MMFontUtils.uni2zg("ဤပစ္စည်းကို မ၀ယ်ယူတော့မှာ သေချာပါသလား။")
                    }

                    // Only the confirm action calls deleteCartItem. The cancel action only closes
                    // the dialog.
                    showDialogWithOkAndCancel(
                        title,
                        content,
                        "သေချာပါသည်။",
                        "မဖျက်တော့ပါ။",
                        {
                            it.dismiss()
                            shoppingCartViewModel.deleteCartItem(item)
                        },
                        { it.dismiss() }
                    )
                }
            }.layoutManager(LinearLayoutManager(this))

        // Bound to an empty list with a no-op binder. The three empty strings passed later on each
        // non-empty load give three rows that this binder never fills.
        rv_relatedProduct.bind(listOf<Any>(), R.layout.list_item_cart_related_product) { _, _ -> }
            .layoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
    }

    /**
     * Asks for confirmation first. Nothing is sent unless the user confirms.
     */
    private fun addToOrder() {

        val title = if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        val content = if (MMFontUtils.isSupportUnicode(this)) {
            "အော်ဒါတင်ရန် သေချာပါသလား"
        } else {
            MMFontUtils.uni2zg("အော်ဒါတင်ရန် သေချာပါသလား")
        }
        showDialogWithOkAndCancel(
            title,
            content,
            "သေချာပါသည်",
            "မလုပ်တော့ပါ",
            {
                it.dismiss()
                // Checks the view model's cartList, which the latest list load replaces, not the
                // rows on screen.
                if (shoppingCartViewModel.cartList.isNotEmpty()) {
                    // With a stored promo code the order is not placed here. verifyPromoCode runs
                    // first, and CheckPromoCodeVerifySuccessState places the order only if the
                    // code still passes.
                    if (PreferenceUtil.getPromoCode() != null) {
                        PreferenceUtil.getPromoCode()?.promocode?.let { code ->
                            shoppingCartViewModel.verifyPromoCode(code)
                        }
                    } else {
                        // A cash order sends 0 as the amount. A credit order sends
                        // finalCreditTotalAmount, and the empty string stands for no promo code.
                        val amount = if (isCredit) shoppingCartViewModel.finalCreditTotalAmount else 0
                        shoppingCartViewModel.order(OrderRequest(PreferenceUtil.getCartId() ?: "", "", amount))
                    }
                } else {
                    alert("Please add item to your order list.", title) {
                        positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
                    }.show()
                }
            },
            { it.dismiss() }
        )
    }

    /**
     * Only the loading state shows the spinner. Each of the other three branches hides it, and may
     * show an alert or place an order.
     */
    private fun renderCheckPromoCode(it: PromotionVerifyViewState) {
        when(it) {
            is PromotionVerifyViewState.PromotionVerifyLoadingState -> {
                CheckPromoCodeLoadingState()
            }
            is PromotionVerifyViewState.PromotionVerifySuccessState-> {
                CheckPromoCodeVerifySuccessState(it)

            }
            is PromotionVerifyViewState.PromotionVerifyFailState -> {
                CheckPromoCodeFailState(it)
            }
            is PromotionVerifyViewState.PromotionSubmitSuccessState-> {
                CheckPromoCodeSubmitSuccessState(it)
            }
        }

    }

    private fun CheckPromoCodeFailState(it: PromotionVerifyViewState.PromotionVerifyFailState) {
        loading.visibility = View.GONE

        val title = if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(it.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun CheckPromoCodeLoadingState() {
        loading.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Both observers are attached with this activity as owner, and onStop clears the view
        // model's state before the next start.
        setUpListenPromocode()

        shoppingCartViewModel.viewState.observe(this, Observer {
            render(it)
        })
    }

    /**
     * Changes tvTotalShoppingPrice only when a promo code is stored and its minimumAmount is
     * strictly below totalPrice. Otherwise the label keeps its previous text.
     */
    fun promoCode(totalPrice: Int) {
        Log.e("HereAreTotalPrice",PreferenceUtil.getPromoCode().toString())
        if (PreferenceUtil.getPromoCode() != null) {

            if (PreferenceUtil.getPromoCode()?.minimumAmount!! < totalPrice) {

                // A discountPrecent of 0 means a fixed discount, and the result is floored at
                // zero. For example, total 10000 with discountAmount 3000 shows 7000, while total
                // 2000 shows 0.
                if (PreferenceUtil.getPromoCode() != null && PreferenceUtil.getPromoCode()?.discountPrecent == 0 ) {
                    if (totalPrice<PreferenceUtil.getPromoCode()?.discountAmount!!){
                        tvTotalShoppingPrice.text =
                            "${0.toMMNumber()}ကျပ်"

                    }else{
                        tvTotalShoppingPrice.text =
                            "${thousandSeparator(totalPrice - PreferenceUtil.getPromoCode()?.discountAmount!!)?.toMMNumber()}ကျပ်"

                    }

                }
                else {
                    // For a percentage code, the label shows the view model's finalTotalAmount
                    // instead of working out the discount here.
                    tvTotalShoppingPrice.text =
                        "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်"
                }
            }


        }
    }

    internal fun bindTotalItemInCart(total: Int? = 0) {
            // The count is turned into Myanmar digits by MMTextConveter before it is placed in the
            // label text.
            tvTotalItemInCart.text = "ပစ္စည်း ${MMTextConveter.convertToMyanmarText(total.toString())} မျိုး"
    }

    private fun render(data: ShoppingCartViewState) {
        when (data) {
            is ShoppingCartViewState.ShoppingCartLoadingState -> {
                hideAllViewWhenLoading()
                renderShoppingCartLoadingState()
            }
            is ShoppingCartViewState.ShoppingCartSuccessState -> {
                renderShoppingCartSuccessState(data)
            }
            is ShoppingCartViewState.ShoppingCartFailState -> {
                renderShoppingCartFailState(data)
            }
            is ShoppingCartViewState.ShoppingCartListLoadingState -> {
                // Only the first list load blanks the screen. Reloads after a quantity change or
                // delete keep the list visible while the new one arrives.
                if (init) {
                    hideAllViewWhenLoading()
                }
                renderShoppingCartListLoadingState()
            }
            is ShoppingCartViewState.ShoppingCartListSuccessState -> {
                renderShoppingCartListSuccessState(data)
                // init is cleared only after the success handler has run, so that handler still
                // sees the first-load value.
                init = false
            }
            is ShoppingCartViewState.ShoppingCartListFailState -> {
                renderShoppingCartListFailState(data)
            }
            is ShoppingCartViewState.ShoppingCartDeleteLoadingState -> {
                renderShoppingCartDeleteLoadingState()
            }
            is ShoppingCartViewState.ShoppingCartDeleteSuccessState -> {
                renderShoppingCartDeleteSuccessState(data)
            }
            is ShoppingCartViewState.ShoppingCartDeleteFailState -> {
                renderShoppingCartDeleteFailState(data)
            }
            is ShoppingCartViewState.ShoppingCartItemUpdateLoadingState -> {
                renderShoppingCartItemUpdateLoadingState()
            }
            is ShoppingCartViewState.ShoppingCartItemUpdateSuccessState -> {
                renderShoppingCartItemUpdateSuccessState(data)
            }
            is ShoppingCartViewState.ShoppingCartItemUpdateFailState -> {
                renderShoppingCartItemUpdateFailState(data)
            }
            is ShoppingCartViewState.PackagePointSuccessState -> {
                renderPackageSuccessState(data)
            }
            is ShoppingCartViewState.PackagePointFailState -> {
                renderPackageFailState(data)
            }
            is ShoppingCartViewState.DeliFeeListLoadingState -> {
                renderDeliFeeListLoadingState()
            }
            is ShoppingCartViewState.DeliFeeListFailState -> {
                renderDeliFeeListFailState(data)
            }
            is ShoppingCartViewState.DeliFeeListSuccessState -> {
                renderDeliFeeListSuccessState(data)
            }
        }
    }



    // package point
    fun pointForPackage(totalPrice: Int) {
        // The point label is set only when package_point is non-zero and package_minimum_amount is
        // strictly below the view model's totalPrice value. Otherwise the label is left unchanged.
        Log.e("MInimunAmountMethod" , "${shoppingCartViewModel.package_minimum_amount}---${totalPrice}")
        if ( shoppingCartViewModel.package_point != 0 ) {
            if (shoppingCartViewModel.package_minimum_amount < shoppingCartViewModel.totalPrice.value!! ) {
                package_point.text = shoppingCartViewModel.package_point.toString()
            }
        }
    }

    private fun renderPackageSuccessState(it: ShoppingCartViewState.PackagePointSuccessState) {
        // These values are stored in the view model so that later pointForPackage calls, made on
        // each list load and total change, test against them.
        shoppingCartViewModel.package_point = it.data.point
        shoppingCartViewModel.package_minimum_amount = it.data.minimunAmount
        Log.e("MInimunAmount" , "${shoppingCartViewModel.package_minimum_amount}---${shoppingCartViewModel.totalPrice.value!!}")
        if ( shoppingCartViewModel.package_point != 0 ) {
            if (shoppingCartViewModel.package_minimum_amount < shoppingCartViewModel.totalPrice.value!! ) {
                package_point.text = shoppingCartViewModel.package_point.toString()
            }
        }
        // hideEmptyView also hides the receipt card, so this result returns the screen to the cart
        // list even if a receipt was showing.
        if (shoppingCartViewModel.cartList.isNullOrEmpty()) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
    }

    private fun renderPackageFailState(it: ShoppingCartViewState.PackagePointFailState) {
        loading.visibility = View.GONE
        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(it.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun renderShoppingCartLoadingState() {
        loading.visibility = View.VISIBLE
    }

    /**
     * Handles the order result. Whatever the outcome, OrderFinishDialog is shown at the end, and
     * its callback finishes the activity.
     */
    private fun renderShoppingCartSuccessState(data: ShoppingCartViewState.ShoppingCartSuccessState) {
        loading.visibility = View.GONE
        // Unless the message equals "MTKFailed", the stored cart id is cleared and the cart count
        // is reset. The next cart therefore starts without this id.
        if (data.data.message != "MTKFailed") {
            PreferenceUtil.saveCartId(null)
            PreferenceUtil.resetCartCount()
        }

        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        val content =  if (MMFontUtils.isSupportUnicode(this)){
            data.data.message
        } else {
            MMFontUtils.uni2zg(data.data.message)
        }

        // A non-null payload clears the stored promo code. A null payload keeps the code and shows
        // an English alert before the finish dialog.
        if (data.data.data != null) {
            PreferenceUtil.savePromoCode(null)
        } else {
            alert("Your cannot order this time :(", title) {
                positiveButton(android.R.string.ok) { dialog -> dialog.dismiss() }
            }.show()
        }
        OrderFinishDialog{
            finish()
        }.show(supportFragmentManager,"")
    }

    private fun goToAllProduct() {
        // The saved marker is set before MainActivity starts. CLEAR_TASK together with NEW_TASK
        // removes the current task, so MainActivity becomes its root.
        PreferenceUtil.saveToCart("ToAllProduct")
        startActivity(intentFor<MainActivity>().also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })

    }

    private fun goToOrigin() {
        startActivity(intentFor<MainActivity>().also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }


    private fun renderShoppingCartFailState(it: ShoppingCartViewState.ShoppingCartFailState) {
        loading.visibility = View.GONE

        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(it.msg, title) {
            // Unlike the other failure alerts, confirming this one also finishes the activity.
            positiveButton(android.R.string.yes) { dialog ->
                dialog.dismiss()
                this@ShoppingCartActivity.finish()
            }
        }.show()
    }

    private fun renderShoppingCartListLoadingState() {
        if (init) {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Refills the prize rows and requests the package points each time, even when the cart payload
     * itself is null.
     */
    private fun renderShoppingCartListSuccessState(data: ShoppingCartViewState.ShoppingCartListSuccessState) {
        loading.visibility = View.GONE

        rv_prize.update(data.dataPrize.data.toMutableList())

        shoppingCartViewModel.getPoint()

        data.data.data?.let {
            // A null or empty items list resets cartList to a fresh empty list and shows the empty
            // view. The price LiveData keep their previous values.
            if (it.items.isNullOrEmpty()) {
                shoppingCartViewModel.cartList = ArrayList()
                rv_cart.update(shoppingCartViewModel.cartList)
                showEmptyView()
            } else {
                // The rows are refilled on every load, so a deleted item leaves the screen and
                // changed quantities show the server's totals.
                rv_cart.update(it.items.toMutableList())

                // Each list load replaces cartList and the price, charge, tax, care and weight
                // values, so every later total reads the server's figures.
                bindTotalItemInCart(it.items.size)
                shoppingCartViewModel.cartList = it.items.toMutableList()
                shoppingCartViewModel.totalPrice.value = it.totalamount
                shoppingCartViewModel.creditTotalPrice.value = it.creditTotalAmount
                pointForPackage(it.totalamount)
                promoCode(it.totalamount)
                shoppingCartViewModel.deliveryCharge.value = it.deliverycharges
                shoppingCartViewModel.taxCharge.value = it.tax
                shoppingCartViewModel.careAmount.value = it.careAmount
                shoppingCartViewModel.weightCharge.value = it.weightCharges
                hideEmptyView()
                // Runs after the new totals are stored, so the coupon card and discount label
                // reflect this load.
                setUpPromoCodeIfAlreadyHave()

                rv_relatedProduct.update(mutableListOf<String>("", "", ""))
            }

            // Shows the cash total. When the list is empty, this is whatever totalPrice held
            // before, which starts at 0 from onCreate.
            tvCurrentTotalPrice.text = "${shoppingCartViewModel.totalPrice.value?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"
            pointForPackage(shoppingCartViewModel.totalPrice.value!!)
            promoCode(shoppingCartViewModel.totalPrice.value!!)


            // A stored promo code with free delivery shows the delivery fee as zero. Otherwise the
            // label shows the loaded charge with a plus sign.
            if (PreferenceUtil.getPromoCode()?.isFreeDeliveryCharges == true) {
                tvDeliPrice.text = "- ${"0".toMMNumber()} ကျပ်"
            } else {
                tvDeliPrice.text =
                    "+ ${shoppingCartViewModel.deliveryCharge.value?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"
            }

            tvTaxPrice.text =  "${shoppingCartViewModel.taxCharge.value?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"


            // The listener is set again on each load. Pressing the icon requests the fee list, and
            // the result opens the info dialog.
            ivInfoDeliveryFee.setOnClickListener {
                shoppingCartViewModel.getDeliveryFeeList()
            }
        }

    }

    private fun renderShoppingCartListFailState(data: ShoppingCartViewState.ShoppingCartListFailState) {
        loading.visibility = View.GONE
        // A failed load shows the empty view as well as the alert, so no stale prices stay
        // visible.
        showEmptyView()

        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(data.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun renderShoppingCartDeleteLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderShoppingCartDeleteSuccessState(data: ShoppingCartViewState.ShoppingCartDeleteSuccessState) {
        loading.visibility = View.GONE
        // The badge count is saved from the server's itemcount before the result flag is checked.
        PreferenceUtil.saveCartNotiCount(data.data.itemcount)
        Log.e("Count", data.data.itemcount.toString())
        // Only a true result shows the alert, and the list is reloaded only when it is confirmed.
        // A false result just hides the spinner.
        if (data.data.data) {
            val title =  if (MMFontUtils.isSupportUnicode(this)){
                "အသိပေးချက်"
            } else {
                MMFontUtils.uni2zg("အသိပေးချက်")
            }

            val message =  if (MMFontUtils.isSupportUnicode(this)){
                "ဖျက်ပြီးပါပြီ။။"
            } else {
                MMFontUtils.uni2zg("ဖျက်ပြီးပါပြီ။။")
            }

            alert(message, title) {
                positiveButton(android.R.string.yes) { dialog ->
                    dialog.dismiss()
                    this@ShoppingCartActivity.shoppingCartViewModel.loadCartList(PreferenceUtil.getCartId() ?: "")
                }
            }.show()
        }
    }

    private fun renderShoppingCartDeleteFailState(data: ShoppingCartViewState.ShoppingCartDeleteFailState) {
        loading.visibility = View.GONE
        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(data.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun renderShoppingCartItemUpdateLoadingState() {
        // After the first list load this shows no spinner, so quantity changes keep the screen
        // still.
        if (init) {
            loading.visibility = View.VISIBLE
        }
    }

    private fun renderShoppingCartItemUpdateFailState(data: ShoppingCartViewState.ShoppingCartItemUpdateFailState) {
        loading.visibility = View.GONE
        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(data.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    /**
     * The list is reloaded only when the returned data is non-empty. Otherwise the spinner is left
     * as it was.
     */
    private fun renderShoppingCartItemUpdateSuccessState(data: ShoppingCartViewState.ShoppingCartItemUpdateSuccessState) {
        data.data.data?.let {
            if (it.isNotEmpty()) {
                // INVISIBLE hides the spinner but keeps its space in the layout, unlike the GONE
                // used elsewhere.
                loading.visibility = View.INVISIBLE

                shoppingCartViewModel.loadCartList(PreferenceUtil.getCartId() ?: "")
            }
        }
    }


    // DELIVERY FEE
    private fun renderDeliFeeListLoadingState() {
        loading.visibility = View.VISIBLE
    }

    private fun renderDeliFeeListFailState(it: ShoppingCartViewState.DeliFeeListFailState) {
        loading.visibility = View.GONE
        val title =  if (MMFontUtils.isSupportUnicode(this)){
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }

        alert(it.msg, title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun renderDeliFeeListSuccessState(data: ShoppingCartViewState.DeliFeeListSuccessState) {
        loading.visibility = View.GONE
        // The dialog opens only when data is present. It reads deliveryFeeList, which is stored
        // here first.
        data.data?.let {
            shoppingCartViewModel.deliveryFeeList = it
            showInfoDeliveryFeeAlert()
        }
    }



    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()

        // Clearing the view model's state here keeps the next start from receiving the last state
        // again.
        shoppingCartViewModel.clearState()
    }


    override fun onResume() {
        super.onResume()

        // An empty or null cartList shows zero totals. Otherwise the stored totals are bound and
        // the price LiveData are observed.
        if (shoppingCartViewModel.cartList.isNullOrEmpty()) {
            tvTotalPrice.text = "0 ကျပ် "
            pointForPackage(0)
            promoCode(0)
            tvDeliPrice.text =   "0 ကျပ် "
        } else {
            bindFinalTotalAmount()
            // The observers are attached on each resume with this activity as owner. Later changes
            // to totalPrice, deliveryCharge or taxCharge update the labels directly.
            shoppingCartViewModel.totalPrice.observe(this, Observer {
                tvCurrentTotalPrice.text = "${it?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"
                // Each value is asserted non-null, which relies on onCreate setting totalPrice to
                // 0 first.
                pointForPackage(it!!)
                promoCode(it!!)
            })
            shoppingCartViewModel.deliveryCharge.observe(this, Observer {
                tvDeliPrice.text = "+ ${it?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"
            })
            shoppingCartViewModel.taxCharge.observe(this, Observer {
                tvTaxPrice.text = "${it?.let { value -> thousandSeparator(value) }?.toMMNumber()} ကျပ်"
            })
        }
    }

    private fun setUpPromoCodeIfAlreadyHave() {
        val promoCode = PreferenceUtil.getPromoCode()
        // A stored code counts only when its promocode field is set. Otherwise the coupon card is
        // hidden and the discount shows 0.
        if (promoCode?.promocode == null ) {
            cvCouponInfo.visibility = View.GONE
            tvDiscountPrice.text = "${0.toMMNumber()} ကျပ်"
        } else {

            cvCouponInfo.visibility = View.VISIBLE
            tvDiscountPrice.text = "- ${thousandSeparator(shoppingCartViewModel.discountPrice)?.toMMNumber()} ကျပ်"

            tvCouponCodeName.text = promoCode.promocode
            // A discountAmount of 0 means a percentage code, so the label shows discountPrecent.
            // Any other value is shown as a fixed amount.
            if (promoCode.discountAmount == 0) {
                tvCouponPercent.text = "${thousandSeparator(promoCode.discountPrecent)?.toMMNumber()}% လျှော့ဈေး"
            } else {
                tvCouponPercent.text = "${thousandSeparator(promoCode.discountAmount)?.toMMNumber()} ကျပ်"
            }
            if (promoCode.isFreeDeliveryCharges) {
                tvDeliPrice.text = "${0.toMMNumber()} ကျပ်"
            }
        }

        // Removing the coupon clears the stored code and resets the totals to finalTotalAmount,
        // which is the cash total even on the credit receipt.
        ivDeleteCoupon.setOnClickListener {
            PreferenceUtil.savePromoCode(null)
            cvCouponInfo.visibility = View.GONE
            tvTotalPrice.text = "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်"
            tvTotalShoppingPrice.text =  "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်"
            tvDiscountPrice.text =  "${0.toMMNumber()} ကျပ်"
            tvDeliPrice.text = "+ ${shoppingCartViewModel.deliveryCharge.value?.toMMNumber()} ကျပ်"
        }
    }

    /**
     * Every total label follows isCredit: the cash figures are totalPrice and finalTotalAmount,
     * and the credit figures are creditTotalPrice and finalCreditTotalAmount.
     */
    private fun bindFinalTotalAmount() {
        tvCurrentTotalPrice.text = if (!isCredit) "${shoppingCartViewModel.totalPrice.value?.let { thousandSeparator(it) }?.toMMNumber()} ကျပ်" else "${shoppingCartViewModel.creditTotalPrice.value?.let { thousandSeparator(it) }?.toMMNumber()} ကျပ်"
        tvTotalPrice.text = if (!isCredit)       "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်" else "${thousandSeparator(shoppingCartViewModel.finalCreditTotalAmount)?.toMMNumber()} ကျပ်"
        tvTotalShoppingPrice.text = if (!isCredit)       "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်" else "${thousandSeparator(shoppingCartViewModel.finalCreditTotalAmount)?.toMMNumber()} ကျပ်"


        // The care and pay-now rows show only when careAmount is set and rounds to a non-zero
        // whole number. For example, 0.4 rounds to 0 and hides them, while 0.6 shows them.
        if (shoppingCartViewModel.careAmount.value!=null&&shoppingCartViewModel.careAmount.value?.roundToInt()!=0){
            layout_loanCareAmount.toVisible()
            layout_payNowAmount.toVisible()
            tvLoanCareAmount.text = "${shoppingCartViewModel.careAmount.value?.let { thousandSeparator(it) }?.toMMNumber()}ကျပ်"
            tvPayNowAmount.text = if (!isCredit) "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()}ကျပ်" else "${thousandSeparator(shoppingCartViewModel.finalCreditTotalAmount)?.toMMNumber()}ကျပ်"
        }else{
            layout_loanCareAmount.toGone()
            layout_payNowAmount.toGone()
        }

        // The weight charge row shows only for a non-null, non-zero charge, and it is written with
        // a leading plus sign.
        if (shoppingCartViewModel.weightCharge.value !=null&&shoppingCartViewModel.weightCharge.value!=0){
            layout_weightCharge.toVisible()
            tvWeightCharge.text = "+ ${shoppingCartViewModel.weightCharge.value?.let { thousandSeparator(it) }?.toMMNumber()} $KYAT"
        }
        else{
            layout_weightCharge.toGone()
        }

    }
    /**
     * Runs after ordering with a stored code. Only the first branch places the order, and the
     * other two only show alerts.
     */
    private fun CheckPromoCodeVerifySuccessState(it: PromotionVerifyViewState.PromotionVerifySuccessState) {
        loading.visibility = View.GONE
        // As in addToOrder, cash sends 0 and credit sends finalCreditTotalAmount.
        val currentTotalAmount = if (isCredit) shoppingCartViewModel.finalCreditTotalAmount else 0
        // The minimum is tested against the cash totalPrice, with a missing total counted as 0. A
        // total equal to minimumAmount is accepted.
        if (it.data.message == "Success" && (shoppingCartViewModel.totalPrice.value ?: 0) >= it.data.data.minimumAmount ) {
            shoppingCartViewModel.order(
                OrderRequest(
                    PreferenceUtil.getCartId() ?: "",
                    PreferenceUtil.getPromoCode()?.promocode ?: "",
                    currentTotalAmount
                )
            )
            // The field and the view model's copy are cleared after the order call. The stored
            // promo code stays until the order succeeds.
            shoppingCartViewModel.promoCodeText = ""
            edtCouponCode.setText("")
        }
        else if (it.data.message == "Success" && (shoppingCartViewModel.totalPrice.value ?: 0) < it.data.data.minimumAmount ) {
            showCouponAmountLimitUnavailableDialog()
        }
        else {
            // Any response other than "Success" ends in this alert. The text is converted with
            // uni2zg when Unicode is not supported.
            var title =   "အသိပေးချက်"
            var message =   "ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။"
            if (!MMFontUtils.isSupportUnicode(this)){
                title =  MMFontUtils.uni2zg(title)
                message =  MMFontUtils.uni2zg(message)

            }
            alert(message, title) {
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()
        }
    }

    private fun showCouponAmountLimitUnavailableDialog() {
        var title = "အသိပေးချက်"
        if (!MMFontUtils.isSupportUnicode(this)){
            title =  MMFontUtils.uni2zg(title)
        }
        alert( "ဘောင်ချာကုဒ်သုံးရန် ငွေအမောင့်် မပြည့််မီပါ။", title) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()

    }

    /**
     * Handles an entered code. Only the first branch stores it, and the second branch also removes
     * any code stored before.
     */
    private fun CheckPromoCodeSubmitSuccessState(it: PromotionVerifyViewState.PromotionSubmitSuccessState) {
        loading.visibility = View.GONE

        // The same minimum test as in verification: the cash totalPrice must be at least
        // minimumAmount.
        if (it.data.message == "Success" && (shoppingCartViewModel.totalPrice.value ?: 0) >= it.data.data.minimumAmount ) {
            PreferenceUtil.savePromoCode(it.data.data)
            var title = "Success"
            if (!MMFontUtils.isSupportUnicode(this)){
                title =  MMFontUtils.uni2zg(title)
            }
            shoppingCartViewModel.promoCodeText = ""
            edtCouponCode.setText("")
            alert("ဘောင်ချာကုဒ် အသုံးပြုခြင်း အောင်မြင်ပါသည်။", title) {
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()
            // Called after the code is saved, so the coupon card reads the new code. The totals
            // are then reset to the cash finalTotalAmount.
            setUpPromoCodeIfAlreadyHave()
            tvTotalPrice.text = "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်"
            tvTotalShoppingPrice.text =  "${thousandSeparator(shoppingCartViewModel.finalTotalAmount)?.toMMNumber()} ကျပ်"
        }
        else if (it.data.message == "Success" && (shoppingCartViewModel.totalPrice.value ?: 0) < it.data.data.minimumAmount ) {
            // A valid code under its minimum also clears any previously stored code, so the next
            // order sends none.
            PreferenceUtil.savePromoCode(null)
            var title = "အသိပေးချက်"
            if (!MMFontUtils.isSupportUnicode(this)){
                title =  MMFontUtils.uni2zg(title)
            }
            shoppingCartViewModel.promoCodeText = ""
            edtCouponCode.setText("")
            alert("ဘောင်ချာကုဒ်သုံးရန် ငွေအမောင့်် မပြည့််မီပါ။", title) {
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()
        }
        else {
            var title =   "အသိပေးချက်"
            var message =   "ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။"
            if (!MMFontUtils.isSupportUnicode(this)){
                title =  MMFontUtils.uni2zg(title)
                message =  MMFontUtils.uni2zg(message)
            }
            alert(message, title) {
                positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
            }.show()
        }
    }

    private fun setUpVoucherDeleteListener() {
    }

    //showDialog
    private fun showInfoDeliveryFeeAlert() {
        // The views are looked up on the inflated view after show(), so their content is filled in
        // while the dialog is already open.
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_dialog_info_deliveryfee, null)
        builder.setView(view)
        val alertDialog = builder.create()
        // The window background is made transparent, so only the custom layout's own background is
        // visible.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()

        // The dialog's total line shows the weight charge from the last cart load, not a sum of
        // the listed fees.
        view.findViewById<MMTextView>(R.id.tvTotalCount).text = "${shoppingCartViewModel.weightCharge.value?.let { thousandSeparator(it) }?.toMMNumber()} $KYAT"
        view.findViewById<RecyclerView>(R.id.rv_deliveryFee).bind(
            shoppingCartViewModel.deliveryFeeList,
            R.layout.list_item_info_deliveryfee,
            DeliveryFeeItemBinder
        )
    }

    companion object {
        /**
         * The intent carries no extras. The screen loads its cart from the id stored in
         * PreferenceUtil.
         */
        fun newIntent(c: Context) = Intent(c, ShoppingCartActivity::class.java)
    }
}
