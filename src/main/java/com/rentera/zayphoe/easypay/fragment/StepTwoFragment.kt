/*
 * Builds the second step of a bill-payment form from a serialized DynamicUiModel. It lists the
 * model's selected info and creates one input view per field according to its type. Each input is
 * kept in fieldInputList in field order, so a field's index also identifies where a picked contact
 * number should go. Inputs can open the contacts picker after a permission check, and
 * onActivityResult writes the chosen contact's phone number into the remembered field. On submit,
 * each input's key and value become a JSON detail object, sent in a BillerRequest to the host
 * context, which must implement FragmentSubmittedListener.
 */
package com.rentera.zayphoe.easypay.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rentera.shared.components.MMButtonView
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.toast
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

class StepTwoFragment : Fragment(), FormSubmit {

    /**
     * Index into fieldInputList of the input that opened the contact picker. It is set before the
     * picker starts and read when the result arrives.
     */
    private var phoneTextInputPosition: Int = 0
    lateinit var dynamicUiModel: DynamicUiModel

    /**
     * Inputs in the order they were added to the layout. Positions match the model's field indices
     * only while this list starts empty before binding.
     */
    private val fieldInputList: MutableList<FieldInput> = mutableListOf()

    /**
     * Hands the model over through the arguments bundle rather than a constructor.
     */
    companion object {
        @JvmStatic
        fun newInstance(dynamicUiModel: DynamicUiModel): StepTwoFragment {
            val fragment = StepTwoFragment()
            val args = Bundle()
            // The "dynamic" key must match the key read in onCreate.
            args.putSerializable("dynamic", dynamicUiModel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, dynamicUiModel stays uninitialized, and any later read of it throws.
        arguments?.let {
            dynamicUiModel = it.getSerializable("dynamic") as DynamicUiModel
        }
        Log.e("dynamic", Gson().toJson(dynamicUiModel))
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_step_two, container, false)
        // Binding needs dynamicUiModel, so onCreate must have filled it first.
        bindFormSection(view, dynamicUiModel)
        return view
    }

    private fun bindFormSection(view: View, dynamicUiModel: DynamicUiModel) {

        // selected info
        dynamicUiModel.selected_info?.let { selectedInfo ->
            view.findViewById<RecyclerView>(R.id.rv_selectedInfo).bind(selectedInfo, R.layout.list_item_easypay_selected_info) { item, position ->
                findViewById<MMTextView>(R.id.txt_title).text = item.title.toString()
                findViewById<MMTextView>(R.id.txt_value).text = item.value.toString()
            }
        }

        // user input
        dynamicUiModel.fields.let { field ->
            field?.forEachIndexed { index, item ->
                val input: FieldInput = when (item.type) {
                    "select" -> SpinnerInput(requireContext())
                    "edit" -> TextInput(requireContext())
                    "radio" -> RadioInput(requireContext())
                    else -> error("unknown type")
                }
                input.let {
                    it.key = item.key
                    // A field with no errmsg falls back to a generic prompt.
                    it.errmsg = item.errmsg ?: "Please fill information"
                    it.onClickContact = {
                        val permitted = AppConstants.checkMyPermission(context!!)
                        if (permitted) {
                            // Saves this field's index so the asynchronous picker result can find
                            // it. The index is only updated when permission is already granted.
                            phoneTextInputPosition = index
                            val intent = Intent(
                                Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI
                            )
                            // The request code must match the check in onActivityResult, or the
                            // picked contact is ignored.
                            startActivityForResult(intent, AppConstants.PICK_CONTACT)
                        } else {
                            // Asks for permission but does not open the picker afterwards, so the
                            // user has to tap again.
                            AppConstants.requestMyPermission(activity!!)
                        }
                    }
                    it.setLabel(item.title)
                    it.setMessage(item.message)
                    it.setEnable(item.unable)
                    it.setKeyboard(item.keyboard)
                    it.setData(item.data)
                }
                fieldInputList.add(input)
                // Each FieldInput implementation is cast to a View and appended in field order.
                view.findViewById<LinearLayout>(R.id.linearLayout).addView(input as View)
            }
        }
        view.findViewById<MMButtonView>(R.id.btn_submit).text = dynamicUiModel.submit.text
        view.findViewById<MMButtonView>(R.id.btn_submit).setOnClickListener {
            onUserSubmitForm()
        }
    }

    /**
     * The key/value pairs go into a Gson JsonObject under each input's key. Inside forEach, return
     * is a non-local return: the first value that is null, empty or exactly "09" ends the whole
     * method, and the listener is never called. A duplicate key overwrites the earlier property.
     */
    override fun onUserSubmitForm() {
        val model = BillerRequest()
        // create json
        val jsObject = JsonObject()
        fieldInputList.forEach {
            if (it.getValue().isNullOrEmpty() || it.getValue() == "09") return
            jsObject.addProperty(it.key, it.getValue())
        }
        model.detail = jsObject

        // response_format is copied only when the model has one.
        dynamicUiModel.response_format?.let { model.response_format = it }

        // next step
        (context as FragmentSubmittedListener).onFragmentSubmittedWithValidBody(
            model,
            dynamicUiModel.submit
        )
    }


    /**
     * Only a successful PICK_CONTACT result is handled. Any exception while reading the contact is
     * caught and shown as a toast, so the fragment keeps running.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.PICK_CONTACT && resultCode == Activity.RESULT_OK) {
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
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE
            && grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            Log.i("mypermission", "granted")
        }
    }

    /**
     * Queries the picked contact, then all of its phone rows. Every row is written into the same
     * input, so the last number wins. For example, a contact with numbers A and B leaves B in the
     * field.
     */
    private fun getContactInfoFromResult(data: Intent) {
        val cursor = activity!!.contentResolver.query(
            data.data,
            null,
            null,
            null,
            null
        )
        while (cursor.moveToNext()) {
            val index = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            val id: String = cursor.getString(index)
            val index1 = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
            // HAS_PHONE_NUMBER is compared as the string "1". Contacts without a number are
            // skipped, and the field is left untouched.
            if (cursor.getString(index1).equals("1", ignoreCase = true)) {
                // Filters phone rows by the contact's _ID, which is joined into the selection
                // string.
                val phones = activity!!.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                    null,
                    null
                )
                while (phones.moveToNext()) {
                    val field = fieldInputList[phoneTextInputPosition]
                    field.setText(
                        phones.getString(
                            phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        )
                    )
                }
                // Both cursors are closed only after their loops finish normally.
                phones.close()
            }
        }
        cursor.close()
    }

}
