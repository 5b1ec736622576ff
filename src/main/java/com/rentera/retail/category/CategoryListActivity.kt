/*
 * Shows a paged list of categories and opens the product screen for a tapped row. onCreate loads
 * page 1 with isAppend off and observes viewState, and render routes each state to a handler. When
 * SmartScrollListener reports the list end, onListEndReach moves to the next page with isAppend
 * on. The success handler then appends to or replaces categoryList, and the fail handler steps the
 * page back. current_page, isAppend and categoryList live in CategoryViewModel and are shared by
 * all of these steps.
 */
package com.rentera.retail.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.badin.UserProfileInfoViewModel
import com.rentera.retail.category.CategoryViewState.FailCategoryState
import com.rentera.retail.category.CategoryViewState.LoadingCategoryState
import com.rentera.retail.category.CategoryViewState.NullState
import com.rentera.retail.category.CategoryViewState.SuccessCategoryState
import com.rentera.retail.data.model.Category
import com.rentera.retail.shopbyproduct.ShopByProductActivity
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.update
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_category_list.*
import kotlinx.android.synthetic.main.list_item_category.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoryListActivity : RetailBaseActivity(), SmartScrollListener.OnSmartScrollListener {

    private val categoryViewModel: CategoryViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()
    private val userProfileInfoViewModel: UserProfileInfoViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)

        //setCallBack ToolbarView
        setupToolbar()

        //setup RecyclerView
        setupRecyclerView()
        //addOnScrollListener
        rv_category.addOnScrollListener(SmartScrollListener(this))

        //noti count
        categoryViewModel.updateNotiCount()
        categoryViewModel.notiCount.observe(this, Observer {
            // no-op observer
        })


        //init CurrentPageValue
        categoryViewModel.current_page = 1
        // With isAppend false, the first successful result replaces the stored list instead of
        // being added to it.
        categoryViewModel.isAppend = false
        categoryViewModel.loadCategory(categoryViewModel.current_page)

        // LiveData gives an active observer its latest value, so a state set by loadCategory
        // before this line is still rendered.
        categoryViewModel.viewState.observe(this, Observer { render(it) })
    }
    override fun onResume() {
        categoryViewModel.updateNotiCount()
        categoryViewModel.notiCount.observe(this, Observer {
            // no-op observer
        })
        super.onResume()
    }
    private fun setupRecyclerView() {
        // The list starts empty and is filled by update. The row lambda runs with the row view as
        // its receiver, so tv_category_name, iv_category and setOnClickListener refer to that row.
        rv_category.bind(emptyList<Category>(), R.layout.list_item_category) { data, _ ->
            tv_category_name.text = data.category
            //ImageLoad
            Glide.with(this@CategoryListActivity.applicationContext)
                    .load(SharedConstants.IMAGE_URL + data.image)
                    .apply(RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square))
                    .into(iv_category)

            setOnClickListener {

                // The tapped category's id is sent in the "category" extra.
                startActivity<ShopByProductActivity>("category" to data.id )

            }
        }.layoutManager(LinearLayoutManager(applicationContext))
        rv_category.setEmptyView(tv_empty)

    }

    private fun render(state: CategoryViewState) {
        // NullState has no branch, so posting it changes nothing on screen.
        when (state) {
            is LoadingCategoryState -> renderCategoryLoadingState()
            is SuccessCategoryState -> renderCategorySuccessState(state)
            is FailCategoryState -> renderCategoryFailState(state)
        }
    }

    private fun renderCategoryLoadingState() {

        loading.visibility = View.VISIBLE
        var snackbar = Snackbar.make(coordinatorCategory, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
    }

    private fun renderCategorySuccessState(state: SuccessCategoryState) {

        loading.visibility = View.GONE
        // This resets the state once it has been handled. Because categoryList is kept in the
        // ViewModel, an observer that attaches later would otherwise get this same success again
        // and, when appending, add the page twice.
        categoryViewModel.viewState.postValue(NullState)
        if (categoryViewModel.isAppend) {
            // An empty page while appending leaves the list as it is and only shows a message, and
            // current_page keeps its increased value.
            if (state.data.isEmpty()) {
                var snackbar = Snackbar.make(coordinatorCategory, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038 \u1015\u103c\u101e\u101b\u1014\u103a \u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b\u104b", Snackbar.LENGTH_SHORT).setAction("Action", null)
                MMFontUtils.applyMMFontToSnackBar(snackbar)
                snackbar.show()
            } else {
                // If page 1 gave 10 items and page 2 gives 10, the stored list grows to 20 and the
                // whole list is passed to update.
                categoryViewModel.categoryList.addAll(state.data.toMutableList())
                rv_category.update(categoryViewModel.categoryList)
            }

        }else{
            // A non-append load replaces the stored list, so earlier pages are dropped.
            categoryViewModel.categoryList = state.data.toMutableList()
            rv_category.update(state.data.toMutableList())
        }
    }

    private fun renderCategoryFailState(state: FailCategoryState) {
        loading.visibility = View.GONE
        // This undoes the increment from onListEndReach: if page 3 fails, current_page goes back
        // to 2 and the next end-of-list request asks for page 3 again.
        if (categoryViewModel.isAppend) categoryViewModel.current_page -= 1
        alert(state.msg, getErrorTitle(this)) {
            positiveButton(android.R.string.yes) { dialog -> dialog.dismiss() }
        }.show()
    }
    private fun setupToolbar() {
        toolbar.setOnClickBack{ onBackPressed()
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CategoryListActivity::class.java)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the injected disposables when the screen stops, and clear leaves the container
        // usable afterwards.
        compositeDisposable.clear()
    }
    override fun onListEndReach() {
        // The page number is raised before the request, and a failed load lowers it again.
        categoryViewModel.current_page++
        categoryViewModel.isAppend = true
        categoryViewModel.loadCategory(categoryViewModel.current_page)
    }
}
