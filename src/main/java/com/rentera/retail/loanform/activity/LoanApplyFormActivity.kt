/*
 * Runs the loan application screen: it pre-fills and locks the saved user's details, loads cities
 * into two city spinners, fetches townships for whichever city pair was last touched, uploads each
 * chosen photo, and submits the form after validation and a confirmation dialog. Listeners call
 * into LoanApplyViewModel, whose register and loan view states come back through renderRegister
 * and renderLoan, which route each state to a render method that toggles the loading view and
 * updates spinners, images or dialogs. Selections live in view-model fields that formValidation
 * copies, with the text fields, into the request before checking them in a fixed order.
 * selectedCitySpinner, photoPosition and the two nothing-selected township flags are shared
 * between the listeners and the render methods, so each is set before the view-model call whose
 * result reads it.
 */
package com.rentera.retail.loanform.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.loanform.model.LoanFormRequest
import com.rentera.retail.loanform.viewmodel.LoanApplyViewModel
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState
import com.rentera.retail.register.RegisterViewState
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.utils.showMaterialDatePicker
import com.rentera.shared.adapters.SpinnerAdapter
import com.rentera.shared.utils.FileUtils
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.NrcModel
import com.rentera.shared.utils.NrcUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.autoConvert
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.zayphoe.loancare.LoanApplyProgressActivity

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlinx.android.synthetic.main.activity_loan_apply_form.*

import me.myatminsoe.mdetect.MMButtonView

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Loan application form. Fields are pre-filled from the saved user, and the current-shop and home
 * address pairs each have a city spinner and a township spinner. Each pair keeps its own township
 * list (currentTownshipList, townshipList), and selectedCitySpinner decides which township spinner
 * a township result is shown in.
 */
class LoanApplyFormActivity : RetailBaseActivity() {

    companion object {
        /**
         * Builds a plain launch intent with no extras; the screen needs no input because it reads
         * the saved user itself.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, LoanApplyFormActivity::class.java)
            return intent
        }
    }

    /**
     * Koin supplies the view model, which holds the city and township lists, the selected ids and
     * names, the photo slot and the flags that render methods and formValidation read.
     */
    private val loanApplyViewModel: LoanApplyViewModel by viewModel()
    /**
     * Adapter for the home township spinner, refilled from townshipList or replaced by a single
     * message item when no township can be chosen.
     */
    private lateinit var townshipAdapter: SpinnerAdapter<String>
    /**
     * Adapter for the current-shop township spinner; it mirrors townshipAdapter but is fed from
     * currentTownshipList.
     */
    private lateinit var currentTownshipAdapter: SpinnerAdapter<String>
    /**
     * Adapter for the home city spinner; its item 0 is the placeholder added in
     * renderCitySuccessState, so its positions are one ahead of cityList.
     */
    private lateinit var cityAdapter: SpinnerAdapter<String>
    /**
     * Adapter for the current-shop city spinner, filled with the same placeholder-first list as
     * cityAdapter.
     */
    private lateinit var currentCityAdapter: SpinnerAdapter<String>
    private lateinit var nrcCodeAdapter: SpinnerAdapter<String>
    private var nrcFullList = listOf<NrcModel>()
    private var selectedNrcRegionList = listOf<NrcModel>()
    private lateinit var nrcRegionAdapter: SpinnerAdapter<NrcModel>
    /**
     * Injected container whose subscriptions are cleared in onStop.
     */
    private val compositeDisposable: CompositeDisposable by inject()
    /**
     * 0 until a city spinner fires, then 1 after the current-shop city spinner and 2 after the
     * home city spinner; the township render methods use it to pick the pair that receives the
     * result.
     */
    private var selectedCitySpinner = 0
    /**
     * The observers are registered after loadCity is called; with LiveData, a value posted before
     * observe is still delivered once the activity is active, so the first city result is not
     * lost.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_apply_form)
        // setupUI must run first: it creates the four spinner adapters that renderCitySuccessState
        // and the township render methods call setData on, and those lateinit fields would throw
        // if a state arrived earlier.
        setupUI()
        loanApplyViewModel.loadCity()
        loanApplyViewModel.registerViewState.observe(this, Observer {
            renderRegister(it)
        })
        loanApplyViewModel.loanApplyViewState.observe(this, Observer {
            renderLoan(it)
        })
    }

    private fun setupUI() {
        // Male is the default; autoFillLoanForm, called next, switches to female when the saved
        // user says so.
        rb_group.check(R.id.rb_male)
        autoFillLoanForm()
        ezBackViewNoti.setOnClickListener { finish() }
        // The button only submits after formValidation passes; the request it fills is then handed
        // to the confirmation dialog, and nothing is sent until the user confirms there.
        btn_registerLoanForm.setOnClickListener {
            if (formValidation()) {
                Log.i("loan_form", "register loan form submitted")
                showRegisterLoanConfirmDialog(loanApplyViewModel.createRegisterData())
            }

        }
        et_birthDate.setOnClickListener {
            // The picked date's toString form is stored as the birthday text, which formValidation
            // later copies into the request unchanged.
            supportFragmentManager.showMaterialDatePicker { date -> et_birthDate.setText(date.toString()) }
        }
        et_shopStartYear.setOnClickListener {
            supportFragmentManager.showMaterialDatePicker { date -> et_shopStartYear.setText(date.toString()) }
        }
        // Each city spinner setup sets selectedCitySpinner before calling loadTownship, so the
        // township states that follow land in the matching pair.
        currentCitySpinnerSetup()
        currentTownshipSpinnerSetup()
        citySpinnerSetup()
        townshipSpinnerSetup()
        // Each photo view writes its slot number (1 selfie, 2 shop, 3 NRC front, 4 NRC back, 5
        // first family photo, 6 second family photo) before the gallery opens, because
        // renderPhotoSuccessState reads photoPosition when the upload finishes to decide which
        // request field and image view receive the link.
        iv_selfiePhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 1
            selectUserImageFromGallery()
        }
        iv_shopPhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 2
            selectUserImageFromGallery()
        }
        iv_nrcFrontPhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 3
            selectUserImageFromGallery()
        }
        iv_nrcBackPhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 4
            selectUserImageFromGallery()
        }
        iv_familyFrontPhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 5
            selectUserImageFromGallery()
        }
        iv_familyNextPhoto.setOnClickListener {
            loanApplyViewModel.photoPosition = 6
            selectUserImageFromGallery()
        }

        // The three check-box listeners share one rule: the submit button is enabled, with the
        // active background, only when all three boxes are checked; each listener tests its own
        // new value plus the other two boxes' current state.
        cb_confirmData.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && cb_confirmLoan.isChecked && cb_confirmRead.isChecked) {
                btn_registerLoanForm.isEnabled = true
                btn_registerLoanForm.setBackgroundResource(R.drawable.primary_round_button_background)
            } else {
                btn_registerLoanForm.isEnabled = false
                btn_registerLoanForm.setBackgroundResource(R.drawable.disable_primary_round_button_background)
            }
        }
        cb_confirmLoan.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && cb_confirmData.isChecked && cb_confirmRead.isChecked) {
                btn_registerLoanForm.isEnabled = true
                btn_registerLoanForm.setBackgroundResource(R.drawable.primary_round_button_background)
            } else {
                btn_registerLoanForm.isEnabled = false
                btn_registerLoanForm.setBackgroundResource(R.drawable.disable_primary_round_button_background)
            }
        }
        cb_confirmRead.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && cb_confirmLoan.isChecked && cb_confirmData.isChecked) {
                btn_registerLoanForm.isEnabled = true
                btn_registerLoanForm.setBackgroundResource(R.drawable.primary_round_button_background)
            } else {
                btn_registerLoanForm.isEnabled = false
                btn_registerLoanForm.setBackgroundResource(R.drawable.disable_primary_round_button_background)
            }
        }

        // Opens the terms screen on top of this one; the form keeps its state because this
        // activity is not finished.
        tvTermCondition.setOnClickListener {
            startActivity(TermConditionActivity.newIntent(this))
        }
    }

    private fun nrcSpinnersSetup() {
        nrcCodeAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>())
        sp_nrcCode.adapter = nrcCodeAdapter
        nrcCodeAdapter.setData(NrcUtils.getNumberList().toMutableList())
        sp_nrcCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                nrcRegionAdapter.setData(NrcUtils.regionListByCode(nrcFullList.toMutableList(), NrcUtils.getNumberList()[position]))

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        nrcRegionAdapter = SpinnerAdapter(applicationContext, mutableListOf<NrcModel>())
        sp_nrcRegion.adapter = nrcRegionAdapter
        sp_nrcRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


    }

    /**
     * With no saved user nothing is filled or locked and the fields stay editable.
     */
    private fun autoFillLoanForm() {
        val user = PreferenceUtil.getUser()
        if (null != user) {
            et_whole_sale_name.setText(user.shopname)
            et_nrcNumber.setText(user.nrc)
            et_phoneNumber.setText(user.phone)
            // Any gender value other than exactly "Female" selects male.
            if (user.gender == "Female") rb_group.check(R.id.rb_female) else rb_group.check(R.id.rb_male)
            // Name, NRC and phone come from the account, so they are made non-focusable to keep
            // them from being edited; formValidation still reads their text.
            et_whole_sale_name.setFocusable(false)
            et_nrcNumber.setFocusable(false)
            et_phoneNumber.setFocusable(false)
            // Every child of rb_group is cast to RadioButton, so the group must contain only radio
            // buttons; making them non-clickable locks the gender taken from the account.
            for (i in 0 until rb_group.childCount) {
                val radioButton = rb_group.getChildAt(i) as RadioButton
                radioButton.isClickable = false
            }
        }
    }

    private fun currentCitySpinnerSetup() {
        currentCityAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>())
        sp_currentShopRegions.adapter = currentCityAdapter
        sp_currentShopRegions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Set before loadTownship so the township state that comes back is routed to the
                // current-shop township spinner.
                selectedCitySpinner = 1
                // Position 0 is the placeholder item, so no city is chosen; loadTownship is called
                // with true, and the spinners keep any error outline because
                // changeNormalBackgroundColorForTownShipAndCity is skipped.
                if (position == 0) {
                    loanApplyViewModel.loadTownship(true)

                } else {
                    // A real city clears the error outline on all four spinners, including the
                    // home pair; formValidation marks them again on the next failed submit.
                    changeNormalBackgroundColorForTownShipAndCity()
                    // The placeholder shifts positions by one: for example, position 3 maps to
                    // cityList[2].
                    loanApplyViewModel.selectedCurrentRegionId = loanApplyViewModel.cityList[position - 1].id
                    loanApplyViewModel.selectedCurrentRegion = loanApplyViewModel.cityList[position - 1].city
                    // The chosen id is saved to preferences before the township load, and the home
                    // city spinner saves to the same place, so the stored id is whichever city was
                    // picked last.
                    PreferenceUtil.saveCityId(loanApplyViewModel.selectedCurrentRegionId)
                    loanApplyViewModel.loadTownship()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    private fun currentTownshipSpinnerSetup() {
        currentTownshipAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>(), false)
        sp_currentShopTownship.adapter = currentTownshipAdapter
        sp_currentShopTownship.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // Township positions map one to one onto currentTownshipList because this spinner has
            // no placeholder; the isNotEmpty guard keeps the message-only item from indexing an
            // empty list.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                if (loanApplyViewModel.currentTownshipList.isNotEmpty()) {
                    loanApplyViewModel.selectedCurrentTownshipId = loanApplyViewModel.currentTownshipList[position].id

                    loanApplyViewModel.selectedCurrentTownship = loanApplyViewModel.currentTownshipList[position].township
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }


    }

    private fun citySpinnerSetup() {
        cityAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>())
        sp_homeRegions.adapter = cityAdapter
        sp_homeRegions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Marks the home pair as the one that receives the next township result.
                selectedCitySpinner = 2
                if (position == 0) {
                    loanApplyViewModel.loadTownship(true)
                } else {
                    changeNormalBackgroundColorForTownShipAndCity()
                    // Same placeholder shift as the current-shop spinner: position 1 maps to
                    // cityList[0].
                    loanApplyViewModel.selectedRegionId = loanApplyViewModel.cityList[position - 1].id
                    loanApplyViewModel.selectedRegion = loanApplyViewModel.cityList[position - 1].city
                    PreferenceUtil.saveCityId(loanApplyViewModel.selectedRegionId)
                    loanApplyViewModel.loadTownship()

                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

    }

    private fun townshipSpinnerSetup() {
        townshipAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>(), false)
        sp_homeTownship.adapter = townshipAdapter
        sp_homeTownship.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // As with the current-shop township spinner, a position indexes townshipList directly,
            // and nothing is stored while the list is empty.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                if (loanApplyViewModel.townshipList.isNotEmpty()) {
                    loanApplyViewModel.selectedTownshipId = loanApplyViewModel.townshipList[position].id

                    loanApplyViewModel.selectedTownship = loanApplyViewModel.townshipList[position].township
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }
    }

    /**Change spinner normal color**/
    private fun changeNormalBackgroundColorForTownShipAndCity() {
        // The normal outline replaces the error outline that formValidation sets on a missing
        // township, for both address pairs at once.
        sp_homeRegions.background =
            ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_black)
        sp_homeTownship.background =
            ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_black)
        sp_currentShopTownship.background =
            ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_black)
        sp_currentShopRegions.background =
            ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_black)
    }

    /**
     * Routes each city or township state to its render method; any other RegisterViewState is
     * ignored.
     */
    private fun renderRegister(it: RegisterViewState) =
        when (it) {
            is RegisterViewState.LoadingCityState -> renderLoadingState()
            is RegisterViewState.SuccessCityState -> renderCitySuccessState(it)
            is RegisterViewState.FailCityState -> renderCityFailState(it)
            is RegisterViewState.NothingSelectTownshipState -> renderTownshipNothingSelectedState(it)
            is RegisterViewState.LoadingTownshipState -> renderTownshipLoadingState()
            is RegisterViewState.SuccessTownshipState -> renderTownshipSuccessState(it)
            is RegisterViewState.FailTownshipState -> renderTownshipFailState(it)
            else -> Unit
        }

    /**
     * Routes photo-upload and loan-submit states; any other LoanApplyViewState is ignored.
     */
    private fun renderLoan(it: LoanApplyViewState) =
        when (it) {
            is LoanApplyViewState.LoadingPhotoState -> renderPhotoLoadingState()
            is LoanApplyViewState.SuccessPhotoState -> renderPhotoSuccessState(it)
            is LoanApplyViewState.FailPhotoState -> renderPhotoFailState(it)
            is LoanApplyViewState.LoadingRegisterLoanState -> renderRegisterLoanLoadingState()
            is LoanApplyViewState.SuccessRegisterLoanState -> renderRegisterLoanSuccessState(it)
            is LoanApplyViewState.FailRegisterLoanState -> renderRegisterLoanFailState(it)
            else -> Unit
        }


    /**Photo handle**/
    private fun renderPhotoLoadingState() = run { loading.visibility = View.VISIBLE }
    /**
     * The link is written into the request returned by createRegisterData, and formValidation
     * reads the photo fields from the request that same call returns, so an upload counts toward
     * validation only if both calls hand back the same request; the image view loads the link
     * prefixed with SharedConstants.IMAGE_URL.
     */
    private fun renderPhotoSuccessState(state: LoanApplyViewState.SuccessPhotoState) = run {
        loading.visibility = View.GONE
        val request = loanApplyViewModel.createRegisterData()
        // A photoPosition outside 1 to 6 matches no branch, so the link is neither stored nor
        // shown.
        when (loanApplyViewModel.photoPosition) {
            1 -> {
                request.selfiePhoto = state.data.link
                iv_selfiePhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            2 -> {
                request.shopPhoto = state.data.link
                iv_shopPhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            3 -> {
                request.frontNrcPhoto = state.data.link
                iv_nrcFrontPhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            4 -> {
                request.backNrcPhoto = state.data.link
                iv_nrcBackPhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            5 -> {
                request.censusPhoto = state.data.link
                iv_familyFrontPhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            6 -> {
                request.secondCensusPhoto = state.data.link
                iv_familyNextPhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }

        }

    }

    /**
     * Hides the loader and shows the error text in a dialog; the photo slot keeps its previous
     * image and value.
     */
    private fun renderPhotoFailState(state: LoanApplyViewState.FailPhotoState) = run {
        loading.visibility = View.GONE
        alert(state.data, getErrorTitle(this)) { okButton { it.dismiss() } }.show()
    }

    /**City Handle**/
    private fun renderLoadingState() = run { loading.visibility = View.VISIBLE }
    /**
     * Both city spinners get a placeholder at index 0 followed by the city names, so three cities
     * give four items and every spinner position p above 0 refers to cityList[p - 1].
     */
    private fun renderCitySuccessState(state: RegisterViewState.SuccessCityState) = run {
        loading.visibility = View.GONE
        loanApplyViewModel.cityList = state.data
        //currentCity spinner
        val data = mutableListOf<String>()
        data.add("ရွေးချယ်ပါ")
        loanApplyViewModel.cityList.forEach { city ->
            data.add(city.city)
        }

        currentCityAdapter.setData(data)
        //home city spinner
        cityAdapter.setData(data)

        // The selection defaults to the first real city even though the spinners show the
        // placeholder, and to "0" and "" when the list is empty.
        if (loanApplyViewModel.cityList.isNotEmpty()) {
            loanApplyViewModel.selectedCurrentRegionId = loanApplyViewModel.cityList[0].id
            loanApplyViewModel.selectedCurrentRegion = loanApplyViewModel.cityList[0].city
            loanApplyViewModel.selectedRegionId = loanApplyViewModel.cityList[0].id
            loanApplyViewModel.selectedRegion = loanApplyViewModel.cityList[0].city

        } else {
            // With no cities, id "0" and an empty name stand in for both pairs until a city is
            // chosen.
            loanApplyViewModel.selectedCurrentRegionId = "0"
            loanApplyViewModel.selectedCurrentRegion = ""
            loanApplyViewModel.selectedRegionId = "0"
            loanApplyViewModel.selectedRegion = ""
        }

    }

    /**
     * Hides the loader and shows the error in a dialog; the city spinners keep whatever items they
     * already had.
     */
    private fun renderCityFailState(state: RegisterViewState.FailCityState) = run {
        loading.visibility = View.GONE
        alert(state.data, getErrorTitle(this)) { okButton { it.dismiss() } }.show()
    }

    /**Township handle*/
    private fun renderTownshipLoadingState() = run { loading.visibility = View.VISIBLE }
    /**
     * The flag that blocks validation is set for the pair named by selectedCitySpinner. Each pair
     * whose flag is set (both, at start) gets the single message item and is disabled; a pair
     * whose township is chosen keeps it.
     */
    private fun renderTownshipNothingSelectedState(state: RegisterViewState.NothingSelectTownshipState) = run {
        // The loader is hidden before the flags are set, because this state ends a township load
        // just as success or failure does.
        loading.visibility = View.GONE

        // With selectedCitySpinner still 0, neither flag changes and only flags already set affect
        // the spinners below.
        when (selectedCitySpinner) {
            1 -> {
                loanApplyViewModel.isCurrentTownshipSelectedNothing = true
            }

            2 -> {
                loanApplyViewModel.isTownshipSelectedNothing = true
            }
        }
        // For example, if the home pair has a loaded township (flag false) and the current-shop
        // city is set back to the placeholder, only the current-shop township spinner shows the
        // message and is disabled.
        if (loanApplyViewModel.isCurrentTownshipSelectedNothing) {
            currentTownshipAdapter.setData(mutableListOf<String>(state.data))
            sp_currentShopTownship.isEnabled = false
        }
        if (loanApplyViewModel.isTownshipSelectedNothing) {
            townshipAdapter.setData(mutableListOf<String>(state.data))
            sp_homeTownship.isEnabled = false
        }
    }

    /**
     * Only the township spinner of the last-used city pair is enabled and refilled, with that
     * pair's township list replaced by this result. The selection defaults to the first township,
     * or to "0" and "" when the list is empty.
     */
    private fun renderTownshipSuccessState(state: RegisterViewState.SuccessTownshipState) = run {
        // The loader is hidden whichever pair is targeted; with selectedCitySpinner 0 neither
        // branch runs and the result is dropped.
        loading.visibility = View.GONE
        when (selectedCitySpinner) {

            1 -> {
                // Re-enabling the spinner and clearing the flag undo
                // renderTownshipNothingSelectedState, so formValidation stops blocking on this
                // pair.
                sp_currentShopTownship.isEnabled = true
                loanApplyViewModel.isCurrentTownshipSelectedNothing = false
                loanApplyViewModel.currentTownshipList = state.data
                val dataSource = mutableListOf<String>()

                loanApplyViewModel.currentTownshipList.forEach {
                    dataSource.add(it.township)
                }
                currentTownshipAdapter.setData(dataSource)
                // For a list of three townships the spinner shows three names and the selection
                // starts at the first, matching spinner position 0.
                if (loanApplyViewModel.currentTownshipList.isNotEmpty()) {
                    loanApplyViewModel.selectedCurrentTownshipId = loanApplyViewModel.currentTownshipList[0].id
                    loanApplyViewModel.selectedCurrentTownship = loanApplyViewModel.currentTownshipList[0].township
                } else {
                    loanApplyViewModel.selectedCurrentTownshipId = "0"
                    loanApplyViewModel.selectedCurrentTownship = ""
                }

            }

            2 -> {
                // Same steps as the current-shop branch, applied to the home pair and its own
                // township list.
                sp_homeTownship.isEnabled = true
                loanApplyViewModel.isTownshipSelectedNothing = false
                loanApplyViewModel.townshipList = state.data
                val dataSource = mutableListOf<String>()

                loanApplyViewModel.townshipList.forEach {

                    dataSource.add(it.township)
                }
                townshipAdapter.setData(dataSource)
                if (loanApplyViewModel.townshipList.isNotEmpty()) {
                    loanApplyViewModel.selectedTownshipId = loanApplyViewModel.townshipList[0].id
                    loanApplyViewModel.selectedTownship = loanApplyViewModel.townshipList[0].township

                } else {
                    loanApplyViewModel.selectedTownshipId = "0"
                    loanApplyViewModel.selectedTownship = ""

                }

            }

        }

    }

    /**
     * Hides the loader and shows the error in a dialog; the township spinners and flags keep their
     * previous values.
     */
    private fun renderTownshipFailState(state: RegisterViewState.FailTownshipState) = run {
        loading.visibility = View.GONE
        alert(state.data, getErrorTitle(this)) { okButton { it.dismiss() } }.show()
    }

    /**Register Loan Handle**/
    private fun renderRegisterLoanLoadingState() = run { loading.visibility = View.VISIBLE }
    /**
     * Even a success state is checked for a body: a null inner data shows an error dialog with a
     * fixed message and keeps the user on the form, while a body present opens the success dialog.
     */
    private fun renderRegisterLoanSuccessState(state: LoanApplyViewState.SuccessRegisterLoanState) = run {
        loading.visibility = View.GONE
        if(state.data.data==null){
            showDialogWithOk(
                this,
                getErrorTitle(this), "Ezay \u1019\u103e\u1001\u103b\u1031\u1038\u1004\u103d\u1031\u101c\u103b\u1031\u102c\u1000\u103a\u1011\u102c\u1038\u1001\u103c\u1004\u103a\u1038\u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u104b \u1011\u1015\u103a\u1019\u1036\u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1000\u103c\u100a\u103a\u1037\u1015\u102b\u104b",
                "OK",
                { it.dismiss() }
            )
        }else{
            showLoanFormSuccessAlert()
        }

    }

    /**
     * Hides the loader and shows the server error text; the form keeps all entered values so the
     * user can resubmit.
     */
    private fun renderRegisterLoanFailState(state: LoanApplyViewState.FailRegisterLoanState) = run {
        loading.visibility = View.GONE
        alert(state.data, getErrorTitle(this)) { okButton { it.dismiss() } }.show()
    }

    /**
     * Called with the picked image; when FileUtils cannot resolve the Uri to a file, a File is
     * built from the Uri's string form, and that file is uploaded, with the result arriving as a
     * photo state that renderPhotoSuccessState places using photoPosition.
     */
    override fun onImageSelected(selectedImageUri: Uri?) {
        val file = (FileUtils.getFile(applicationContext, selectedImageUri)) ?: File(selectedImageUri.toString())
        loanApplyViewModel.uploadLoanPhoto(file)

    }


    /***
     * form validation
     */

    private fun formValidation(): Boolean {
        // Every field is copied into the request before any check, so the request reflects the
        // whole form even when validation fails early.
        val request = loanApplyViewModel.createRegisterData()

        //basic applier info
        request.applierId = PreferenceUtil.getUser()!!.id
        // Requires a saved user: the non-null assertions throw if PreferenceUtil.getUser returns
        // null.
        request.applierCode = PreferenceUtil.getUser()!!.retailshopcode
        request.applierName = et_whole_sale_name.text.toString()
        // Any checked id other than rb_female, including none, is sent as "Male".
        request.gender =
            if (rb_group.checkedRadioButtonId == R.id.rb_female) {
                "Female"
            } else {
                "Male"
            }
        request.fullNrc = et_nrcNumber.text.toString()
        request.phoneNumber = et_phoneNumber.text.toString()

        //personal info
        request.fatherName = et_fatherName.text.toString()
        request.birthday = et_birthDate.text.toString()

        //current address info
        request.currentShopAddress = et_currentShopAddress.text.toString()
        // City and township ids and names come from the view model, as set by the spinner
        // listeners and render methods, not from the spinners themselves.
        request.currentCityId = loanApplyViewModel.selectedCurrentRegionId
        request.currentTownshipId = loanApplyViewModel.selectedCurrentTownshipId
        request.currentCity = loanApplyViewModel.selectedCurrentRegion
        request.currentTownship = loanApplyViewModel.selectedCurrentTownship


        //regional info
        request.shopAddress = et_homeAddress.text.toString()
        request.cityId = loanApplyViewModel.selectedRegionId
        request.townshipId = loanApplyViewModel.selectedTownshipId
        request.city = loanApplyViewModel.selectedRegion
        request.township = loanApplyViewModel.selectedTownship


        //wholeSale info

        request.shopName = et_shopName.text.toString()
        request.shopOpenDate = et_shopStartYear.text.toString()
        request.dailySalePrice = et_shopDailySale.text.toString()
        request.requestLoanAmount = et_requestLoanAmount.text.toString()


        // Checks run in form order and stop at the first failure, which gets an error mark or a
        // snackbar plus focus; later fields are left unmarked until the user submits again.
        if (request.applierName.isEmpty()) {
            et_whole_sale_name.error = getString(R.string.requireddata)
            et_whole_sale_name.requestFocus()
            return false
        } else if (request.fullNrc.isEmpty()) {
            et_nrcNumber.error = getString(R.string.requireddata)
            et_nrcNumber.requestFocus()
            return false
        } else if (request.phoneNumber.isEmpty() || request.phoneNumber == "09") {
            et_phoneNumber.error = getString(R.string.requireddata)
            et_phoneNumber.requestFocus()
            return false
        } else if (request.fatherName.isEmpty()) {
            et_fatherName.error = getString(R.string.requireddata)
            et_fatherName.requestFocus()
            return false
        } else if (request.birthday.isEmpty()) {
            et_birthDate.error = getString(R.string.requireddata)
            showPhotoErrorMessageSnackBar("\u1019\u103d\u1031\u1038\u1014\u1031\u1037\u101b\u1000\u103a \u1011\u100a\u103a\u1037\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            et_birthDate.requestFocus()
            return false
        } else if (request.currentShopAddress.isEmpty()) {
            et_currentShopAddress.error = getString(R.string.requireddata)
            et_currentShopAddress.requestFocus()
            return false
        } else if (loanApplyViewModel.isCurrentTownshipSelectedNothing) {
            // Both spinners of the pair get the error outline, which stays until
            // changeNormalBackgroundColorForTownShipAndCity runs after a real city is chosen.
            sp_currentShopRegions.background =
                ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_error)
            sp_currentShopTownship.background =
                ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_error)
            showPhotoErrorMessageSnackBar("\u101c\u1000\u103a\u101b\u103e\u102d\u1006\u102d\u102f\u1004\u103a\u101c\u102d\u1015\u103a\u1005\u102c\u104f \u1015\u103c\u100a\u103a\u1014\u101a\u103a/\u1010\u102d\u102f\u1004\u103a\u1038\u1012\u1031\u101e\u1000\u103c\u102e\u1038\u104a \u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            sp_currentShopTownship.requestFocus()
            return false
        } else if (request.shopAddress.isEmpty()) {
            et_homeAddress.error = getString(R.string.requireddata)
            et_homeAddress.requestFocus()
            return false
        } else if (loanApplyViewModel.isTownshipSelectedNothing) {
            sp_homeRegions.background =
                ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_error)
            sp_homeTownship.background =
                ContextCompat.getDrawable(this@LoanApplyFormActivity, R.drawable.outline_box_spinner_error)
            showPhotoErrorMessageSnackBar("\u1021\u102d\u1019\u103a\u101c\u102d\u1015\u103a\u1005\u102c\u104f \u1015\u103c\u100a\u103a\u1014\u101a\u103a/\u1010\u102d\u102f\u1004\u103a\u1038\u1012\u1031\u101e\u1000\u103c\u102e\u1038\u104a \u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            sp_homeTownship.requestFocus()
            return false
        } else if (request.shopName.isEmpty()) {
            et_shopName.error = getString(R.string.requireddata)
            et_shopName.requestFocus()
            return false
        } else if (request.shopOpenDate.isEmpty()) {
            et_shopStartYear.error = getString(R.string.requireddata)
            showPhotoErrorMessageSnackBar("\u1006\u102d\u102f\u1004\u103a\u1005\u1010\u1004\u103a\u1016\u103d\u1004\u103a\u1037\u101c\u103e\u1005\u103a\u1001\u1032\u1037\u101e\u1031\u102c\u1001\u102f\u1014\u103e\u1005\u103a \u1011\u100a\u103a\u1037\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            et_shopStartYear.requestFocus()
            return false
        } else if (request.dailySalePrice.isEmpty()) {
            et_shopDailySale.error = getString(R.string.requireddata)
            et_shopDailySale.requestFocus()
            return false
        } else if (request.requestLoanAmount.isEmpty()) {
            et_requestLoanAmount.error = getString(R.string.requireddata)
            et_requestLoanAmount.requestFocus()
            return false
        } else if (request.selfiePhoto.isEmpty()) {
            showPhotoErrorMessageSnackBar("ဓာတ်ပုံဆယ်လ်ဖီ တင်ပေးရန်လိုအပ်ပါသည်။")
            iv_selfiePhoto.requestFocus()
            return false
        } else if (request.shopPhoto.isEmpty()) {
            showPhotoErrorMessageSnackBar("လက်ရှိဆိုင်၏ဓာတ်ပုံ တင်ပေးရန်လိုအပ်ပါသည်။")
            iv_shopPhoto.requestFocus()
            return false
        } else if (request.frontNrcPhoto.isEmpty()) {
            showPhotoErrorMessageSnackBar("မှတ်ပုံတင်အရှေ့၏ဓာတ်ပုံ တင်ပေးရန်လိုအပ်ပါသည်။")
            iv_nrcFrontPhoto.requestFocus()
            return false
        } else if (request.backNrcPhoto.isEmpty()) {
            showPhotoErrorMessageSnackBar("မှတ်ပုံတင်အနောက်၏ဓာတ်ပုံ တင်ပေးရန်လိုအပ်ပါသည်။")
            iv_nrcBackPhoto.requestFocus()
            return false
        } else if (request.censusPhoto.isEmpty()) {
            showPhotoErrorMessageSnackBar("\u1021\u102d\u1019\u103a\u1011\u1031\u102c\u1004\u103a\u1005\u102f\u1025\u102e\u1038\u101b\u1031\u1005\u102c\u101b\u1004\u103a\u1038 \u1010\u1004\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            iv_familyFrontPhoto.requestFocus()
            return false
        } else if (!cb_confirmData.isChecked) {
            showPhotoErrorMessageSnackBar("\u101e\u1018\u1031\u102c\u1010\u1030\u1021\u1019\u103e\u1014\u103a\u1001\u103c\u1005\u103a\u1019\u103b\u102c\u1038 \u1014\u103e\u102d\u1015\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            return false
        } else if (!cb_confirmLoan.isChecked) {
            showPhotoErrorMessageSnackBar("\u101e\u1018\u1031\u102c\u1010\u1030\u1021\u1019\u103e\u1014\u103a\u1001\u103c\u1005\u103a\u1019\u103b\u102c\u1038 \u1014\u103e\u102d\u1015\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            return false
        } else if (!cb_confirmRead.isChecked) {
            showPhotoErrorMessageSnackBar("\u101e\u1018\u1031\u102c\u1010\u1030\u1021\u1019\u103e\u1014\u103a\u1001\u103c\u1005\u103a\u1019\u103b\u102c\u1038 \u1014\u103e\u102d\u1015\u103a\u1015\u1031\u1038\u101b\u1014\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
            return false
        } else {
            return true
        }
    }

    /**
     * Despite its name, it is used for every snackbar message on this screen; the Myanmar font is
     * applied before showing, and the "Action" label has a null listener.
     */
    private fun showPhotoErrorMessageSnackBar(msg: String) {
        val snackbar: Snackbar = Snackbar.make(
            loanFormLayout, msg,
            Snackbar.LENGTH_SHORT
        ).setAction("Action", null)
        MMFontUtils.applyMMFontToSnackBar(snackbar)
        snackbar.show()

    }

    /**
     * Only the confirm button sends the request, dismissing the dialog first; cancel just
     * dismisses, so the form stays filled and can be submitted again.
     */
    fun showRegisterLoanConfirmDialog(loanFormRequest: LoanFormRequest) {
        val title = "သတိပေးချက်"
        val msg = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u1015\u103c\u100a\u103a\u1037\u1005\u102f\u1036\u1015\u102b\u101e\u100a\u103a\u104b \u101c\u103b\u1031\u102c\u1000\u103a\u1011\u102c\u1038\u101b\u1014\u103a\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b"
        // autoConvert is applied to the title and message but not to the two button labels.
        showDialogWithOkAndCancel(this,
            autoConvert(this, title),
            autoConvert(
                this,
                msg
            ),
            "သေချာပါသည်",
            "မလုပ်တော့ပါ",
            {
                it.dismiss()
                loanApplyViewModel.registerLoanForm(loanFormRequest)
            },
            { it.dismiss() }
        )
    }

    /**
     * Inflating with a null root is deliberate because AlertDialog supplies the parent, and the
     * lint warning this raises is suppressed.
     */
    @SuppressLint("InflateParams")
    private fun showLoanFormSuccessAlert() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.custom_dialog_loan_success, null)
        // Not cancelable, so back and outside taps do nothing; the two buttons below are the only
        // way out, and both finish this activity.
        builder.setView(view)
            .setCancelable(false)
        val dialog = builder.create()
        val window = dialog.window
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        view.findViewById<ImageView>(R.id.img_alertClose).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Opens the progress screen before finishing, so the user lands there rather than back on
        // the form.
        view.findViewById<MMButtonView>(R.id.btn_loanApplyProgress).setOnClickListener {
            dialog.dismiss()
            startActivity(LoanApplyProgressActivity.newIntent(this))
            finish()
        }
    }

    /**
     * clear disposes the subscriptions currently held but leaves the container usable, so later
     * ones can be added after the activity restarts.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }
}
