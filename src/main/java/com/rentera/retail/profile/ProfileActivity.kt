/*
 * Shows the retailer's profile screen: shop name and national id, level crown, saved order count,
 * unread notification count and a list of recent products, with taps that open other screens or
 * the phone dialer. Values already stored in PreferenceUtil are bound once in onCreate, while
 * remote data arrives through LiveData on a Koin-injected UserProfileInfoViewModel and is drawn by
 * the render methods. The notification count is a chain: a successful backup-by-id result may
 * store a noti id, then loadNoti's result saves and shows the unread count. One progress view,
 * loading_by_recent_products, is shared by the recent list, noti backup and office phone requests.
 */
package com.rentera.retail.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.QRCodeActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.badin.RecentDetail
import com.rentera.retail.badin.RecentProductsViewState
import com.rentera.retail.badin.UserProfileInfoViewModel
import com.rentera.retail.data.model.RecentList
import com.rentera.retail.loanform.activity.UserProfileLevelActivity
import com.rentera.retail.main.StockViewState
import com.rentera.retail.officephone.OfficePhoneViewState
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailActivity
import com.rentera.retail.suggession.SuggessionActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.toCrownColor
import com.rentera.retail.utils.toUserLevelNumber
import com.rentera.retail.wholesaleshop.ShopListActivity
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.setTintColor
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update

import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.list_item_recent_product.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : RetailBaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_profile)
    bindProfileInfo()
    setUpBadingList()
    bindUserLevel()
    setUpPaymentQRNavigate()
    setUpSuggessionNavigate()
    tbProfileBack.onClickGoBack(::finish)
    tbProfileBack.bindText("ပင်မစာမျက်နှာ")
    userProfileInfoViewModel.backNotiById()
    userProfileInfoViewModel.stockViewState.observe(this) { state ->
      renderStockView(state)
    }
    setUpOrderCountListener()

    cvNotiCount.setOnClickListener {
      startActivity(ShopListActivity.newIntent(this))
    }
    csServicePhone.setOnClickListener {
      // Each tap fetches the number again; the dialer opens only once renderOfficePhoneView
      // receives Success.
      userProfileInfoViewModel.loadOfficePhone()
    }
    userProfileInfoViewModel.viewOfficePhoneState.observe(this) { state ->
      renderOfficePhoneView(state)
    }

    tv_userLevelRank.setOnClickListener {
      startActivity(UserProfileLevelActivity.newIntent(this))
    }
  }

  private fun setUpOrderCountListener() {
    // Read from preferences only here in onCreate, so the count is not refreshed while this screen
    // stays open.
    tvOrderCount.text = PreferenceUtil.orderCount.toMMNumber()
    profileOrderContainer.setOnClickListener {
      this.startActivity(ShoppingHistoryDetailActivity.newIntent(this))
    }
  }

  private fun setUpSuggessionNavigate() {
    llSendSuggession.setOnClickListener {
      startActivity(SuggessionActivity.newIntent(this))
    }
  }

  private fun bindNotiCount(count: Int) {
    tvNotiCount.text = count.toMMNumber()
  }

  private fun setUpPaymentQRNavigate() {
    csPaymentQr.setOnClickListener {
      startActivity(QRCodeActivity.newIntent(applicationContext))
    }
  }

  private fun navigateToPhone(phone: String) {
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    val intent = Intent(Intent.ACTION_DIAL).apply {
      data = Uri.parse("tel:$phone")

    }
    startActivity(intent)
  }

  private fun setUpBadingList() {
    // Loading starts before the observer is attached; LiveData keeps its latest value, so a state
    // set in between still reaches renderRecentList.
    userProfileInfoViewModel.loadRecentProductsList()
    userProfileInfoViewModel.viewState.observe(this) { state ->
      renderRecentList(state)
    }
    // Bound with an empty list, so the empty view shows until renderRecentList pushes data through
    // update.
    rv_recent_product.bind(
      data = emptyList<RecentList>(),
      layout = R.layout.list_item_recent_product
    ) { itemView, ezayitem, position ->
      itemView.recent_title.text = ezayitem.title
      itemView.recent_description.text = ezayitem.description
      // The full image URL is SharedConstants.IMAGE_URL followed by the item's image path; the
      // same square placeholder shows while loading and on error.
      Glide.with(itemView.context)
        .load(SharedConstants.IMAGE_URL + ezayitem.image)
        .apply(
          RequestOptions()
            .placeholder(R.drawable.placeholder_square)
            .error(R.drawable.placeholder_square)
        )
        .into(itemView.recent_image)

      itemView.setOnClickListener {
        startActivity(RecentDetail.newIntent(itemView.context))
      }
    }.layoutManager(LinearLayoutManager(applicationContext))
    rv_recent_product.setEmptyView(tv_empty_by_recent_products)
  }

  private fun renderRecentList(state: RecentProductsViewState) {
    when (state) {
      RecentProductsViewState.Loading -> {
        loading_by_recent_products.visibility = View.VISIBLE
      }
      is RecentProductsViewState.SuccessRecentProducts -> {
        loading_by_recent_products.visibility = View.GONE
        // A new mutable copy of the state's list is handed to the adapter.
        rv_recent_product.update(state.data.toMutableList())
      }
      is RecentProductsViewState.FailRecentProducts -> {
        loading_by_recent_products.visibility = View.GONE
        // On failure the list keeps whatever it showed before.
        toast(state.message)
      }

    }
  }

  private fun bindProfileInfo() {
    // A missing user or missing field falls back to UNKNOWN.
    tv_retail_name.text = PreferenceUtil.user?.shopname ?: UNKNOWN
    tv_retail_national_id.text = PreferenceUtil.user?.nrc ?: UNKNOWN
    lnNavigateProfileDetail.setOnClickListener {
      startActivity(ProfileDetail.newIntent(this))
    }
  }

  private fun bindUserLevel() {
    val userLevel = PreferenceUtil.userLevel
    // Crown and rank are hidden when no level is saved or its type maps to level number 0.
    if (userLevel == null || userLevel.type.toUserLevelNumber() == 0) {
      iv_userLevelCrown.toGone()
      tv_userLevelRank.toGone()
    } else {
      iv_userLevelCrown.toVisible()
      iv_userLevelCrown.setTintColor(userLevel.type.toCrownColor())
      tv_userLevelRank.text = userLevel.level
    }
  }

  /**
   * Created lazily by Koin on first access, which is in onCreate, and scoped to this activity.
   */
  private val userProfileInfoViewModel: UserProfileInfoViewModel by viewModel()

  companion object {
    const val UNKNOWN = "unknown"

    fun newIntent(context: Context) = Intent(context, ProfileActivity::class.java)
  }

  private fun renderStockView(state: StockViewState) {
    // Used as a statement, so any other StockViewState type is ignored here.
    when (state) {
      is StockViewState.SuccessNotiBackupById -> renderNotiBackUpByIdSuccessState(state)
      is StockViewState.FailNotiBackupById -> renderNotiBackUpByIdFailState(state)
      is StockViewState.SuccessNotiState -> {
        // Persisted before display, so the stored count matches what is shown.
        PreferenceUtil.saveNotiCount(state.data.unread)
        bindNotiCount(state.data.unread)
      }
    }
  }

  private fun renderNotiBackUpByIdSuccessState(data: StockViewState.SuccessNotiBackupById) {
    loading_by_recent_products.visibility = View.GONE
    // Only the exact message "Success" goes on; any other message just hides the loader.
    if (data.data.message == "Success") {
      val notiId = PreferenceUtil.notiId
      // An id that is already stored and non-empty is kept, never overwritten.
      if (notiId == null || notiId.isEmpty()) {
        PreferenceUtil.saveNotiId(data.data.data)
      }
      // Called whether or not an id was saved just above; its result comes back as
      // SuccessNotiState.
      userProfileInfoViewModel.loadNoti()
    }
  }

  private fun renderOfficePhoneView(state: OfficePhoneViewState) {
    when (state) {
      is OfficePhoneViewState.Success -> {
        // INVISIBLE here, unlike GONE elsewhere, keeps the loader's layout space.
        loading_by_recent_products.visibility = View.INVISIBLE
        navigateToPhone(state.data.data.phone)
      }
      is OfficePhoneViewState.Error -> {
        loading_by_recent_products.visibility = View.INVISIBLE
        toast(state.message)
      }
      is OfficePhoneViewState.Loading -> {
        loading_by_recent_products.visibility = View.VISIBLE
      }
    }
  }

  private fun renderNotiBackUpByIdFailState(state: StockViewState.FailNotiBackupById) {
    // No message is shown, and the notification count keeps its previous text.
    loading_by_recent_products.visibility = View.GONE
  }

}
