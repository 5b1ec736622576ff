/*
 * Shows one step of a payment form described by a DynamicUiModel and turns the user's input into a
 * BillerRequest for the hosting activity. The model arrives in the arguments bundle and is read in
 * onCreate. onCreateView then builds either a full form (a product grid or info rows, plus
 * generated inputs) or a list of products alone. Generated inputs are kept in fieldInputList in
 * field order, selectedProduct holds the chosen product, and onUserSubmitForm reads both. An input
 * can fill itself from the contacts picker, whose result returns through onActivityResult to the
 * input index stored in phoneTextInputPosition.
 */
package com.rentera.zayphoe.easypay.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rentera.shared.components.MMButtonView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toInVisible
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import com.rentera.shared.utils.toast
import com.rentera.shared.utils.update
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.dynamicfield.FieldInput
import com.rentera.zayphoe.easypay.dynamicfield.FormSubmit
import com.rentera.zayphoe.easypay.dynamicfield.FragmentSubmittedListener
import com.rentera.zayphoe.easypay.dynamicfield.RadioInput
import com.rentera.zayphoe.easypay.dynamicfield.SpinnerInput
import com.rentera.zayphoe.easypay.dynamicfield.TextInput
import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.model.DynamicUiModel
import com.rentera.zayphoe.utils.AppConstants

class StepOneFragment : Fragment(), FormSubmit {

    /**
     * Set in onCreate from the arguments, so the fragment must be created through newInstance;
     * otherwise onCreate's logging and onCreateView fail on the uninitialized property.
     */
    lateinit var dynamicUiModel: DynamicUiModel
    /**
     * Holds one input per model field in the same order, so a field's index also indexes this
     * list; onUserSubmitForm walks it in that order.
     */
    private val fieldInputList = mutableListOf<FieldInput>()
    /**
     * Written just before the contact picker opens, so the result is routed to the input that
     * asked for it.
     */
    private var phoneTextInputPosition = 0

    companion object {
        @JvmStatic
        fun newInstance(dynamicUiModel: DynamicUiModel) =
            StepOneFragment().apply {
                arguments = Bundle().apply {
                    // The key "dynamic" must match the key read back in onCreate.
                    putSerializable("dynamic", dynamicUiModel)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dynamicUiModel = it.getSerializable("dynamic") as DynamicUiModel
        }
        Log.e("dynamic", Gson().toJson(dynamicUiModel))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_step_one, container, false)
        // Without fields the step is a tap-to-pay product list. With fields it is a form submitted
        // by button.
        if (dynamicUiModel.fields == null)
            bindFormSectionProductOnly(view, dynamicUiModel)
        else
            bindFormSection(view, dynamicUiModel)
        return view
    }

    private fun bindFormSection(view: View, dynamicUiModel: DynamicUiModel) {
        if (dynamicUiModel.products != null) {
            view.findViewById<RecyclerView>(R.id.rv_easypayProduct).bind(
                dynamicUiModel.products,
                R.layout.list_item_easypay_product
            ) { v, item, position ->
                var firstFragment = item.description
                // A description made only of digits is shown as a formatted number with a fixed
                // suffix. Any other text is shown unchanged.
                if (firstFragment.matches(Regex("^[0-9]*$"))) {
                    v.findViewById<TextView>(R.id.txt_productName).text =
                        item.description.toMMNumber() + " ကျပ်"
                } else {
                    v.findViewById<TextView>(R.id.txt_productName).text =
                        item.description
                }
                // The tapped product is compared with == and gets the highlighted background.
                // Every other row gets the plain chip.
                if (selectedProduct != null && selectedProduct == item) {
                    v.findViewById<TextView>(R.id.txt_productName)
                        .setBackgroundResource(R.drawable.bg_wallet)
                } else v.findViewById<TextView>(R.id.txt_productName)
                    .setBackgroundResource(R.drawable.bg_darker_chip)

                v.setOnClickListener {
                    this.selectedProduct = item
                    // Rebinding the whole list reruns the row binder, so the old highlight is
                    // cleared and the new one drawn.
                    view.findViewById<RecyclerView>(R.id.rv_easypayProduct)
                        .update(dynamicUiModel.products?.toMutableList())
                }
            }.layoutManager(GridLayoutManager(context, 3))
        } else if (dynamicUiModel.selected_info != null && dynamicUiModel.selected_info.isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.rv_easypayProduct).bind(
                dynamicUiModel.selected_info,
                R.layout.list_item_easypay_selected_info
            ) { v, item, position ->

                v.findViewById<MMTextView>(R.id.txt_title).text =
                    item.title.toString()
                v.findViewById<MMTextView>(R.id.txt_value).text =
                    item.value.toString()

            }
        } else {
            view.findViewById<View>(R.id.view_line).toInVisible()
        }
        if (dynamicUiModel.fields != null) {
            // The loop index is captured for the contact callback below and matches this input's
            // position in fieldInputList.
            dynamicUiModel.fields.forEachIndexed { index, field ->
                val input: FieldInput = when (field.type) {
                    "edit" -> TextInput(requireContext())
                    "select" -> SpinnerInput(requireContext())
                    "radio" -> RadioInput(requireContext())
                    else -> throw IllegalStateException("unknown type")
                }

                input.key = field.key
                // A field without its own error message falls back to a generic one.
                input.errmsg = field.errmsg ?: "Please fill information"
                input.onClickContact = {
                    if (AppConstants.checkMyPermission(context!!)) {
                        // The index is stored only when permission is already held. When
                        // permission has to be requested, the user must tap again after granting.
                        phoneTextInputPosition = index
                        val contactPickerIntent = Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI
                        )
                        // The request code must match the check in onActivityResult.
                        startActivityForResult(contactPickerIntent, AppConstants.PICK_CONTACT)
                    } else AppConstants.requestMyPermission(activity!!)
                }
                input.setLabel(field.title)
                input.setMessage(field.message)
                input.setEnable(field.unable)
                input.setKeyboard(field.keyboard)
                input.setData(field.data)
                fieldInputList.add(input)
                // Inputs are appended to the layout in field order below any product or info rows.
                view.findViewById<LinearLayout>(R.id.linearLayout).addView(input as View)
            }
        }

        view.findViewById<MMButtonView>(R.id.btn_submit).text = dynamicUiModel.submit.text

        view.findViewById<MMButtonView>(R.id.btn_submit).setOnClickListener {

            // The button runs the same validation and submission path as a tap on a product in the
            // product-only layout.
            this.onUserSubmitForm()
        }
        if (dynamicUiModel.submit.step == null) {
            if (dynamicUiModel.submit.step == 2) {
                view.findViewById<me.myatminsoe.mdetect.MMButtonView>(R.id.btn_cancel).toVisible()
            }
        } else view.findViewById<me.myatminsoe.mdetect.MMButtonView>(R.id.btn_cancel).toVisible()

        // The host context must implement FragmentSubmittedListener; otherwise this cast throws
        // ClassCastException.
        view.findViewById<me.myatminsoe.mdetect.MMButtonView>(R.id.btn_cancel).setOnClickListener {
            (context as FragmentSubmittedListener).onFragmentBack()
        }
    }

    /**
     * Shared by both bind paths and read by onUserSubmitForm. It stays null until a product row is
     * tapped.
     */
    private var selectedProduct: DynamicUiModel.BillerProduct? = null
    private fun bindFormSectionProductOnly(view: View, dynamicUiModel: DynamicUiModel) {
        if (dynamicUiModel.products != null) {

            view.findViewById<RecyclerView>(R.id.rv_easypayProduct).bind(
                dynamicUiModel.products,
                R.layout.list_item_easypay_product_landscape
            )
            { v, item, position ->
                v.findViewById<MMTextView>(R.id.txt_title).text = item.description
                v.findViewById<MMTextView>(R.id.txt_value).text =
                    item.billingAmount.toMMNumber() + " ကျပ်"
                v.setOnClickListener {
                    // Tapping a row both selects and submits. Because this layout creates no
                    // inputs, the field loop in onUserSubmitForm does nothing.
                    this.selectedProduct = item
                    this.onUserSubmitForm()
                }
            }
        }
        // The divider and submit button are hidden because a row tap already submits.
        view.findViewById<View>(R.id.view_line).toGone()
        view.findViewById<MMButtonView>(R.id.btn_submit).toGone()
    }

    override fun onUserSubmitForm() {
        val request = BillerRequest()
        val detail = JsonObject()

        for (fieldInput in fieldInputList) {
            // The first empty input, or one whose value is exactly "09", ends submission silently
            // with no request sent. Example: with inputs "09" and "123", nothing is sent.
            if (fieldInput.getValue().isNullOrEmpty() || fieldInput.getValue() == "09") {
                return
            } else {
                // Each value is stored under its field key, so a repeated key keeps the later
                // input's value.
                detail.addProperty(fieldInput.key, fieldInput.getValue())
            }
        }

        request.detail = detail

        // A product is required only when the model offers products. With products and no
        // selection, a toast is shown and nothing is sent.
        if (dynamicUiModel.products != null) {
            if (selectedProduct != null)
                request.product = selectedProduct!!
            else {
                Toast.makeText(activity!!, "Please select amount..", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (dynamicUiModel.response_format != null)
            // The response format is copied only when the model sets one, so the request keeps its
            // own default otherwise.
            request.response_format = dynamicUiModel.response_format
        (context as FragmentSubmittedListener).onFragmentSubmittedWithValidBody(
            request,
            dynamicUiModel.submit
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the contact-pick request code is handled. A cancelled pick
        // or another code is ignored.
        if (requestCode == AppConstants.PICK_CONTACT && resultCode == RESULT_OK) {
            // Any failure while reading contacts is caught and shown as a toast, so a bad result
            // does not crash the screen.
            try {
                getContactInfoFromResult(data!!)
            } catch (e: Exception) {
                e.printStackTrace()
                toast("Something went wrong.")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            AppConstants.PERMISSION_REQUEST_CODE -> {
                // Only logs the grant. No pending contact pick is resumed here.
                if (grantResults.size > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.i("mypermission", "granted")
                }
            }
        }
    }

    // Writes the picked contact's phone numbers into the field that opened the picker
    private fun getContactInfoFromResult(data: Intent) {
        val contactUri = data.data ?: return
        // The picked contact URI is queried row by row. A missing URI or a null cursor leaves the
        // input unchanged.
        val cursor = activity!!.contentResolver.query(contactUri, null, null, null, null) ?: return
        while (cursor.moveToNext()) {
            val contactId =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))

            val hasPhoneNumber =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            // A HAS_PHONE_NUMBER value of "1" means the contact has numbers. Only such contacts
            // trigger a second query for their phone rows by contact ID.
            if ("1".equals(hasPhoneNumber, ignoreCase = true)) {
                val phones = activity!!.contentResolver
                    .query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactId),
                        null
                    ) ?: return

                while (phones.moveToNext()) {
                    // Each phone row overwrites the same input, so a contact with numbers A then B
                    // leaves B in the field.
                    val field = fieldInputList[phoneTextInputPosition]
                    val number =
                        phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    field.setText(number)

                }
                phones.close()
            }


        }
        cursor.close()
    }
}
