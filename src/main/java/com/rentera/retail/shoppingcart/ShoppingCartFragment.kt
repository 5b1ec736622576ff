/*
 * Shows the cart and places the order. The view model's cartList is bound to a recycler, and every
 * ShoppingCartViewState it emits is turned into loading, dialog and label changes. render()
 * handles four flows: placing the order, loading the list, deleting an item and updating an item.
 * Each flow has a loading, success and fail state. The view model's totalPrice, deliveryCharge and
 * cartList are shared with the labels, alongside the cart id and counts kept in PreferenceUtil.
 * Observation of viewState starts in onStart and is paired with clearState in onStop.
 */
package com.rentera.retail.shoppingcart

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.badge.BadgeDrawable
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseFragment
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.api.response.CartListResponse
import com.rentera.retail.data.model.Cart
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update
import io.reactivex.disposables.CompositeDisposable
import me.myatminsoe.mdetect.MMButtonView
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.okButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The badge is optional and passed through the constructor. Every later badge access uses a safe
 * call, so with a null badge the stored count is still saved but nothing is displayed.
 */
class ShoppingCartFragment(
    var badge: BadgeDrawable? = null
) : RetailBaseFragment<CartListResponse>() {

    /**
     * Resolved lazily through Koin's viewModel delegate. The fragment and the render methods read
     * and write the same cartList, totalPrice and deliveryCharge on it.
     */
    internal val shoppingCartViewModel by viewModel<ShoppingCartViewModel>()

    /**
     * Within this fragment it is used only in onStop, where clear() disposes whatever it holds
     * while leaving the container usable again.
     */
    private val compositeDisposable by inject<CompositeDisposable>()

    companion object {
        // Factory that simply forwards the badge to the constructor.
        fun newInstance(
            badge: BadgeDrawable?
        ) = ShoppingCartFragment(badge)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both prices start at 0 before any list load, so the price observers attached in onResume
        // first see zero rather than no value.
        shoppingCartViewModel.totalPrice.value = 0

        shoppingCartViewModel.deliveryCharge.value = 0

        val rvCart = requireView().findViewById<SmartRecyclerView>(R.id.rv_cart)
        // Rows use list_item_cart, and each row's actions go through BindCartItemAction, which is
        // given this fragment. The empty view set next is shown by the recycler when it has no
        // rows.
        rvCart.bind(shoppingCartViewModel.cartList, R.layout.list_item_cart, BindCartItemAction(this))
            .layoutManager(LinearLayoutManager(context))
        requireView().findViewById<SmartRecyclerView>(R.id.rv_cart).setEmptyView(requireView().findViewById<MMTextView>(R.id.tv_empty))

        requireView().findViewById<MMButtonView>(R.id.btn_order).setOnClickListener {
            // The title is used as-is on devices that render Unicode Myanmar text; otherwise it is
            // converted with uni2zg. Every dialog title and message in this class follows the same
            // rule.
            val title = if (MMFontUtils.isSupportUnicode(context)) {
                "အသိပေးချက်"
            } else {
                MMFontUtils.uni2zg("အသိပေးချက်")
            }

            // An order is requested only when cartList has items. The cart id comes from
            // preferences and falls back to "" when none is saved, with an empty promo code and a
            // care amount of 0. The result arrives later as one of the order states.
            if (shoppingCartViewModel.cartList.isNotEmpty()) {
                shoppingCartViewModel.order(OrderRequest(cartId = PreferenceUtil.getCartId() ?: "", promoCode = "", careAmount = 0))
            } else {
                // An empty cart gets an informational alert instead of a request; nothing else
                // changes.
                context?.alert(
                    message = "Please add item to your order list.",
                    title = title, init = { okButton { it.dismiss() } }
                )?.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered with this fragment as the lifecycle owner, so states are rendered only while
        // the fragment is at least started.
        shoppingCartViewModel.viewState.observe(this, Observer<ShoppingCartViewState> { state ->
            render(state = state)
        })
    }

    private fun render(state: ShoppingCartViewState) {
        // Dispatches on the exact state subtype. Each flow's loading state shows the spinner, and
        // its success or fail state hides it, except for item update success, which leaves the
        // spinner to the list reload it triggers.
        when (state) {
            is ShoppingCartViewState.ShoppingCartLoadingState -> renderShoppingCartLoadingState()
            is ShoppingCartViewState.ShoppingCartSuccessState -> renderShoppingCartSuccessState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartFailState -> renderShoppingCartFailState(state = state)
            is ShoppingCartViewState.ShoppingCartListLoadingState -> renderShoppingCartListLoadingState()
            is ShoppingCartViewState.ShoppingCartListSuccessState -> renderShoppingCartListSuccessState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartListFailState -> renderShoppingCartListFailState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartDeleteLoadingState -> renderShoppingCartDeleteLoadingState()
            is ShoppingCartViewState.ShoppingCartDeleteSuccessState -> renderShoppingCartDeleteSuccessState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartDeleteFailState -> renderShoppingCartDeleteFailState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartItemUpdateLoadingState -> renderShoppingCartItemUpdateLoadingState()
            is ShoppingCartViewState.ShoppingCartItemUpdateSuccessState -> renderShoppingCartItemUpdateSuccessState(
                state = state
            )
            is ShoppingCartViewState.ShoppingCartItemUpdateFailState -> renderShoppingCartItemUpdateFailState(
                state = state
            )
        }
    }

    private fun renderShoppingCartLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
        requireView().findViewById<MMButtonView>(R.id.btn_order).background = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.cart_btn_color
            )
        }
        // The button is disabled and given the cart_btn_color background while the order is in
        // flight, so it cannot be tapped again. The success state re-enables it and restores the
        // primary background.
        requireView().findViewById<MMButtonView>(R.id.btn_order).isEnabled = false
    }

    private fun renderShoppingCartSuccessState(state: ShoppingCartViewState.ShoppingCartSuccessState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // Only a response whose message is not "MTKFailed" counts as a placed order. Then the
        // stored cart id and cart count are cleared. The order button is restored either way.
        if(state.data.message != "MTKFailed") {
            PreferenceUtil.saveCartId(cartId = null)
            PreferenceUtil.resetCartCount()
        }
        requireView().findViewById<MMButtonView>(R.id.btn_order).isEnabled = true
        requireView().findViewById<MMButtonView>(R.id.btn_order).background = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.primary_round_button_background
            )
        }

        // The server's message is shown as the dialog text, converted together with the title when
        // Unicode is not supported.
        var title = "အသိပေးချက်"
        var msg = state.data.message
        if (!MMFontUtils.isSupportUnicode(context)) {
            title = MMFontUtils.uni2zg(title)
            msg = MMFontUtils.uni2zg(msg)
        }

        val items = state.data.data
        // When the response carries data, a two-button dialog is shown. Both buttons end by
        // restarting MainActivity. The cancel button first zeroes both prices, writes them to the
        // labels and empties the recycler. A response with null data only gets an alert.
        if (items != null) {
            showDialogWithOkAndCancel(title, message = msg, okButtonText = "\u1011\u1015\u103a\u1040\u101a\u103a\u1019\u100a\u103a", cancelButtonText = "ပင်မ", okButton = { dialog ->
                dialog.dismiss()
               context?.let {
                   val intent = it.intentFor<MainActivity>()
                   // CLEAR_TASK combined with NEW_TASK removes the existing task's activities, so
                   // MainActivity becomes the new root and Back cannot return to this cart.
                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                   it.startActivity(intent)
               }

            }, cancel = { dialog ->
                dialog.dismiss()
                shoppingCartViewModel.totalPrice.value = 0
                shoppingCartViewModel.deliveryCharge.value = 0
                requireView().findViewById<MMTextView>(R.id.total_price).text =
                    "${shoppingCartViewModel.totalPrice.value} ကျပ် "
                requireView().findViewById<MMTextView>(R.id.delivery_price).text =
                    "${shoppingCartViewModel.deliveryCharge.value} ကျပ် "
                requireView().findViewById<SmartRecyclerView>(R.id.rv_cart).update(
                    mutableListOf<CartItem>()
                )
                context?.let {
                    val intent = it.intentFor<MainActivity>()
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            })
        } else {
            context?.alert(
                message = "Your cannot order this time :(",
                title = title, init = { okButton { it.dismiss() } }
            )?.show()
        }

    }

    /**
     * Order failure hides the spinner and shows the state's message; the order button is not
     * changed here.
     */
    private fun renderShoppingCartFailState(state: ShoppingCartViewState.ShoppingCartFailState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        val title = if (MMFontUtils.isSupportUnicode(context)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        context?.alert(message = state.msg, title = title, init = { okButton { it.dismiss() } })?.show()
    }

    private fun renderShoppingCartListLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
        // The empty-cart label is hidden while loading and decided again by the list success or
        // fail state.
        requireView().findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility = View.GONE
    }

    private fun renderShoppingCartListSuccessState(state: ShoppingCartViewState.ShoppingCartListSuccessState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // When the response carries no Cart, only the spinner is hidden; the list, prices and
        // labels keep their previous values.
        val items: Cart? = state.data.data
        if (items != null) {
            // Logs the item list at error level under the tag ItemList.
            Log.e("ItemList", items.items.toString())
            // Null and empty item lists are treated the same. The recycler and cartList are
            // replaced with new empty lists, and both prices become 0, so a later order tap sees
            // an empty cart.
            if (items.items.isNullOrEmpty()) {
                requireView().findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility =
                    View.VISIBLE
                requireView().findViewById<SmartRecyclerView>(R.id.rv_cart).update(
                    mutableListOf<CartItem>()
                )
                shoppingCartViewModel.cartList = mutableListOf<CartItem>()
                shoppingCartViewModel.totalPrice.value = 0
                shoppingCartViewModel.deliveryCharge.value = 0
            } else {
                requireView().findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility =
                    View.GONE
                requireView().findViewById<SmartRecyclerView>(R.id.rv_cart).update(
                    items.items.toMutableList()
                )
                // cartList, totalPrice and deliveryCharge take the cart's values here. An empty
                // item list resets them, and the labels below show those values.
                shoppingCartViewModel.cartList = items.items.toMutableList()
                shoppingCartViewModel.totalPrice.value = items.totalamount
                shoppingCartViewModel.deliveryCharge.value = items.deliverycharges
            }

            // Both labels are rebuilt from the view model values just set. For example, a
            // totalamount of 12500 is grouped by thousandSeparator, the result is passed through
            // toMMNumber, and the unit text is appended after it.
            requireView().findViewById<MMTextView>(R.id.total_price).text =
                "${shoppingCartViewModel.totalPrice.value?.thousandSeparator()?.toMMNumber()} ကျပ် "
            requireView().findViewById<MMTextView>(R.id.delivery_price).text =
                "${shoppingCartViewModel.deliveryCharge.value?.thousandSeparator()?.toMMNumber()} ကျပ် "
        }

    }

    /**
     * A failed list load shows the empty-cart label and an alert with the state's message, but
     * leaves the recycler rows and prices as they were.
     */
    private fun renderShoppingCartListFailState(state: ShoppingCartViewState.ShoppingCartListFailState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        requireView().findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility =
            View.VISIBLE
        val title = if (MMFontUtils.isSupportUnicode(context)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        context?.alert(message = state.msg, title = title, init = { okButton { it.dismiss() } })?.show()
    }

    private fun renderShoppingCartDeleteLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    private fun renderShoppingCartDeleteSuccessState(state: ShoppingCartViewState.ShoppingCartDeleteSuccessState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        // The item count from the response is saved before the success flag is checked, so the
        // stored count changes even when data is false.
        PreferenceUtil.saveCartNotiCount(count = state.data.itemcount)
        // Only a true data flag updates the badge from the stored count and shows the
        // confirmation. Pressing OK there reloads the list with the saved cart id, or "" when none
        // is saved.
        if (state.data.data) {
            badge?.isVisible = true
            badge?.number = PreferenceUtil.getCartNotiCount()
            val title = if (MMFontUtils.isSupportUnicode(context)) {
                "အသိပေးချက်"
            } else {
                MMFontUtils.uni2zg("အသိပေးချက်")
            }

            val msg = if (MMFontUtils.isSupportUnicode(context)) {
                "ဖျက်ပြီးပါပြီ။။"
            } else {
                MMFontUtils.uni2zg("ဖျက်ပြီးပါပြီ။။")
            }
            context?.alert(
                message = msg,
                title = title,
                init = {
                    okButton {
                        shoppingCartViewModel.loadCartList(PreferenceUtil.getCartId() ?: "")
                    }
                }
            )?.show()
        }
    }

    /**
     * Delete failure hides the spinner and shows the state's message; the list is not reloaded.
     */
    private fun renderShoppingCartDeleteFailState(state: ShoppingCartViewState.ShoppingCartDeleteFailState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        val title = if (MMFontUtils.isSupportUnicode(context)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        context?.alert(message = state.msg, title = title, init = { okButton { it.dismiss() } })?.show()
    }

    private fun renderShoppingCartItemUpdateLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    /**
     * Update failure hides the spinner and shows the state's message, leaving the rows and totals
     * unchanged.
     */
    private fun renderShoppingCartItemUpdateFailState(state: ShoppingCartViewState.ShoppingCartItemUpdateFailState) {
        requireView().findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
        val title = if (MMFontUtils.isSupportUnicode(context)) {
            "အသိပေးချက်"
        } else {
            MMFontUtils.uni2zg("အသိပေးချက်")
        }
        context?.alert(message = state.msg, title = title, init = { okButton { it.dismiss() } })?.show()
    }

    private fun renderShoppingCartItemUpdateSuccessState(state: ShoppingCartViewState.ShoppingCartItemUpdateSuccessState) {
        // A non-empty data result triggers a full list reload, whose loading and success states
        // then redraw the rows and both totals. With null or empty data nothing happens here.
        if (state.data.data?.isNotEmpty() == true) {
            shoppingCartViewModel.loadCartList(PreferenceUtil.getCartId() ?: "")
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, together with the view model's clearState, matching the viewState
        // observer added in onStart.
        compositeDisposable.clear()
        shoppingCartViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        // cartList at the moment of resuming decides the branch. With items, both price LiveData
        // are observed and each change rewrites its label through thousandSeparator and
        // toMMNumber. Without items, the empty-cart label is shown and both labels are set to a
        // fixed zero.
        if (shoppingCartViewModel.cartList.isNotEmpty()) {
            shoppingCartViewModel.totalPrice.observe(this, Observer<Int?> { it ->
                requireView().findViewById<MMTextView>(R.id.total_price).text =
                    "${it?.thousandSeparator()?.toMMNumber()} ကျပ်"
            })

            shoppingCartViewModel.deliveryCharge.observe(this, Observer<Int?> { it ->
                requireView().findViewById<MMTextView>(R.id.delivery_price).text =
                    "${it?.thousandSeparator()?.toMMNumber()} ကျပ်"

            })
        } else {
            requireView().findViewById<MMTextView>(R.id.tv_empty_cart_list).visibility =
                View.VISIBLE
            requireView().findViewById<MMTextView>(R.id.total_price).text =
                "0 ကျပ် "
            requireView().findViewById<MMTextView>(R.id.delivery_price).text =
                "0 ကျပ် "

        }
    }

    /**
     * Supplies the layout that the base fragment inflates; every view id used above is looked up
     * in it through requireView().
     */
    override fun getLayoutId(): Int = R.layout.activity_shopping_cart
}
