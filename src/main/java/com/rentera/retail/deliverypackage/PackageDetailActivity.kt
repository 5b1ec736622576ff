/*
 * Shows one delivery package handed over in the launching intent and lets the user add it to the
 * shopping cart after a confirmation dialog. onCreate sets up the toolbar, fills the views from
 * the intent extra, and then observes the view model's viewState. A confirmed buy sends a
 * CartRequest through packageViewModel.addToCart. Each emitted state goes to render, which toggles
 * the loading view, stores the cart id and item count in PreferenceUtil on a successful add, and
 * otherwise shows an error dialog. packageData is set in setupUI and read again by the success
 * handler.
 */
package com.rentera.retail.deliverypackage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.PackageData
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.ViewPodToolBarDetailPrimary
import com.rentera.retail.utils.showAddToCartSuccessToast
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_package_detail.*
import me.myatminsoe.mdetect.MMButtonView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PackageDetailActivity : RetailBaseActivity() {
    internal val packageViewModel: PackageViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()
    /**
     * Assigned in setupUI from the intent extra; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageData: PackageData

    companion object {
        const val PACKAGE = "package"
        /**
         * setupUI reads the extra back with getSerializableExtra and a hard cast, so launching
         * through this method keeps the key and type in step.
         */
        fun newIntent(context: Context, packageData: PackageData): Intent {
            val intent = Intent(context, PackageDetailActivity::class.java)
                .putExtra(PACKAGE, packageData)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_detail)
        setupToolbar()
        setupUI()
        // Registered after setupUI, so packageData is already initialized whenever render handles
        // a state.
        packageViewModel.viewState.observe(this) {
            render(it)
        }
    }

    private fun setupToolbar() {
        vtpSubCategoryDetailProduct.onTapBack {
            finish()
        }
        vtpSubCategoryDetailProduct.onTapMenuIcon {
            val intent = ShoppingCartActivity.newIntent(this)
            startActivity(
                intent
            )
        }
        // Fills shoppingCount, whose observer below binds the toolbar badge; the success handler
        // calls this again to refresh the badge after an add.
        packageViewModel.updateCartCount()
        packageViewModel.shoppingCount.observe(this) {
            vtpSubCategoryDetailProduct.bindCartCount(it)
        }
    }

    override fun onResume() {
        // Requests a fresh notification count each time the screen resumes.
        packageViewModel.updateNotiCount()
        packageViewModel.notiCount.observe(this) {
        }
        super.onResume()
    }

    private fun setupUI() {
        // The cast throws if the extra is missing or is not a PackageData.
        packageData = intent.getSerializableExtra(PACKAGE) as PackageData
        ivLogo.load("${SharedConstants.IMAGE_URL}${packageData.image}")
        tv_package_title.text = packageData.deliverypackage
        // Both counts pass through toMMNumber before being joined with the fixed text.
        tv_package_count.text =
            "${packageData.deliverycount.toMMNumber()}\u1001\u1031\u102b\u1000\u103a | \u101e\u1000\u103a\u1010\u1019\u103a\u1038 ${packageData.expireday.toMMNumber()}\u101b\u1000\u103a"
        // The amount is grouped by thousandSeparator first, and toMMNumber then converts the
        // resulting string.
        tv_package_price.text = "${packageData.amount.thousandSeparator().toMMNumber()} \u1000\u103b\u1015\u103a"
        tv_package_desc.text = packageData.description

        btn_package_buy.setOnClickListener {
            addToCartProcess(
                packageData.id,
                packageData.amount,
                packageData.wholesaleid
            )
        }
    }

    /**
     * Builds the confirmation dialog; the cart request is sent only from the confirm callback, and
     * cancel just closes the dialog.
     */
    fun addToCartProcess(id: String, amount: Int, wholesaleid: String) {
        var title = "\u101e\u1010\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
        var message = "\u1005\u103b\u1031\u1038\u101c\u103e\u100a\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 "

        // On devices without Unicode Myanmar support, title and message are converted with uni2zg
        // so they render correctly.
        if (!MMFontUtils.isSupportUnicode(applicationContext)) {
            title = MMFontUtils.uni2zg("\u101e\u1010\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
            message = MMFontUtils.uni2zg("\u1005\u103b\u1031\u1038\u101c\u103e\u100a\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ")
        }
        this.showDialogWithOkAndCancel(
            title,
            message,
            "\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u100a\u103a",
            "\u1019\u101c\u102f\u1015\u103a\u1010\u1031\u102c\u1037\u1015\u102b",
            {
                // Dismissed before the request is built, so the loading view from the next state
                // shows without the dialog on top.
                it.dismiss()

                // Each confirmed tap adds exactly one unit at the package amount.
                val item = Item(
                    productid = id,
                    qty = 1,
                    saleprice = amount,
                    wholesaleid = wholesaleid
                )
                // May be null before the first add; renderSuccessAddToCartState stores the id the
                // server returns in that case.
                val cartId = PreferenceUtil.getCartId()
                // Falls back to an empty user id when no user is stored.
                val cartRequest = CartRequest(item, PreferenceUtil.getUser()?.id ?: "", cartId)
                packageViewModel.addToCart(cartRequest)
            },
            {
                it.dismiss()
            })
    }

    private fun render(viewState: PackageViewState) {
        // Handles exactly the three add-to-cart states; each hides or shows package_loading
        // itself.
        when (viewState) {
            is PackageViewState.LoadingAddToCartState -> renderLoadingAddToCartState()
            is PackageViewState.SuccessAddToCartState -> renderSuccessAddToCartState(viewState)
            is PackageViewState.FailAddToCartState -> renderAddToCartFailState(viewState)
        }
    }

    private fun renderLoadingAddToCartState() {
        package_loading.visibility = View.VISIBLE
    }

    private fun renderSuccessAddToCartState(viewState: PackageViewState.SuccessAddToCartState) {
        package_loading.visibility = View.GONE
        // A false status means the call completed but the server rejected the add, so a fixed
        // error dialog is shown instead of the toast.
        if (viewState.data.status) {
            // Only the first returned cart id is saved; once one exists, later responses leave it
            // untouched.
            if (PreferenceUtil.getCartId() == null)
                PreferenceUtil.saveCartId(viewState.data.data)

            // The stored item count must be saved before updateCartCount so that the badge reads
            // the new value.
            PreferenceUtil.saveCartNotiCount(viewState.data.itemcount)
            packageViewModel.updateCartCount()
            showAddToCartSuccessToast(packageData.deliverypackage, 0, "")
        } else {
            var title = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
            // Title and message are converted separately, each under the same Unicode check.
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                title = MMFontUtils.uni2zg(title)
            }
            var message =
                "\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                message = MMFontUtils.uni2zg(message)
            }
            this.showDialogWithOk(
                title,
                message,
                "OK",
                { dialog -> dialog.dismiss() })
        }
    }

    /**
     * Transport or request failures land here; the server-supplied msg is shown as it is, and only
     * the title goes through uni2zg.
     */
    private fun renderAddToCartFailState(viewState: PackageViewState.FailAddToCartState) {
        package_loading.visibility = View.GONE
        var title = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a"
        if (!MMFontUtils.isSupportUnicode(this)) {
            title = MMFontUtils.uni2zg("\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a")
        }
        this.showDialogWithOk(title,
            viewState.msg,
            "OK",
            { dialog -> dialog.dismiss() })
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the held subscriptions but leaves the container usable for subscriptions
        // added after the screen returns.
        compositeDisposable.clear()
    }

}
