/*
 * Shows the billers of one bill-payment category, which arrives in the launching intent, in a
 * three-column grid; tapping a biller opens its detail screen. onCreate must run setupUI first,
 * since it assigns the category that the toolbar, the grid and the biller-list request all read.
 * After that, states from the view model drive the screen: a loading indicator, a grid refresh or
 * an error dialog. The injected disposable container is cleared in onStop, and the balance text is
 * set again on every resume.
 */
package com.rentera.zayphoe.easypay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.base.RetailBaseActivity
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse
import com.rentera.zayphoe.utils.AppConstants
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_easypay_biller.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EasyPayBillerActivity : RetailBaseActivity() {
    /**
     * Assigned from the intent extra in setupUI; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var easyPayCategory: EasyPayCategoryResponse.EasyPayCategory

    private val easyPayViewModel: EasyPayViewModel by viewModel()
    private val compositeDisposable: CompositeDisposable by inject()

    companion object {
        const val CATEGORY = "category"

        // setupUI reads this extra back with getSerializableExtra, so the category must travel as
        // a Serializable under the CATEGORY key.
        fun newIntent(context: Context, category: EasyPayCategoryResponse.EasyPayCategory): Intent {
            return Intent(context, EasyPayBillerActivity::class.java).putExtra(CATEGORY, category)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easypay_biller)
        // Must stay first: setUpToolbar, the grid's click handler and the request below all use
        // easyPayCategory.
        setupUI()
        setUpToolbar()
        setUpRecyclerBillerList()

        //get biller list
        easyPayViewModel.getEasyPayBillerList(easyPayCategory.code)


    }

    private fun setupUI() {
        // Throws if the activity was started without this extra, for example when newIntent was
        // not used.
        easyPayCategory = intent!!.getSerializableExtra(CATEGORY) as EasyPayCategoryResponse.EasyPayCategory
        // With this activity as lifecycle owner, states arrive only while it is started, and the
        // observer is removed on destroy.
        easyPayViewModel.viewState.observe(this,
                Observer<EasyPayViewState> {
                    render(it)
                }
        )
    }

    private fun setUpToolbar() {
        ezBackViewNoti.onClickGoBack {this.finish()}
        ivStartLogo.load(AppConstants.IMAGE_URL + easyPayCategory.bannerURL)

        //language
        if(easyPayCategory.name_MM != null  && (easyPayCategory.name_MM != "")){
            tvTitle.text = easyPayCategory.name_MM
        }else{
            tvTitle.text = easyPayCategory.name
        }

    }

    private fun setUpRecyclerBillerList() {
        // Starts from billerList in a three-column grid; rows are replaced by update() when
        // the success state arrives.
        rv_biller.bind(easyPayViewModel.billerList, R.layout.list_item_easypay_biller) { item, position ->
            this.findViewById<ImageView>(R.id.ivLogo).load(AppConstants.IMAGE_URL + item.bannerURL)

            //language
            if (item.name_mm != null && (item.name_mm != "")) {
                this.findViewById<MMTextView>(R.id.tvTitle).text = item.name_mm
            } else {
                this.findViewById<MMTextView>(R.id.tvTitle).text = item.name
            }
            // Each row sends both the screen's category and its own biller to the detail screen.
            this.setOnClickListener {
                startActivity(EasyPayBillerDetailActivity.newIntent(this@EasyPayBillerActivity, easyPayCategory, item))
            }
        }.layoutManager(GridLayoutManager(this, 3))

    }

    private fun render(viewState: EasyPayViewState) {
        when (viewState) {
            is EasyPayViewState.LoadingEasyPayBillerListState -> renderEasyPayLoadingState()
            is EasyPayViewState.SuccessEasyPayBillerListState -> renderEasyPaySuccessState(viewState)
            is EasyPayViewState.FailEasyPayBillerListState -> renderEasyPayFailState(viewState)
        }
    }

    private fun renderEasyPayLoadingState() {
        loading.toVisible()
    }

    private fun renderEasyPaySuccessState(viewState: EasyPayViewState.SuccessEasyPayBillerListState) {
        loading.toGone()
        // Replaces the grid's rows with the list nested inside the response, copied into a mutable
        // list for update.
        rv_biller.update(viewState.data.data.toMutableList())
    }

    private fun renderEasyPayFailState(viewState: EasyPayViewState.FailEasyPayBillerListState) {
        loading.toGone()
        // Uses the Unicode title when the device can render it and the uni2zg conversion
        // otherwise; the server message is shown as it comes.
        showDialogWithOk(if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else
            MMFontUtils.uni2zg("အသိပေးချက်"),
                viewState.msg, "OK") { dialog ->
            dialog.dismiss()
        }
    }



    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes every subscription in the shared container each time the screen leaves
        // the foreground, and the container can still be used afterwards.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume, so a balance that changed while another screen was in front
        // is shown, formatted with separators and Myanmar digits.
        tvPresentBalance.text =
                AppConstants.ZAYPHOE_BALANCE.thousandSeparator().toMMNumber()
    }
}
