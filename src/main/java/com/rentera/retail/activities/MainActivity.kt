/*
 * Runs the home screen of the retail app: it sends users who are not logged in to the login screen
 * and otherwise shows a RecyclerView of mixed rows built from StockViewModel results. Each
 * onResume asks for the image URL. A successful URL stores it and triggers the permission check,
 * and an approved or pending user with no verify message triggers the update check and
 * loadPromotion. Each SuccessStockState rebuilds multiList and hands it to the MultiTypeAdapter,
 * whose binders send taps to other screens. The toolbar shows the crown from the user level, the
 * cart count and a notification dot. A local broadcast registered only between onResume and
 * onPause refreshes the wallet.
 */
package com.rentera.retail.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.badge.BadgeDrawable
import com.google.firebase.analytics.FirebaseAnalytics
import com.rentera.retail.R
import com.rentera.retail.allproduct.AllProductActivity
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.response.AdsResponse
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.api.response.NewProductResponse
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.retail.data.model.Ads
import com.rentera.retail.data.model.Product
import com.rentera.retail.deliverypackage.PackageListActivity
import com.rentera.retail.loanform.activity.LoanApplyFormActivity
import com.rentera.retail.loanform.model.UserLevelStatus
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.newproduct.UserCategoryProductDetailActivity
import com.rentera.retail.presentPoint.RewardPointActivity
import com.rentera.retail.profile.ProfileActivity
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailActivity
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.renderCheckRetailAppUpdateSuccessState
import com.rentera.retail.utils.toCrownColor
import com.rentera.retail.utils.toUserLevelNumber
import com.rentera.retail.viewbinder.AdsImageViewBinder
import com.rentera.retail.viewbinder.AdsSliderViewBinder
import com.rentera.retail.viewbinder.DeliveryPackageViewBinder
import com.rentera.retail.viewbinder.HomeUtilViewBinder
import com.rentera.retail.viewbinder.LoanProductViewBinder
import com.rentera.retail.viewbinder.NewProductViewBinder
import com.rentera.retail.viewbinder.OrderHistoryStatusViewBinder
import com.rentera.retail.viewbinder.PreviousUserBoughtViewBinder
import com.rentera.retail.viewbinder.RoyaltyPointViewBinder
import com.rentera.retail.viewbinder.ZayPhoeViewBinder
import com.rentera.retail.vos.HomeProductVO
import com.rentera.retail.vos.HomeUtilListVO
import com.rentera.retail.vos.LoanProductUiVo
import com.rentera.retail.vos.NewHomeProductUiVO
import com.rentera.retail.vos.PreviousUserBoughtUiVO
import com.rentera.retail.vos.RoyaltyPointListVO
import com.rentera.retail.vos.ZayPhoeListVO
import com.rentera.retail.wholesaleshop.ShopListActivity
import com.rentera.shared.components.ViewPodError
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.biLet
import com.rentera.shared.utils.delayClick
import com.rentera.shared.utils.showAlert
import com.rentera.shared.utils.toast
import com.rentera.shared.viewpods.ToolbarViewPod
import com.rentera.zayphoe.ZayPhoe

import kotlinx.android.synthetic.main.activity_main.*

import me.drakeet.multitype.MultiTypeAdapter
import me.myatminsoe.mdetect.MMButtonView

import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setUpNavigateToProfile logs its event, so that call must keep
     * coming after this assignment.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val baseViewModel: BaseViewModel by inject()
    private val stockViewModel by viewModel<StockViewModel>()
    var badge: BadgeDrawable? = null
    /**
     * Holds the rows last given to the adapter, in display order. Failure handlers check whether
     * it is empty, so the error view is shown only while no home list has been built.
     */
    private var multiList: ArrayList<Any> = arrayListOf()

    private val adapter by lazy { MultiTypeAdapter() }
    private var badgeValue: Int? = 0

    /**
     * Its action filter is "myFunction", registered in onResume and unregistered in onPause. Each
     * broadcast only asks stockViewModel for the wallet amount, and the answer comes back as
     * SuccessWalletAmountState through render.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stockViewModel.getWallAmount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onClickedFCMEvent runs right after this, before the login check, so a "topup" intent
        // opens ZayPhoe even when the user is then sent to login.
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        onClickedFCMEvent(intent)
        AppConstants.appInForeground = true

        // With no login, the saved cart count is reset to 0 and LoginActivity starts in a cleared
        // task. finish() and return come before setContentView, so the synthetic views below are
        // never touched for a logged-out user.
        if (!PreferenceUtil.isLogin) {
            PreferenceUtil.saveCartNotiCount(0)
            val intent = intentFor<LoginActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }

        setContentView(R.layout.activity_main)

        initView()
        PreferenceUtil.saveToCart("")
        setUpNavigateToNoti()
        setUpNavigateToProfile()
        setUpNavigateToShoppingCart()
        tbHome.bindUserProfile(PreferenceUtil.getUser()?.shopname ?: "unknown")
        // The saved level draws a crown at once, and a missing level draws crown 0 with colour 0.
        // getUserLevelStatus then asks for a fresh level, which arrives through loanViewState and
        // bindUserLevel.
        val userLevel = PreferenceUtil.userLevel
        if (userLevel != null) {
            tbHome.setupUserCrown(
                userLevel
                    .type.toUserLevelNumber(), userLevel.type.toCrownColor()
            )
        } else {
            tbHome.setupUserCrown(0, 0)
        }
        stockViewModel.getUserLevelStatus()
    }

    private fun initView() {
        // Both observers are attached here with this activity as lifecycle owner, so results are
        // delivered only while the activity is started.
        rv_main.layoutManager = LinearLayoutManager(this)
        rv_main.adapter = adapter
        stockViewModel.viewState.observe(this, Observer { render(it) })
        stockViewModel.loanViewState.observe(this, Observer { renderLoan(it) })

        // Each class that renderStockListSuccessState puts into multiList needs a binder
        // registered here, because MultiTypeAdapter picks the binder by the item's class. A new
        // row type must be registered before it is added to the list.
        adapter.register(AdsResponse::class.java, AdsSliderViewBinder())
        setUpRoyaltyPointAdapterRegister()
        setUpZayPhoeAdapterRegister()
        setUpHomeUtilAdapterRegister()

        // setUp new Product Sector
        setUpNewProductAdapterRegister()
        setUpPreviousUserBoughtProductAdapterRegister()
        setUpLoanProductAdapterRegister()
        setUpOrderHistoryAdapterRegister()
        setUpDeliveryPackageAdapterRegister()
        adapter.register(Ads::class.java, AdsImageViewBinder())

        // A count of exactly 0 hides the red dot on the toolbar, and any other value shows it.
        baseViewModel.notiCount.observe(this) {
            if (it == 0) {
                tbHome.hideRedDotNoti()
            } else tbHome.showRedDotNoti()

        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the notification count each time the screen becomes visible, and the observer
        // set up in initView redraws the dot. The badge lines use safe calls, so they do nothing
        // while badge is null.
        baseViewModel.updateNotiCount()
        badge?.isVisible = true
        badge?.number = PreferenceUtil.getCartNotiCount()
    }

    private fun applyMMFontToMenu(menu: Menu) {
        val n = menu.size()
        for (i in 0 until n) {
            val menuItem = menu.getItem(i)
            val subMenu: SubMenu? = menuItem.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                val m = subMenu.size()
                for (j in 0 until m) {
                    val subMenuItem = subMenu.getItem(j)
                    applyMMFontToMenuItem(subMenuItem)
                }
            }
            applyMMFontToMenuItem(menuItem)
        }
    }

    private fun applyMMFontToMenuItem(menuItem: MenuItem) {
        val newTitle = menuItem.title.toString()
        if (!MMFontUtils.isSupportUnicode(this) && !TextUtils.isEmpty(newTitle)) {
            MMFontUtils.uni2zg(newTitle, menuItem)
        } else {
            menuItem.title = newTitle
        }
    }

    private fun setUpNavigateToProfile() {
        val bundle = Bundle()
        // Logs one SELECT_CONTENT event naming this screen each time onCreate runs for a logged-in
        // user, and then sets the profile click handler.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-MainActivity")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "retailshop")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        tbHome.setOnClickProfile {
            startActivity(ProfileActivity.newIntent(this))
        }
    }

    private fun navigateToShowAllProduct() {
        startActivity(AllProductActivity.newIntent(this))
    }

    private fun setUpNavigateToNoti() {
        // The notification icon opens ShopListActivity and starts it with the application context.
        tbHome.setOnClickNotification {
            startActivity(ShopListActivity.newIntent(applicationContext))
        }
    }

    private fun setUpNavigateToShoppingCart() {
        tbHome.setOnClickAddToCart {
            startActivity(ShoppingCartActivity.newIntent(this))
        }
    }


    private fun setUpHomeUtilAdapterRegister() {
        // The first lambda opens the category list and the second opens all products. Which tap in
        // the binder calls which lambda is decided inside HomeUtilViewBinder.
        adapter.register(
            HomeUtilListVO::class.java,
            HomeUtilViewBinder(
                { startActivity(AvailableCategoryActivity.newIntent(this)) },
                { startActivity(AllProductActivity.newIntent(this)) })
        )
    }

    private fun setUpRoyaltyPointAdapterRegister() {
        adapter.register(
            RoyaltyPointListVO::class.java,
            RoyaltyPointViewBinder({ startActivity(RewardPointActivity.newIntent(this)) })
        )
    }

    private fun setUpZayPhoeAdapterRegister() {
        adapter.register(
            ZayPhoeListVO::class.java,
            ZayPhoeViewBinder()
        )
    }

    private fun setUpOrderHistoryAdapterRegister() {
        adapter.register(
            OrderStatusResponse::class.java,
            OrderHistoryStatusViewBinder({
                startActivity(ShoppingHistoryDetailActivity.newIntent(this))
            })
        )
    }

    private fun setUpDeliveryPackageAdapterRegister() {
        adapter.register(
            DeliveryPackageResponse::class.java,
            DeliveryPackageViewBinder({ startActivity(PackageListActivity.newIntent(this, it)) })
        )

    }

    private fun setUpNewProductAdapterRegister() {
        adapter.register(
            NewHomeProductUiVO::class.java,
            NewProductViewBinder(
                { startActivity(UserCategoryProductDetailActivity.newIntent(this, "new product", "အသစ်ထွက်ပစ္စည်းများ")) },
            )
        )
    }

    private fun setUpPreviousUserBoughtProductAdapterRegister() {
        adapter.register(
            PreviousUserBoughtUiVO::class.java,
            PreviousUserBoughtViewBinder(
                {
                    startActivity(
                        UserCategoryProductDetailActivity.newIntent(
                            this,
                            "user bought",
                            "ဝယ်နေကျပစ္စည်းများ"
                        )
                    )
                },
            )
        )
    }

    private fun setUpLoanProductAdapterRegister() {
        adapter.register(
            LoanProductUiVo::class.java,
            LoanProductViewBinder(
                {
                    startActivity(
                        UserCategoryProductDetailActivity.newIntent(
                            this,
                            "loan product",
                            "ခေါက်ပြန်ပေးပစ္စည်းများ"
                        )
                    )
                },
            )
        )
    }

    /**
     * Adds one row that holds only the image of each new product. An empty product list adds no
     * row, so the section disappears rather than showing empty.
     */
    private fun addNewProductList(state: StockViewState.SuccessStockState, multiList: ArrayList<Any>) {
        if (state.data.newProductResponse.data.isNotEmpty()) {
            multiList.add(
                NewHomeProductUiVO(
                    uiList = state.data.newProductResponse.data.map {
                        HomeProductVO(it.image)
                    },
                )
            )
        }
    }

    private fun addPreviousUserBoughtProuductList(
        state: StockViewState.SuccessStockState,
        multiList: ArrayList<Any>
    ) {
        // Same pattern as the new product row, built from the often-bought products. For example,
        // three products give one PreviousUserBoughtUiVO holding three HomeProductVO images.
        if (state.data.userOftenBoughtProductResponse.data.isNotEmpty()) {
            multiList.add(
                PreviousUserBoughtUiVO(
                    uiList = state.data.userOftenBoughtProductResponse.data.map {
                        HomeProductVO(it.image)
                    },
                )
            )
        }
    }

    private fun addLoanProductList(state: StockViewState.SuccessStockState, multiList: ArrayList<Any>) {
        // Same pattern for loan products. No row is added when the response data is empty.
        if (state.data.loanProductResponse.data.isNotEmpty()) {
            multiList.add(
                LoanProductUiVo(
                    uiList = state.data.loanProductResponse.data.map {
                        HomeProductVO(it.image)
                    },
                )
            )
        }
    }

    private fun render(state: StockViewState) {
        // Sends each StockViewState to its handler. States that are not listed here, such as the
        // notification states, do nothing in this observer.
        when (state) {
            is StockViewState.LoadingStockState -> {
                renderStockListLoadingState()
            }
            is StockViewState.SuccessStockState -> renderStockListSuccessState(state)
            is StockViewState.FailStockState -> renderStockListFailState(state)
            is StockViewState.SuccessUserPermissionSuccessState -> renderPermissionSuccessState(state)
            is StockViewState.FailUserPermissionState -> renderPermissionFailState(state)
            is StockViewState.SuccessImageUrlState -> renderImageUrlSuccessState(state)
            is StockViewState.FailImageUrlState -> renderImageUrlFailState(state)
            is StockViewState.CheckRetailAppUpdateSuccessState -> {
                val title = getString(R.string.update_available_title)
                val message = getString(R.string.update_available_message)
                // The update dialog's title and message come from string resources, and the shared
                // renderCheckRetailAppUpdateSuccessState extension shows them.
                this.renderCheckRetailAppUpdateSuccessState(state, title, message)
            }
            is StockViewState.CheckRetailAppUpdateFailState -> renderCheckRetailAppUpdateFailState(
                state
            )
            is StockViewState.SuccessWalletAmountState -> renderWalletAmountSuccessState(state)

        }
    }

    private fun renderLoan(state: StockViewState) {
        // Receives only user level results, which come from loanViewState. A failed level request
        // shows the connection error only if no home rows exist yet, so an existing list stays
        // visible.
        when (state) {
            is StockViewState.SuccessUserLevelState -> bindUserLevel(state.data.data)
            is StockViewState.FailUserLevelState -> {
                if (multiList.isEmpty()) vpErrorConnectionHome.showError()
            }
        }
    }

    private fun renderStockListLoadingState() {
        loadingHome.visibility = View.VISIBLE
    }

    private fun renderStockListSuccessState(state: StockViewState.SuccessStockState) {
        // Rebuilds the whole list from scratch each time. Row order: slider ads, points, wallet,
        // home utilities, first image ad, new, often-bought and loan products, latest order, subscribed package.
        PreferenceUtil.saveAdsList(state.data.adsList.data.toMutableList())
        // multiList is replaced, not cleared, so the failure handlers see the new list from now
        // on.
        multiList = arrayListOf()
        val imageAdsList = arrayListOf<Ads>()
        val sliderAdsList = arrayListOf<Ads>()
        var pointResponseList = RoyaltyPointListVO(0)
        var newProductResponseList = NewProductResponse(0, emptyList<Product>(), "")
        var sliderResponseList = AdsResponse(sliderAdsList, "")

        // The reward points are copied into stockViewModel.badgeValue, and a null point count
        // becomes 0 there.
        badgeValue = state.data.pointResponse.point
        stockViewModel.badgeValue = badgeValue ?: 0

        state.data.adsList.data.forEach {
            // An ad with position 2 goes to the image ad list and any other position goes to the
            // slider. For example, positions 1, 2, 2, 3 give two slider ads and two image ads. The
            // !! throws if an ad has a null position.
            when (it.position!!) {
                2 -> imageAdsList.add(it)
                else -> sliderAdsList.add(it)
            }
        }

        if (sliderAdsList.isEmpty()) {
            adapter.notifyItemRemoved(0)
        } else {
            multiList.add(sliderResponseList)
        }

        pointResponseList = RoyaltyPointListVO(
            point = state.data.pointResponse.point,
        )
        multiList.add(pointResponseList)
        // A missing wallet still adds a wallet row, with a balance and care amount of 0.0.
        val zayPhoeListVO = if (state.data.wallet != null) {
            ZayPhoeListVO(
                state.data.wallet!!.walletAmount,
                state.data.wallet!!.careAmount
            )
        } else {
            ZayPhoeListVO(
                balance = 0.0,
                careAmount = 0.0
            )
        }
        multiList.add(zayPhoeListVO)
        multiList.add(HomeUtilListVO())
        // Only the first image ad is shown, even when the response holds several ads at position
        // 2.
        if (imageAdsList.isNotEmpty()) multiList.add(imageAdsList[0])

        addNewProductList(state, multiList)
        addPreviousUserBoughtProuductList(state, multiList)
        addLoanProductList(state, multiList)
        // The order status row is added only when its data is not null. The subscribed package row
        // is always added.
        if (state.data.orderStatusResponse.data != null) multiList.add(state.data.orderStatusResponse)
        multiList.add(state.data.subscribedPackage)

        // notifyDataSetChanged redraws every row, because the list is rebuilt from scratch on each
        // success.
        adapter.setItems(multiList)
        adapter.notifyDataSetChanged()
        loadingHome.visibility = View.GONE
    }

    private fun renderStockListFailState(state: StockViewState.FailStockState) {
        // The message is shown as a toast and logged. The loader is hidden and any rows already on
        // screen are kept.
        toast(this, state.msg)
        Log.i("StockFragment ==> ", state.msg)
        loadingHome.visibility = View.GONE
    }

    private fun renderPermissionSuccessState(state: StockViewState.SuccessUserPermissionSuccessState) {
        when {
            // The update check and loadPromotion run only for "Approved" or "Pending" with a null
            // or empty verify message. For example, "Approved" with a non-empty message falls to
            // the else branch and shows the alert instead.
            state.data.data != null && (state.data.data == "Approved" || state.data.data == "Pending") &&
                    state.data.verifymessage.isNullOrEmpty() -> {
                stockViewModel.checkRetailAppUpdate()
                stockViewModel.loadPromotion()
            }
            (state.data.data == "Reject" || state.data.data == "Suspend") &&
                    !state.data.verifymessage.isNullOrEmpty() -> {
                // For "Reject" or "Suspend" with a message, an alert shows that message. Its
                // button opens the dialer with AppConstants.PHONE filled in. ACTION_DIAL only
                // fills in the number and does not place the call.
                showAlert(
                    this,
                    getString(R.string.tab_title_noti_list),
                    state.data.verifymessage
                        ?: "Something went wrong.",
                    getString(R.string.call_ph)
                ) {
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}"))
                    startActivity(intent)
                }
            }
            else -> {
                // Any other combination shows the same alert. This includes a null status or an
                // approved user who has a message. When the message is null, the fallback text is
                // shown.
                showAlert(
                    this,
                    getString(R.string.tab_title_noti_list),
                    state.data.verifymessage
                        ?: "Something went wrong.",
                    getString(R.string.call_ph)
                ) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${AppConstants.PHONE}"))
                    startActivity(intent)
                }
            }
        }
    }

    private fun renderCheckRetailAppUpdateFailState(state: StockViewState.CheckRetailAppUpdateFailState) {
    }

    private fun renderImageUrlSuccessState(state: StockViewState.SuccessImageUrlState) {
        // Clears any connection error and stores the image URL in SharedConstants before checking
        // user permission. Rows bound after this read the stored base URL.
        vpErrorConnectionHome.hideError()
        SharedConstants.IMAGE_URL = state.data.data

        stockViewModel.checkUserPermission()
    }

    private fun renderImageUrlFailState(state: StockViewState.FailImageUrlState) {
        // When the image URL request fails, the error view appears only while no rows have been
        // built. With rows on screen, the list is left as it is.
        if (multiList.isEmpty()) vpErrorConnectionHome.showError()
    }

    private fun renderPermissionFailState(state: StockViewState.FailUserPermissionState) {
        if (multiList.isEmpty()) vpErrorConnectionHome.showError()
    }

    private fun renderWalletAmountSuccessState(state: StockViewState.SuccessWalletAmountState) {
        // Returns early when no wallet data is present. Otherwise it saves the wallet amount to
        // preferences before passing the same data to updateWalletDatabase.
        if (state.data.data == null) return
        PreferenceUtil.saveZayPhoeBalance(state.data.data!!.walletAmount)
        stockViewModel.updateWalletDatabase(state.data.data)
    }

    private fun setUpNotiToolbarRedDot() {
        stockViewModel.backNotiById()
        stockViewModel.viewState.observe(this, {
            renderStockView(it)
        })
    }

    private fun renderStockView(state: StockViewState) {
        if (state is StockViewState.SuccessNotiBackupById ||
            state is StockViewState.FailNotiBackupById
        ) {
        } else if (state is StockViewState.SuccessNotiState) {
            PreferenceUtil.saveNotiCount(state.data.unread)
        }
    }

    internal fun showLoanApplyFormAlert() {
        // Builds the loan invitation dialog from custom_dialog_loan_apply and clears the window
        // background so that only the inflated layout is drawn. The apply button closes the dialog
        // before opening LoanApplyFormActivity, and the close icon only dismisses the dialog.
        val builder = AlertDialog.Builder(this)
        val alertBoxLayout = layoutInflater.inflate(R.layout.custom_dialog_loan_apply, null)
        builder.setView(alertBoxLayout)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        val btnLoanApply: MMButtonView = alertBoxLayout.findViewById(R.id.btn_loanApply)
        btnLoanApply.setOnClickListener {
            dialog.dismiss()
            startActivity(LoanApplyFormActivity.newIntent(this))
        }

        val imgClose = alertBoxLayout.findViewById<ImageView>(R.id.img_alertClose)
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

    }

    private fun showLoanApplyProgressAlert() {
        val builder = AlertDialog.Builder(this)
        val alertBoxLayout = layoutInflater.inflate(R.layout.custom_dialog_loan_apply, null)
        builder.setView(alertBoxLayout)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val btnLoanApply: MMButtonView = alertBoxLayout.findViewById(R.id.btn_loanApply)
        btnLoanApply.setOnClickListener {
            startActivity(LoanApplyFormActivity.newIntent(this))
        }
        val imgClose = alertBoxLayout.findViewById<ImageView>(R.id.img_alertClose)
        imgClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun bindUserLevel(userLevelStatus: UserLevelStatus?) {
        // biLet gets the status and its user_level as a pair. When it returns non-null, the level
        // is saved and the crown redrawn. If the user has not applied for a loan, the home layout
        // and 500L are passed to delayClick, which then calls showLoanApplyFormAlert.
        biLet(
            userLevelStatus to userLevelStatus?.user_level
        ) { status, userLevel ->
            PreferenceUtil.saveUserLevel(userLevel)
            tbHome.setupUserCrown(userLevel.type.toUserLevelNumber(), userLevel.type.toCrownColor())
            if (status.is_apply_loan.not()) {
                delayClick(findViewById<ConstraintLayout>(R.id.homeActivity), 500L) {
                    showLoanApplyFormAlert()
                }
            }
        } ?: {
            // This block runs when biLet returns null. The saved level is cleared and crown 0 with
            // colour 0 is shown, matching the no-level case in onCreate.
            PreferenceUtil.saveUserLevel(null)
            tbHome.setupUserCrown(0, 0)
        }()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the image URL, permission, update and promotion chain again, so
        // returning to this screen reloads the home data. It also redraws the cart count from
        // preferences.
        stockViewModel.getImageUrl()
        tbHome.bindCartCount(PreferenceUtil.getCartNotiCount())
        // Registered here and unregistered in onPause, so wallet refresh broadcasts are handled
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("myFunction"));

    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    companion object {
        /**
         * Builds a plain intent for this screen with no extras.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles notification intents delivered to an instance that is already running, since
        // onCreate does not run again for them.
        onClickedFCMEvent(intent)
    }

    private fun onClickedFCMEvent(intent: Intent) {
        // Only a "type" extra equal to "topup" does anything: it opens the ZayPhoe screen. Other
        // values or a missing extra are ignored.
        val type = intent.getStringExtra("type")
        if (type == "topup") ZayPhoe.startZayPhoeActivity(this)
    }
}
