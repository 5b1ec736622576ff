/*
 * Collects the card number for a card-based biller and hands a BillerRequest to the hosting
 * context. A two-option radio group chooses between a renewal and a package change, and each
 * change of choice relabels the submit button. On submit, the chosen option and the card number
 * are written into a JSON detail object. The context is cast to FragmentSubmittedListener, so the
 * host must implement it or submitting throws a ClassCastException.
 */
package com.rentera.zayphoe.easypay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.gson.JsonObject
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.dynamicfield.FormSubmit
import com.rentera.zayphoe.easypay.dynamicfield.FragmentSubmittedListener
import com.rentera.zayphoe.easypay.model.BillerRequest

import kotlinx.android.synthetic.main.fragment_canal_plus.view.*

class CanalPlusFragment : Fragment(), FormSubmit {

    companion object {
        @JvmStatic
        fun newInstance() = CanalPlusFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_canal_plus, container, false)

        // The first option is checked before the listener is attached, so this selection does not
        // run the listener and the button keeps its layout text.
        view.rb_group.check(R.id.rb_left)
        view.rb_group.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_left) {
                view.btn_submit.text = "Inquiry To Pay"
            } else if (checkedId == R.id.rb_right) {
                view.btn_submit.text = "Check Package"
            } else {
                // Any other id, such as -1 from a cleared selection, falls back to the renewal
                // label.
                view.btn_submit.text = "Inquiry To Pay"
            }
        }

        view.btn_submit.setOnClickListener { onUserSubmitForm() }

        return view
    }

    override fun onUserSubmitForm() {
        val requestBody = BillerRequest()
        val localDetail = JsonObject()
        // If no radio button is checked, no Type is added and the detail carries only CardNumber.
        when (view!!.rb_group.checkedRadioButtonId) {
            R.id.rb_left -> localDetail.addProperty("Type", "Renewal")
            R.id.rb_right -> {
                localDetail.addProperty("Type", "PackageChange")
                // Package change also sends a Process step, so the request becomes an account
                // check rather than a payment.
                localDetail.addProperty("Process", "CheckAccount")
            }
        }
        // Only empty text is rejected, so a card number of just spaces passes and is sent as is.
        if (view!!.et_cardNumber.text.isNullOrEmpty()) {
            Toast.makeText(
                activity!!,
                "Card Number \u1021\u102c\u1038\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u1005\u103d\u102c\u1016\u103c\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b",
                Toast.LENGTH_SHORT
            ).show()
            // Returns before anything reaches the listener, so an invalid form produces no
            // request.
            return
        } else {
            // The string template turns the Editable into a plain String before it is stored in
            // the JSON.
            localDetail.addProperty("CardNumber", "${view!!.et_cardNumber.text}")
        }

        // The request is passed with a null second argument.
        requestBody.detail = localDetail
        (context as FragmentSubmittedListener).onFragmentSubmittedWithValidBody(
            requestBody,
            null
        )
    }


}
