/*
 * Shows a paged list of delivery packages, with the subscribed package passed in the intent as a
 * header row. onCreate reads that extra, sets up the toolbar and adapter, then either requests
 * page 1 or reuses the rows the view model already holds in categoryList. View states from the
 * view model go through render. A success appends rows to that shared list, advances listPage and
 * hands the whole list to the adapter. Reaching the end of the list requests listPage while the
 * view model's flag allows it.
 */
package com.rentera.retail.deliverypackage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.vos.PackageListPageVO
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.toGone
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_package_list.*
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PackageListActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    companion object {
        /**
         * Key for the Serializable DeliveryPackageResponse extra. Every launch must carry it,
         * because setupToolbar casts it back with a non-null as.
         */
        const val SPackage = "subscribePackage"
        fun newIntent(context: Context, subscribedPackage: DeliveryPackageResponse): Intent {
            return Intent(context, PackageListActivity::class.java).putExtra(SPackage, subscribedPackage)
        }
    }

    private val packageViewModel: PackageViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()
    /**
     * Assigned in setupToolbar, which onCreate runs before any state is rendered, so the success
     * handler can read it.
     */
    private lateinit var packageResponse: DeliveryPackageResponse
    /**
     * Created in setupRecyclerView, which onCreate runs before it may call setNewData.
     */
    private lateinit var mAdapter: PackageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_list)
        setupToolbar()
        setupRecyclerView()
        // The activity is the listener's callback target, so reaching the end of the list calls
        // onListEndReach.
        rv_package.addOnScrollListener(SmartScrollListener(this))
        packageViewModel.updateNotiCount()
        packageViewModel.notiCount.observe(this, Observer { })
        // A non-empty list means this view model already loaded pages, so only the adapter is
        // refilled and page 1 is not requested again.
        if (packageViewModel.categoryList.isEmpty()) packageViewModel.loadPackageList()
        else mAdapter.setNewData(packageViewModel.categoryList)
        // LiveData hands a new observer the latest value, so a state posted by the load above is
        // still rendered.
        packageViewModel.viewState.observe(this, Observer { state -> render(state) })
    }

    private fun setupToolbar() {
        packageResponse = intent.getSerializableExtra(SPackage) as DeliveryPackageResponse
        // Default title, replaced below when the response carries a non-empty title.
        tvTitle.text = "\u101c\u1005\u1025\u103a\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1001\u1015\u1000\u103a\u1000\u1031\u1037"
        packageResponse.data?.let {
            tvTitle.text =
                if (it.title.isNullOrEmpty()) "\u101c\u1005\u1025\u103a\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1001\u1015\u1000\u103a\u1000\u1031\u1037" else it.title
        }
        vtpSubCategoryDetailProduct.onTapBack {
            finish()
        }
        vtpSubCategoryDetailProduct.onTapMenuIcon {
            startActivity(ShoppingCartActivity.newIntent(this))
        }
        packageViewModel.updateCartCount()
        // Each cart count the view model publishes is shown on the toolbar.
        packageViewModel.shoppingCount.observe(this, Observer {
            vtpSubCategoryDetailProduct.bindCartCount(it)
        })
    }

    private fun setupRecyclerView() {
        mAdapter = PackageListAdapter(
            this
        ) {
            // Tapping a package row opens its detail screen for that PackageData.
            startActivity(PackageDetailActivity.newIntent(this, it))
        }
        rv_package.setAdapter(
            mAdapter
        )
    }

    override fun onResume() {
        // Runs each time the screen comes back to the foreground, so the notification count is
        // refreshed.
        packageViewModel.updateNotiCount()
        packageViewModel.notiCount.observe(this, Observer { })
        super.onResume()
    }

    private fun render(state: PackageViewState) {
        when (state) {
            is PackageViewState.LoadingPackageListState -> renderCategoryLoadingState()
            is PackageViewState.SuccessPackageListState -> renderCategorySuccessState(state)
            is PackageViewState.FailPackageListState -> renderCategoryFailState(state)
            is PackageViewState.FinishAllLoadPackageList -> {
                // Last page reached: hide the spinner and show the no-more-items snackbar.
                package_loading.toGone()
                showNoMoreToLoad()
            }
        }
    }

    private fun renderCategoryLoadingState() {
        package_loading.visibility = View.VISIBLE
    }

    private fun renderCategorySuccessState(state: PackageViewState.SuccessPackageListState) {
        package_loading.visibility = View.GONE
        // Replaces the success as the latest value, so a later observer does not get it replayed
        // and add the same rows twice.
        packageViewModel.viewState.postValue(PackageViewState.NullState)
        // A later page is added once, when it is the page listPage waits for.
        if (state.data.currentPage != 1 && state.data.currentPage != packageViewModel.listPage) return
        state.data.data.forEach {
            packageViewModel.categoryList.add(PackageListPageVO.Package(it))
        }
        // Page 1 appends but advances listPage only when listPage is also 1. For example, a page 1
        // response while listPage is 2 adds its rows and listPage stays 2.
        if (state.data.currentPage == packageViewModel.listPage) packageViewModel.listPage++
        if (state.data.currentPage == 1) packageResponse.data?.let {
            if (it.count != 0) packageViewModel.categoryList.add(
                0,
                PackageListPageVO.Subscribed(it)
            )
        }
        // The whole accumulated list is passed each time, not just the new page.
        mAdapter.setNewData(packageViewModel.categoryList)
    }

    private fun renderCategoryFailState(state: PackageViewState.FailPackageListState) {
        package_loading.visibility = View.GONE
        // Shows the state's message in a dialog whose only button dismisses it. Nothing is
        // retried.
        alert(state.msg, getErrorTitle()) { positiveButton(android.R.string.yes) { it.dismiss() } }.show()
    }

    private fun showNoMoreToLoad() {
        val snackBar = Snackbar.make(layoutPackage, "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။", Snackbar.LENGTH_SHORT).setAction("Action", null)
        // The font utility is applied before show(), so the snackbar is displayed with it.
        MMFontUtils.applyMMFontToSnackBar(snackBar)
        snackBar.show()
    }

    private fun showLoadingSnackBar() {
        val snackBar = Snackbar.make(layoutPackage, "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။", Snackbar.LENGTH_SHORT).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackBar)
        snackBar.show()
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but leaves the container usable for later
        // ones.
        compositeDisposable.clear()
    }

    /**
     * Loads more only while the view model's flag allows it. listPage is requested and advanced
     * only once that page loads: from 2, page 2 loads and listPage becomes 3.
     */
    override fun onListEndReach() {
        if (packageViewModel.stateInLoadingSubCategory) {
            showLoadingSnackBar()
            packageViewModel.loadPackageList(packageViewModel.listPage)
        }
    }
}
