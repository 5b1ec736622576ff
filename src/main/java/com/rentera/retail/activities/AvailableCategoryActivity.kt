/*
 * Shows a paged list of categories, opening a product screen when an item is tapped and loading
 * more pages as the user scrolls. onCreate builds the adapter, requests the first page and
 * observes the view model's viewState. render routes each state to a loading, success or failure
 * handler. Success appends items to the adapter, so pages pile up in one list. The scroll listener
 * calls onListEndReach, which asks for the next page using the view model's shared page counter.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.AvailableCategoryAdapter
import com.rentera.retail.category.AvailableCategoryViewModel
import com.rentera.retail.category.AvailableCategoryViewState
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.subcategory.SubCategoryDetailProductActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.getErrorTitle
import kotlinx.android.synthetic.main.activity_available_category.*
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvailableCategoryActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AvailableCategoryActivity::class.java)
    }

    lateinit var adapter: AvailableCategoryAdapter

    val viewModel: AvailableCategoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_available_category)

        // Passing this as the callback makes the listener call onListEndReach when the list is
        // scrolled to its end.
        rvAvailableCategory.addOnScrollListener(SmartScrollListener(this))
        // The first callback passes the color supplied by the tapped item with the
        // CATEGORY_TYPE_KEY type. The second always passes "#fff" with the brands type, so both
        // open the same screen in different modes.
        adapter = AvailableCategoryAdapter(this, { sCId, color, title ->
            navigateToCategoryDetail(sCId, color, title, "CATEGORY_TYPE_KEY")
        }) { sCId, title ->
            navigateToCategoryDetail(sCId, "#fff", title, "TYPE_AVAILABLE_CATEGORY_WITH_BRANDS")
        }
        // The adapter is assigned before viewState is observed, because a Success state calls
        // adapter.appendNewData and the lateinit field must already be set.
        rvAvailableCategory.adapter = adapter
        viewModel.apply {
            loadAvailableCategory()
            viewState.observe(this@AvailableCategoryActivity, Observer {
                render(it)
            })
        }

        tvdSubCategory.onTapBack { finish() }
        tvdSubCategory.onTapMenuIcon {
            startActivity(ShoppingCartActivity.newIntent(this))
        }

        // The cart count is read from preferences only here in onCreate.
        tvdSubCategory.bindCartCount(PreferenceUtil.getCartNotiCount())

        stbSubCategory.bind(R.drawable.ic_home_category_red, "အမျိုးအစားအလိုက်")
    }

    /**
     * All item taps from the adapter end here, forwarding the id, color, title and type to the
     * detail screen's intent builder.
     */
    private fun navigateToCategoryDetail(subCategoryId: String, subCategoryColor: String, subCategoryTitle: String, type: String) {
        startActivity(SubCategoryDetailProductActivity.newIntent(this, subCategoryId, subCategoryColor, subCategoryTitle, type))
    }

    private fun render(viewState: AvailableCategoryViewState) {
        when (viewState) {
            is AvailableCategoryViewState.Loading -> renderAvailableCategoryLoadingState()
            is AvailableCategoryViewState.Success -> renderAvailableCategorySuccessState(viewState)
            is AvailableCategoryViewState.Fail -> renderAvailableCategoryFailState(viewState)
        }
    }

    private fun renderAvailableCategoryLoadingState() {
        loadingAvailableCategoryView.visibility = View.VISIBLE
    }

    private fun renderAvailableCategorySuccessState(state: AvailableCategoryViewState.Success) {
        loadingAvailableCategoryView.visibility = View.GONE
        // An empty page shows a snackbar and leaves the adapter as it is, so items already on
        // screen stay visible.
        if (state.data.isEmpty()) {
            Snackbar.make(
                csSubCategory,
                "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။",
                Snackbar.LENGTH_SHORT
            ).setAction("Action", null).also { snackBar ->
                MMFontUtils.applyMMFontToSnackBar(snackBar)
            }.show()
        } else {
            // Items are appended rather than replaced, so each later page adds to the earlier
            // ones.
            adapter.appendNewData(state.data.toMutableList())
        }
    }

    private fun renderAvailableCategoryFailState(failViewState: AvailableCategoryViewState.Fail) {
        loadingAvailableCategoryView.visibility = View.GONE
        // The alert shows the error text under the shared error title, and its only button just
        // closes the dialog.
        alert(failViewState.error, getErrorTitle()) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    override fun onListEndReach() {
        // This snackbar appears on every end-of-list event, even when the next request returns no
        // items.
        Snackbar.make(
            csSubCategory,
            "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။",
            Snackbar.LENGTH_SHORT
        ).setAction("Action", null).also { snackBar ->
            MMFontUtils.applyMMFontToSnackBar(snackBar)
        }.show()
        // The page counter starts at 2 (page 1 comes with onCreate) and is passed before it is
        // incremented, so each end of the list requests the next unseen page.
        viewModel.loadAvailableCategory(pageCount = viewModel.page++)
    }
}
