/*
 * Shows the signed-in retailer's profile from the user saved in PreferenceUtil: photo, shop name
 * and address. It also offers rows to change the passcode, open the survey, log out or go back.
 * Logging out clears the saved login flag, then restarts MainActivity with task-clearing flags and
 * closes this screen.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.questionSurvey.SurveyActivity
import com.rentera.retail.resetpasscode.ConfirmOldPasscodeActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.SharedConstants
import kotlinx.android.synthetic.main.activity_profile.*
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor

class ProfileActivity : RetailBaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, ProfileActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // On Lollipop and later, the layout is drawn behind a transparent status bar so the header
        // can fill the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }

        // The photo URL is the saved photo path appended to BASE_URL. The square placeholder is
        // shown while loading and on error.
        Glide.with(applicationContext)
            .load("${SharedConstants.BASE_URL}${PreferenceUtil.getUser()?.photo}")
            .apply(RequestOptions().placeholder(R.drawable.placeholder_square).error(R.drawable.placeholder_square))
            .into(iv_profile)

        // getUser() is read again for each field. "Unknown" is shown when there is no saved user
        // or the field is null.
        tv_retail_name.text = PreferenceUtil.getUser()?.shopname ?: "Unknown"
        tv_retail_address.text = PreferenceUtil.getUser()?.address ?: "Unknown"

        ll_change_passcode.setOnClickListener {
            startActivity(ConfirmOldPasscodeActivity.newIntent(applicationContext))
        }

        ll_sugession.setOnClickListener {
            startActivity(SurveyActivity.newIntent(applicationContext))
        }

        ll_logout.setOnClickListener {
            // The saved login flag is cleared before navigating, so the stored state is already
            // logged out when MainActivity starts.
            PreferenceUtil.saveLogin(false)
            val intent = intentFor<MainActivity>().clearTask().clearTop()
            startActivity(intent)
            // finish() also drops this screen, since the intent's clear flags are not relied on
            // for that.
            finish()
        }

        action_back.setOnClickListener {
            onBackPressed()
        }

    }
}
