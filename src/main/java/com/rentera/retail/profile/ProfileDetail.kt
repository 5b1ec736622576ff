/*
 * Shows the stored user's shop name, NRC, address and phone, and wires four rows to the password
 * reset, phone edit, address edit and logout screens. onCreate sets the layout first, because
 * every later step looks its views up in it. The labels are filled only in onCreate, so they show
 * the user as stored when this screen was created.
 */
package com.rentera.retail.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.resetpasscode.new_ui.ResetPasswordActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView

class ProfileDetail : RetailBaseActivity() {

  /**
   * Shown in place of any field when no user is stored or that field is null.
   */
  private val UNKNOWN = "Unknown"

  companion object {
    fun newIntent(context: Context) = Intent(context, ProfileDetail::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_profile_detail)

    bindProfileDetail()
    setUpLogout()
    setUpOnClickResetPassword()
    setUpOnClickEditPhoneNumber()
    setUpOnClickEditAddress()
  }

  private fun setUpOnClickEditAddress() {
    findViewById<LinearLayout>(R.id.lnEditAddress).setOnClickListener {
      navigateToAddressEdit()
    }
  }

  private fun setUpOnClickEditPhoneNumber() {
    findViewById<LinearLayout>(R.id.lnEditPhone).setOnClickListener {
      navigateToPhoneNumberEdit()
    }
  }

  private fun setUpOnClickResetPassword() {
    findViewById<LinearLayout>(R.id.lnEditPassword).setOnClickListener {
      navigateToResetPassword()
    }
  }

  private fun setUpLogout() {
    findViewById<LinearLayout>(R.id.lnLogout).setOnClickListener {
      // Clears the login flag and the saved cart id before leaving, so the next screen starts
      // without a session or cart.
      PreferenceUtil.saveLogin(false)
      PreferenceUtil.saveCartId(null)

      val intent = Intent(this, MainActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      startActivity(intent)
      // Removes this screen so Back does not return to the profile after logout.
      finish()
    }
  }

  /**
   * Each label calls PreferenceUtil.getUser() on its own, so a missing user and a missing field
   * both fall back to UNKNOWN.
   */
  private fun bindProfileDetail() {
    findViewById<MMTextView>(R.id.tvProfileDetailName).text =
      PreferenceUtil.getUser()?.shopname ?: UNKNOWN
    findViewById<MMTextView>(R.id.tvProfileDetailNRC).text =
      PreferenceUtil.getUser()?.nrc ?: UNKNOWN
    findViewById<MMTextView>(R.id.tvProfileDetailAddress).text =
      PreferenceUtil.getUser()?.address ?: UNKNOWN
    findViewById<MMTextView>(R.id.tvProfileDetailPhone).text =
      PreferenceUtil.getUser()?.phone ?: UNKNOWN
  }

  private fun navigateToResetPassword() {
    startActivity(ResetPasswordActivity.newIntent(this))
  }

  private fun navigateToAddressEdit() {
    startActivity(AddressEditActivity.newIntent(this))
  }

  private fun navigateToPhoneNumberEdit() {
    startActivity(PhoneNumberEditActivity.newIntent(this))
  }
}
