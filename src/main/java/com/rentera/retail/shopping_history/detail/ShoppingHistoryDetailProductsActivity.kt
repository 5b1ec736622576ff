/*
 * Shows one past order: it loads the order's items by id, lists them in titled sections with a
 * price summary at the end, and lets the user pay any balance still owed. onCreate registers the
 * list binders, sets up the toolbar and the pay button, starts the load and sends every view state
 * to render, which hands each kind of state to its own handler. A successful load stores the order
 * in shoppingHistoryDetailItems, which the payment dialog later reads to work out the balance. The
 * price row's callback and the delivery-fee dialog share state through viewModel.weightCharges and
 * viewModel.deliveryFeeList. A payment request that succeeds opens QRCodeActivity.
 */
package com.rentera.retail.shopping_history.detail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.rentera.retail.R
import com.rentera.retail.activities.QRCodeActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.ShoppingHistoryDetailProductPriceItemViewBinder
import com.rentera.retail.adapters.ShoppingHistoryDetailProductsItemViewBinder
import com.rentera.retail.data.api.request.PaymentQRRequest
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryDetailItems
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryProduct
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.DeliveryFeeListSuccess
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.Fail
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.Loading
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.QRFail
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.QRLoading
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.QRSuccess
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus.Success
import com.rentera.retail.utils.DateFormatUtil
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.viewbinder.ShoppingHistoryProductDetailTitleViewBinder
import com.rentera.retail.vos.ShoppingHistoryDetailProductPriceVO
import com.rentera.retail.vos.ShoppingHistoryProductDetailTitleVO
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.getKYAT
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.MMFontUtils

import kotlinx.android.synthetic.main.activity_shopping_history_detail_products.*
import kotlinx.android.synthetic.main.custom_dialog_choosepayment.view.*
import kotlinx.android.synthetic.main.custom_dialog_info_deliveryfee.view.*
import kotlinx.android.synthetic.main.list_item_info_deliveryfee.view.*

import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingHistoryDetailProductsActivity : RetailBaseActivity() {
    /**
     * One adapter serves the whole list. Each row type must be registered on it before a list
     * holding that type is set.
     */
    private val adapter : MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * Besides loading data, the view model holds weightCharges and deliveryFeeList between the
     * price row's callback and the delivery-fee dialog.
     */
    val viewModel : ShoppingHistoryDetailProductsViewModel by viewModel()

    /**
     * Stays null until the first Success state. Until then the payment dialog starts from a
     * balance of 0, and pressing submit neither sends a request nor closes the dialog.
     */
    private var shoppingHistoryDetailItems: ShoppingHistoryDetailItems? = null


    private fun setUpToolbar() {
        vtpOrderDetailProduct.onTapBack { finish() }
        vtpOrderDetailProduct.hideIcon()
        // The date extra is read twice, once for the date and once for the weekday. A missing
        // extra becomes an empty string.
        tbOrderDetailProduct.bind(R.drawable.ic_notes_tool_bar, "${DateFormatUtil.getMMDateFormatWithDot(intent.getStringExtra(TITLE_DATE_KEY)?:"")} ${DateFormatUtil.getMMDayOfWeek(intent.getStringExtra(TITLE_DATE_KEY)?:"")}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_history_detail_products)
        // The binders are registered before anything is loaded, so rows arriving in a Success
        // state already have a binder.
        registerAdapters()
        setUpToolbar()
        setupUI()
        // A missing order id is sent to the load as an empty string.
        viewModel.loadHistoryProductItems(intent?.extras?.getString(ORDER_ID_KEY) ?: "")
        rvShoppingHistoryDetailProducts.adapter = adapter
        viewModel.viewState.observe(this){
            render(it)
        }
    }
    private fun setupUI() {
        btn_payNow.setOnClickListener{
            showPaymentChooseAlert()
        }
    }

    /**
     * Loading and QRLoading show the spinner. Every other state hides it, either here or in its
     * own handler.
     */
    private fun render(state: ShoppingHistoryDetailProductsListStatus) {
        when (state) {
            is Loading -> {
                loadingShoppingHistoryProductDetail.visibility = View.VISIBLE
            }
            is Fail -> {
                loadingShoppingHistoryProductDetail.visibility = View.GONE
                alert(state.message, getErrorTitle()) {
                    positiveButton(android.R.string.yes) { it.dismiss() }
                }.show()

            }
            is Success -> {
                loadingShoppingHistoryProductDetail.visibility = View.GONE
                success(state)
            }
            is DeliveryFeeListSuccess -> {
                renderSuccessDeliveryFeeListState(state)
            }
            is QRLoading -> {
                renderLoadingQRState()
            }
            is QRSuccess -> {
                renderSuccessQRState(state)
            }
            is QRFail -> {
                renderFailQRState(state)
            }
        }

    }
    private fun registerAdapters() {
        registerProductTitleAdapter()
        registerProductListAdapter()
        registerProductPriceAdapter()
    }

    private fun registerProductPriceAdapter() {
        // Tapping the weight-charge part of the price row stores the amount on the view model and
        // then asks for the delivery-fee list for the same order. The DeliveryFeeListSuccess state
        // that follows opens the dialog that shows this stored amount.
        adapter.register(ShoppingHistoryDetailProductPriceVO::class.java, ShoppingHistoryDetailProductPriceItemViewBinder{ weightChanges->
            viewModel.weightCharges = weightChanges
            viewModel.getDeliveryFeeList(intent?.extras?.getString(ORDER_ID_KEY) ?: "")
        }
        )
    }

    private fun registerProductListAdapter() {
        adapter.register(ShoppingHistoryProduct::class.java, ShoppingHistoryDetailProductsItemViewBinder())
    }

    private fun registerProductTitleAdapter() {
        adapter.register(ShoppingHistoryProductDetailTitleVO::class.java, ShoppingHistoryProductDetailTitleViewBinder())
    }

    private fun success(data: Success) {
        // The count in the toolbar covers only productItem, not lost or returned items. It is left
        // unchanged when productItem is empty.
        if(data.data.productItem.isNotEmpty()) tbOrderDetailProduct.bindEndLabel("စုစုပေါင်း ${toMMNumber(data.data.productItem.size)} မျိုး")
        // Rows appear in this order: a title row and the ordered products, then an optional lost
        // section, an optional returned section, and the price summary last.
        val tempList = ArrayList<Any>()

        val shoppingHistoryDetailProductPriceVO = ShoppingHistoryDetailProductPriceVO(
            data.data.totalPrice,
            data.data.careAmount,
            data.data.weightCharge,
            if(data.data.isDeliveryFree) 0 else data.data.deliveryCharges,
            data.data.discountAmount,
            data.data.tax,
            data.data.finalPrice,
            data.data.promoCode
        )

        tempList.add(ShoppingHistoryProductDetailTitleVO(R.drawable.ic_order_list,R.color.color_order_packaing,"မှာယူပစ္စည်း | ${toMMNumber(data.data.productItem.size)}ခု"))
        tempList.addAll(data.data.productItem)
        // A lost section, with its own title row, is added only when the list is neither null nor
        // empty. The returned section below follows the same rule.
        if(!data.data.lostItem.isNullOrEmpty()){
            tempList.add(ShoppingHistoryProductDetailTitleVO(R.drawable.ic_lost,null,"ပျောက်/ပျက် | ${toMMNumber(data.data.lostItem.size)}ခု"))
            tempList.addAll(data.data.lostItem)
        }
        if(!data.data.returnItem.isNullOrEmpty()){
            tempList.add(ShoppingHistoryProductDetailTitleVO(R.drawable.ic_reback,null,"လက်မခံ | ${toMMNumber(data.data.returnItem.size)}ခု"))
            tempList.addAll(data.data.returnItem)
        }
        tempList.add(shoppingHistoryDetailProductPriceVO)
        // Each Success replaces the whole list rather than adding to it.
        adapter.items = tempList
        adapter.notifyDataSetChanged()
        tvTotalSheetPrice.text = "${ toMMNumber(thousandSeparator(data.data.finalPrice))} ကျပ်"

        // The field keeps the order for the payment dialog. The local name just below refers to
        // the same object.
        shoppingHistoryDetailItems = data.data
        val shoppingHistoryDetailItems = data.data
        // Pay now is offered only for completed orders that are not yet fully paid
        if (shoppingHistoryDetailItems.is_completed == 1){
            // Delivery charges, unless delivery is free, are added before comparing with the paid amount. Total 20000 plus
            // delivery 1500 against 21500 paid hides the button, and against 21000 paid shows it.
            if((shoppingHistoryDetailItems.totalFinalPrice+(if(shoppingHistoryDetailItems.isDeliveryFree) 0 else shoppingHistoryDetailItems.deliveryCharges)) > shoppingHistoryDetailItems.paidAmount){
                btn_payNow.toVisible()
            }else{
                btn_payNow.toGone()
            }
        }else{
            btn_payNow.toGone()
        }
    }

    /**
     * Builds and shows the payment dialog. The user picks a method, enters the amount for that
     * method, and the rest of the balance is given to the other method.
     */
    private fun showPaymentChooseAlert() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.custom_dialog_choosepayment, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        // Stays null until a card is tapped. The last card tapped decides the method and is
        // highlighted in the dialog.
        var paymentType: String? = null

        var amountLeft = 0
        shoppingHistoryDetailItems?.run {
            // The balance here is finalPrice minus paidAmount. For example, 21500 minus 20000
            // leaves 1500.
            amountLeft = finalPrice - paidAmount
        }
        view.tvAmountLeft.text = "${getString(R.string.kyat_plus, toMMNumber(thousandSeparator(amountLeft)))}"
        // Entries above the balance are refused, so the amount given to the other method can never
        // be negative.
        view.et_amount.filters = arrayOf<InputFilter>(inRange(0, amountLeft))
        view.cardZayPhoe.setOnClickListener {
            view.cardZayPhoe.setCardBackgroundColor(resources.getColor(R.color.black_light))
            view.cardCash.setCardBackgroundColor(resources.getColor(R.color.white))
            paymentType = "zayphoe"
        }

        view.cardCash.setOnClickListener {
            view.cardZayPhoe.setCardBackgroundColor(resources.getColor(R.color.white))
            view.cardCash.setCardBackgroundColor(resources.getColor(R.color.black_light))
            paymentType = "cash"
        }

        view.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        view.btnSubmit.setOnClickListener {
            // Both a method and an amount are needed. Without them a toast asks the user to fill
            // in the details.
            if (paymentType != null && (!view.et_amount.text.isNullOrEmpty())) {
                val zayphoePayment: Int
                val cashPayment: Int
                // The entered amount goes to the chosen method, the rest of the balance to the other
                if (paymentType == "zayphoe") {
                    // With a balance of 1500, entering 1000 under the first method leaves 500 in
                    // cash.
                    zayphoePayment = view.et_amount.text.toString().toInt()
                    cashPayment = amountLeft - zayphoePayment
                } else {
                    cashPayment = view.et_amount.text.toString().toInt()
                    zayphoePayment = amountLeft - cashPayment
                }

                shoppingHistoryDetailItems?.run {
                    viewModel.getPaymentQRCode(
                        PaymentQRRequest(id, orderno, deliveryid, PreferenceUtil.getUser()!!.id, zayphoePayment, cashPayment, count_total)
                    )
                    // The dialog is closed only once a request has been sent.
                    dialog.dismiss()
                }

            } else {
                Toast.makeText(
                    this,
                    "ငွေပေးချေရန် အချက်အလက်များဖြည့်ပါ။",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Rejects input whose resulting number falls outside min..max
    fun inRange(min: Int, max: Int): InputFilter {
        // Android calls the filter on every edit. Returning null accepts the edit and returning an
        // empty sequence rejects it.
        return InputFilter { source, start, end, dest, dstart, dend ->
            try {
                // The candidate number is the current text with the edit applied at its position. Returning
                // null keeps the edit and "" drops it. With max 5000, "50" plus "0" gives 500 and
                // is kept, while "500" plus "00" gives 50000 and is dropped. Empty text is let
                // through, and other text that cannot be parsed as an Int is dropped.
                val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
                if (result.isEmpty()) return@InputFilter null
                val input = result.toInt()
                if (input in min..max) null else ""
            } catch (nfe: Exception) {
                nfe.printStackTrace()
                ""
            }
        }
    }

    /**
     * The spinner is hidden even when no list arrives. A null list opens no dialog.
     */
    private fun renderSuccessDeliveryFeeListState(state: DeliveryFeeListSuccess) {
        loadingShoppingHistoryProductDetail.toGone()
        state.data?.let {
            viewModel.deliveryFeeList = it
            showInfoDeliveryFeeAlert()
        }
    }

    private fun showInfoDeliveryFeeAlert() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.custom_dialog_info_deliveryfee, null)
        builder.setView(view)
        val dialog = builder.create()
        // A transparent window background lets the custom layout's own shape show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The header shows the amount stored by the price row's callback, not a sum computed from
        // the list below.
        view.tvTotalCount.text = "${toMMNumber(thousandSeparator(viewModel.weightCharges))} ${getKYAT()}"
        view.rv_deliveryFee.bind(
            viewModel.deliveryFeeList,
            R.layout.list_item_info_deliveryfee
        ) { item, position ->
            tvQty.text = "${toMMNumber(item.qty)} x "
            tvItemPrice.text = "${toMMNumber(item.weight_charges)}"
            tvItemName.text = item.name
            // Each row's total is qty times weight_charges. For example, 3 x 500 gives 1500 before
            // it is formatted.
            tvItemTotal.text = "${toMMNumber(thousandSeparator(item.qty * item.weight_charges))}"
        }
    }

    private fun renderLoadingQRState() {
        loadingShoppingHistoryProductDetail.toVisible()
    }

    private fun renderSuccessQRState(state: QRSuccess) {
        loadingShoppingHistoryProductDetail.toGone()
        // Opens the QR screen for the id returned by the request. This screen stays on the back
        // stack.
        startActivity(QRCodeActivity.newIntent(this, state.data.data.id))
    }

    private fun renderFailQRState(state: QRFail) {
        loadingShoppingHistoryProductDetail.toGone()
        // The title is shown as written when the device supports Unicode Myanmar text, and is
        // otherwise converted with uni2zg.
        showDialogWithOk(
            if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်"),
            state.message,
            "OK",
            { dialog: DialogInterface ->
                dialog.dismiss()
            }
        )
    }


    /**
     * newIntent writes both extras under the keys that onCreate, setUpToolbar and the price
     * callback read back.
     */
    companion object{
        const val ORDER_ID_KEY = "orderID"
        const val TITLE_DATE_KEY = "titleDateKey"
        fun newIntent(c :Context,orderId :String,titleDate: String) : Intent{
            val intent = Intent(c,ShoppingHistoryDetailProductsActivity::class.java)
            intent.putExtra(
                ORDER_ID_KEY,
                orderId
            )
            intent.putExtra(
                TITLE_DATE_KEY,
                titleDate
            )
            return intent
        }

    }
}
