/*
 * Shows a paged history of prize-point records. On creation it requests the first page from
 * NotiPrizeViewModel, attaches a NotiPrizeAdapter to the recycler and observes the view model's
 * viewState. Each state drives the Lottie loading animation: Loading shows it, Fail hides it and
 * opens an alert with the message, and Success hides it and appends the page's items to the
 * adapter. When SmartScrollListener reports that the list end was reached, the activity asks the
 * view model for another page, so results build up in the adapter instead of replacing earlier
 * pages.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.rentera.retail.R
import com.rentera.retail.adapters.NotiPrizeAdapter
import com.rentera.retail.presentPoint.NotiPrizeViewModel
import com.rentera.retail.presentPoint.NotiPrizeViewState
import com.rentera.retail.utils.ViewPodToolBarDetailPrimary
import com.rentera.shared.components.ViewPodSecondaryToolbar
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.shared.utils.MMFontUtils
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotiPrizeActivity : AppCompatActivity(), SmartScrollListener.OnSmartScrollListener {

    companion object {
        /**
         * The intent carries no extras, because the screen loads all of its data itself.
         */
        fun newIntent(c:Context): Intent {
            return Intent(c,NotiPrizeActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate before the observer is registered, so render never reaches it
     * uninitialised.
     */
    lateinit var adapter: NotiPrizeAdapter

    val viewModel: NotiPrizeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_prize)
        findViewById<ViewPodToolBarDetailPrimary>(R.id.ezBackViewHistoryPrize).onTapBack {
            finish()
        }

        findViewById<ViewPodToolBarDetailPrimary>(R.id.ezBackViewHistoryPrize).hideIcon()

        viewModel.loadNotiPointList()
        adapter = NotiPrizeAdapter(this)
        findViewById<SmartRecyclerView>(R.id.rvNotiPrize).adapter = adapter

        setUpNotiPrizeListListener()

        findViewById<ViewPodSecondaryToolbar>(R.id.scTbNotiPrize).bind(R.drawable.record, "လက်ဆောင်ရမှတ် မှတ်တမ်း")

        findViewById<SmartRecyclerView>(R.id.rvNotiPrize).addOnScrollListener(SmartScrollListener(this))
    }

    private fun setUpNotiPrizeListListener() {
        // The observer is tied to this activity's lifecycle, so render runs only while the screen
        // is active.
        viewModel.viewState.observe(this) {render(it) }
    }

    private fun render(state: NotiPrizeViewState) {
        when (state) {
            is NotiPrizeViewState.Loading -> loading()
            is NotiPrizeViewState.Fail -> fail(state)
            is NotiPrizeViewState.Success -> success(state)
        }
    }
    private fun fail(state: NotiPrizeViewState.Fail) {
        findViewById<LottieAnimationView>(R.id.noti_point_products_loading).visibility = View.GONE
        alert(
            message = state.message,
            title =  if (MMFontUtils.isSupportUnicode(this)) "အသိပေးချက်" else MMFontUtils.uni2zg("အသိပေးချက်")) {
            // The button only closes the dialog. The screen stays open, and the list keeps
            // whatever was loaded before.
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    private fun success(state: NotiPrizeViewState.Success) {
        // A null or empty page only adds a snackbar notice. The loader is still hidden and
        // appendNewData still receives the same value.
        if (state.data.data.isNullOrEmpty()) {
            val snackbar = Snackbar.make(
                findViewById<ConstraintLayout>(R.id.cstNotiPrize),
                "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။",
                Snackbar.LENGTH_SHORT
            )
                .setAction("Action", null)
            MMFontUtils.applyMMFontToSnackBar(snackbar)
            snackbar.show()
        }
        findViewById<LottieAnimationView>(R.id.noti_point_products_loading).visibility = View.GONE
        // Appends instead of replacing, which is what lets successive pages accumulate.
        adapter.appendNewData(state.data.data)
    }


    private fun loading() {
        findViewById<LottieAnimationView>(R.id.noti_point_products_loading).visibility = View.VISIBLE
    }

    /**
     * Each end-of-list callback shows a progress snackbar and then requests the next page.
     */
    override fun onListEndReach() {
        val snackbar = Snackbar.make(
            findViewById<ConstraintLayout>(R.id.cstNotiPrize),
            "ပစ္စည်းများ ပြသရန် လုပ်ဆောင်နေပါသည်။",
            Snackbar.LENGTH_SHORT
        )
            .setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()
        // Post-increment passes the current value, then advances the counter. For example, if page
        // is 1, this call requests 1 and leaves page at 2.
        viewModel.loadNotiPointList(viewModel.page++)
    }
}
