/*
 * Base screen for product lists that turns view-model states into loading hooks, list callbacks
 * and add-to-cart dialogs. Subclasses supply the layout, the loading hooks, list rendering and a
 * reaction to adapter changes. After onCreate sets the layout, every state from the view model
 * goes through render. Both loading states call onStartLoading, and every other state calls
 * onEndLoading first. A successful product-detail result updates the stored cart id and item
 * count, then offers the cart or a return to the main screen.
 */
package com.rentera.retail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.allproduct.AllProductViewModel
import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.data.model.Product
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseAllProductActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {
    /**
     * Layout resource passed to setContentView in onCreate, so subclasses must have it set before
     * super.onCreate runs.
     */
    abstract var contentLayout: Int

    /**
     * Obtained lazily through the viewModel delegate from the dependency-injection setup.
     */
    protected val productViewModel: AllProductViewModel by viewModel()

    /**
     * Subclasses register this on their adapter. Full changes, inserts and removals all call
     * observerItemChange, while range changes and moves are not forwarded.
     */
    protected val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            observerItemChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            observerItemChange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            observerItemChange()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLayout)
        // render is bound with this activity as lifecycle owner.
        productViewModel.viewState.observe(this, this::render)
    }

    private fun render(state: AllProductViewState) {
        when (state) {
            is AllProductViewState.LoadingAllProductState -> {
                renderAllProductLoadingState()
            }

            is AllProductViewState.SuccessAllProductState -> {
                onEndLoading()
                renderAllProductSuccessState(state.data)
            }

            is AllProductViewState.FailAllProductState -> {
                renderAllProductFailState(state.msg)
            }

            is AllProductViewState.LoadingProductDetailState -> {
                renderProductDetailLoadingState()
            }

            is AllProductViewState.SuccessProductDetailState -> {
                renderProductDetailSuccessState(state)
            }

            is AllProductViewState.FailProductDetailState -> {
                renderProductDetailFailState(state)
            }
        }
    }

    private fun renderAllProductLoadingState() {
        onStartLoading()
    }

    abstract fun onStartLoading()
    abstract fun renderAllProductSuccessState(state: List<Product>)
    /**
     * A failed list load only stops the loading hooks; no message is shown.
     */
    private fun renderAllProductFailState(state: String) {
        onEndLoading()
    }

    abstract fun onEndLoading()

    abstract fun observerItemChange()

    private fun renderProductDetailLoadingState() {
        onStartLoading()
    }

    private fun renderProductDetailSuccessState(state: AllProductViewState.SuccessProductDetailState) {
        onEndLoading()
        val title = "Success"
        // A false status shows an information dialog only and leaves the stored cart data
        // untouched.
        if (state.data.status) {
            // The cart id is stored only once. The first successful add saves data, and later adds
            // keep that id even if they return a different value.
            if (PreferenceUtil.getCartId() == null) {
                PreferenceUtil.saveCartId(state.data.data)
            }
            Log.e("cardId", PreferenceUtil.getCartId().toString())
            Log.e("ItemCount", state.data.itemcount.toString())
            // The item count is saved before the view model is asked to update the cart count.
            PreferenceUtil.saveCartNotiCount(state.data.itemcount)
            productViewModel.updateCartCount()
            var msg = "\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e"
            val rightBtnText = getString(R.string.ok_cart)
            val leftBtnText = "\u1011\u1015\u103a\u1040\u101a\u103a\u1019\u100a\u103a "
            // When isSupportUnicode reports false, fixed text passes through uni2zg before
            // display. The same check is repeated for each fixed string below.
            msg = if (!MMFontUtils.isSupportUnicode(this)) {
                MMFontUtils.uni2zg(msg)
            } else {
                msg
            }

            // The first callback dismisses the dialog and calls ShoppingCartActivity.newIntent
            // with this activity. The second saves a ToCart marker and restarts MainActivity.
            showDialogWithOkAndCancel(this, title, msg, leftBtnText, rightBtnText, {
                it.dismiss()
                ShoppingCartActivity.newIntent(this)
            }, {
                it.dismiss()
                PreferenceUtil.saveToCart("ToCart")
                val intent = AnkoInternals.createIntent(this, MainActivity::class.java, arrayOf())
                // CLEAR_TASK together with NEW_TASK drops the existing back stack, so MainActivity
                // becomes the root of a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            })
        } else {
            var title = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
            title = if(!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(title) else title
            var msg = "\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
            msg = if(!MMFontUtils.isSupportUnicode(this)) MMFontUtils.uni2zg(msg) else msg
            showDialogWithOk(this, title, msg, "OK"){
                it.dismiss()
            }
        }
    }

    private fun renderProductDetailFailState(state: AllProductViewState.FailProductDetailState) {
        onEndLoading()
        val supportUnicode = MMFontUtils.isSupportUnicode(this)
        var title = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
        if (!supportUnicode) {
            title = MMFontUtils.uni2zg(title)
        }
        // The message from the state is shown as given; only the fixed title is converted.
        val bodyMsg = state.msg
        val btnText = "OK"
        showDialogWithOk(this, title, bodyMsg, btnText){
            it.dismiss()
        }
    }

}
