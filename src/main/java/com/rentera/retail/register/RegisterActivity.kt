/*
 * Collects a shop's registration details and passes them to RegisterViewModel, then opens
 * RegisterPasswordActivity once the phone number is accepted. Each user action calls a view-model
 * method: loading cities and townships, uploading photos, or checking the phone. Every answer
 * comes back as a RegisterViewState through the observed viewState, and render routes it to one
 * handler. The spinners, the photo and location pickers and formValidation all write into the
 * request that createRegisterData returns. A township must therefore be chosen, through a city,
 * before validation lets the phone check start.
 */
package com.rentera.retail.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import androidx.lifecycle.Observer

import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.adapters.SpinnerAdapter
import com.rentera.shared.utils.FileUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.getErrorTitle
import com.rentera.shared.utils.load
import com.rentera.shared.utils.showDialogWithOk

import java.io.File

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.koin.android.ext.android.inject

/**
 * Registration form. The request is built on the single RegisterViewModel, which
 * RegisterPasswordActivity also injects: it adds the passcode and sends the registration.
 */
class RegisterActivity : RetailBaseActivity() {

    companion object {
        /**
         * MapFullViewActivity answers this request with "lat"/"long" extras.
         */
        const val RC_CHOOSE_LOCATION = 21

        fun newIntent(context: Context): Intent {
            return Intent(context, RegisterActivity::class.java)
        }
    }

    private val registerViewModel: RegisterViewModel by inject()
    private lateinit var cityAdapter: SpinnerAdapter<String>
    private lateinit var townshipAdapter: SpinnerAdapter<String>

    /**
     * The view state is shared with RegisterPasswordActivity, so only a phone check asked for
     * here leads on to the passcode screen.
     */
    private var isCheckingPhone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // The adapters must exist before the city result arrives.
        setupUI()
        registerViewModel.loadCity()
        registerViewModel.viewState.observe(this, Observer { render(it) })
    }

    private fun setupUI() {
        // Male is preselected, so gender always has a value; formValidation turns anything but
        // rb_female into "Male".
        rb_group.check(R.id.rb_male)
        citySpinnerSetup()
        townshipSpinnerSetup()
        iv_profilePhoto.setOnClickListener {
            // isProfile records which picture the gallery result belongs to, and onImageSelected
            // reads it back, so it must be set before the picker opens.
            registerViewModel.isProfile = true
            selectUserImageFromGallery()
        }
        iv_licencePhoto.setOnClickListener {
            registerViewModel.isProfile = false
            selectUserImageFromGallery()
        }
        tv_location.setOnClickListener {
            startActivityForResult(Intent(this, MapFullViewActivity::class.java), RC_CHOOSE_LOCATION)
        }
        btn_register.setOnClickListener {
            // Validation first copies the form into the request, so the phone checked is the one
            // just typed.
            if (formValidation()) {
                isCheckingPhone = true
                registerViewModel.checkPhoneno(registerViewModel.createRegisterData().phone)
            }
        }
    }

    /**
     * Position 0 is the placeholder, so each city sits one place later than in cityList.
     */
    private fun citySpinnerSetup() {
        cityAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>())
        sp_city.adapter = cityAdapter
        sp_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // The placeholder calls loadTownship(true) and leaves selectedRegionId as it was;
                // any other position is shifted down one, e.g. position 3 selects cityList[2].
                if (position == 0) {
                    registerViewModel.loadTownship(true)
                } else {
                    registerViewModel.selectedRegionId = registerViewModel.cityList[position - 1].id
                    // The township request reads the city id from preferences.
                    PreferenceUtil.saveCityId(registerViewModel.selectedRegionId)
                    registerViewModel.loadTownship()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun townshipSpinnerSetup() {
        townshipAdapter = SpinnerAdapter(applicationContext, mutableListOf<String>(), false)
        sp_township.adapter = townshipAdapter
        sp_township.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // The nothing-selected state shows one message item while townshipList is empty.
                if (registerViewModel.townshipList.isNotEmpty()) {
                    // Positions index townshipList directly, because renderTownshipSuccessState
                    // fills this adapter from that same list with no extra first row.
                    registerViewModel.selectedTownshipId = registerViewModel.townshipList[position].id
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun render(state: RegisterViewState) {
        // Loading states only show the loader; each named handler below hides it again.
        when (state) {
            is RegisterViewState.LoadingCityState,
            is RegisterViewState.LoadingTownshipState,
            is RegisterViewState.LoadingProfileState,
            is RegisterViewState.LoadingLicenceState,
            is RegisterViewState.LoadingCheckPhoneState -> loading.visibility = View.VISIBLE
            is RegisterViewState.SuccessCityState -> renderCitySuccessState(state)
            is RegisterViewState.NothingSelectTownshipState -> renderTownshipNothingSelectedState(state)
            is RegisterViewState.SuccessTownshipState -> renderTownshipSuccessState(state)
            is RegisterViewState.SuccessProfileState -> {
                loading.visibility = View.GONE
                // The request carries the uploaded image's link, not the local file; the view
                // loads it from the image host by prefixing IMAGE_URL.
                registerViewModel.createRegisterData().photo = state.data.link
                iv_profilePhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            is RegisterViewState.SuccessLicenceState -> {
                loading.visibility = View.GONE
                registerViewModel.createRegisterData().licensephoto = state.data.link
                iv_licencePhoto.load(SharedConstants.IMAGE_URL + state.data.link)
            }
            is RegisterViewState.SuccessCheckPhoneState -> renderCheckPhoneSuccessState(state)
            is RegisterViewState.FailCityState -> renderFailState(state.data)
            is RegisterViewState.FailTownshipState -> renderFailState(state.data)
            is RegisterViewState.FailProfileState -> renderFailState(state.data)
            is RegisterViewState.FailLicenceState -> renderFailState(state.data)
            is RegisterViewState.FailCheckPhoneState -> {
                // Cleared on failure so that no later phone answer opens the passcode screen.
                isCheckingPhone = false
                renderFailState(state.data)
            }
            else -> {
            }
        }
    }

    private fun renderCitySuccessState(state: RegisterViewState.SuccessCityState) {
        loading.visibility = View.GONE
        registerViewModel.cityList = state.data
        val data = mutableListOf<String>()
        data.add("ရွေးချယ်ပါ")
        registerViewModel.cityList.forEach { data.add(it.city) }
        cityAdapter.setData(data)
    }

    private fun renderTownshipNothingSelectedState(state: RegisterViewState.NothingSelectTownshipState) {
        loading.visibility = View.GONE
        registerViewModel.townshipList = emptyList()
        registerViewModel.selectedTownshipId = ""
        registerViewModel.isTownshipSelectedNothing = true
        // The spinner shows the state's single message and is disabled so it cannot be chosen;
        // formValidation then rejects the form through isTownshipSelectedNothing.
        townshipAdapter.setData(mutableListOf(state.data))
        sp_township.isEnabled = false
    }

    private fun renderTownshipSuccessState(state: RegisterViewState.SuccessTownshipState) {
        loading.visibility = View.GONE
        sp_township.isEnabled = true
        registerViewModel.townshipList = state.data
        // A city with no townships also counts as nothing selected, and the id falls back to "",
        // so formValidation blocks it either way.
        registerViewModel.isTownshipSelectedNothing = state.data.isEmpty()
        townshipAdapter.setData(state.data.map { it.township }.toMutableList())
        // Taking the first id now means the request holds a township even if the user never
        // touches the spinner.
        registerViewModel.selectedTownshipId = state.data.firstOrNull()?.id ?: ""
    }

    /**
     * A check answered with "Falied" means the phone cannot be registered; its text is shown.
     */
    private fun renderCheckPhoneSuccessState(state: RegisterViewState.SuccessCheckPhoneState) {
        loading.visibility = View.GONE
        // An answer not started by this screen's button only hides the loader.
        if (!isCheckingPhone) return
        isCheckingPhone = false
        if (state.data.message == "Falied") {
            showDialogWithOk(this, getErrorTitle(this), state.data.data, "OK") { it.dismiss() }
        } else {
            startActivity(Intent(this, RegisterPasswordActivity::class.java))
        }
    }

    private fun renderFailState(message: String) {
        loading.visibility = View.GONE
        alert(message, getErrorTitle(this)) { okButton { it.dismiss() } }.show()
    }

    /**
     * Copies the form into the shared request; the first empty required field gets the focus.
     */
    private fun formValidation(): Boolean {
        // The request is filled before any check, so a rejected form still leaves its values in
        // the view model.
        val request = registerViewModel.createRegisterData()
        request.shopname = et_shopName.text.toString()
        request.contactperson = et_contactPerson.text.toString()
        request.phone = et_phone.text.toString()
        request.viberphone = et_viberPhone.text.toString()
        request.email = et_email.text.toString()
        request.nrc = et_nrc.text.toString()
        request.gender = if (rb_group.checkedRadioButtonId == R.id.rb_female) "Female" else "Male"
        request.address = et_address.text.toString()
        request.cityid = registerViewModel.selectedRegionId
        request.townshipid = registerViewModel.selectedTownshipId

        // Fields are checked in this list's order and viber phone and email are optional; e.g.
        // with shop name filled and contact person empty, only contact person gets the error and
        // focus.
        for (field in listOf<EditText>(et_shopName, et_contactPerson, et_phone, et_nrc, et_address)) {
            if (field.text.isNullOrEmpty()) {
                field.error = getString(R.string.register_required)
                field.requestFocus()
                return false
            }
        }
        if (registerViewModel.isTownshipSelectedNothing || request.townshipid.isEmpty()) {
            renderFailState(getString(R.string.register_choose_township))
            return false
        }
        return true
    }

    override fun onImageSelected(selectedImageUri: Uri?) {
        // When FileUtils cannot resolve the Uri to a file, the Uri's text is used as a path
        // instead.
        val file = (FileUtils.getFile(applicationContext, selectedImageUri)) ?: File(selectedImageUri.toString())
        if (registerViewModel.isProfile) registerViewModel.uploadProfile(file)
        else registerViewModel.uploadLicence(file)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The location screen's answer; a missing extra makes that coordinate 0.0.
        if (requestCode == RC_CHOOSE_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            val request = registerViewModel.createRegisterData()
            request.latitude = data.getDoubleExtra("lat", 0.0)
            request.longitude = data.getDoubleExtra("long", 0.0)
            // Shown as the raw pair, e.g. "1.5, 2.25".
            tv_location.text = "${request.latitude}, ${request.longitude}"
        }
    }
}
