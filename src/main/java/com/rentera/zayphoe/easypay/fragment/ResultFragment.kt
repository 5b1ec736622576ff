/*
 * Shows the outcome of a confirmed biller transaction. newInstance stores the ConfirmResult as a
 * serializable argument, onCreate reads it back into confirmResult, and onCreateView binds the
 * transaction number and the detail rows. onCreate must set the field before the view is built, so
 * a fragment made without newInstance throws when its view is created.
 */
package com.rentera.zayphoe.easypay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.rentera.shared.utils.bind
import com.rentera.zayphoe.R
import com.rentera.zayphoe.easypay.model.BillerConfirmResponse
import com.rentera.zayphoe.easypay.model.DynamicUiModel

import kotlinx.android.synthetic.main.fragment_result.view.*

class ResultFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(confirmResult: BillerConfirmResponse.ConfirmResult) =
            ResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("result", confirmResult)
                }
            }
    }

    // Set only in onCreate from the arguments; if there are no arguments, reading it throws
    // UninitializedPropertyAccessException.
    lateinit var confirmResult: BillerConfirmResponse.ConfirmResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            confirmResult = it.getSerializable("result") as BillerConfirmResponse.ConfirmResult
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_result, container, false)

        bindFormSection(view, confirmResult)

        return view
    }


    private fun bindFormSection(
        customView: View,
        confirmResult: BillerConfirmResponse.ConfirmResult
    ) {

        customView.txt_title.setText("Transaction ID:")
        customView.txt_value.text = confirmResult.transaction_no





        // When detail is null the list is never bound, so only the transaction row is shown.
        if (confirmResult.detail!=null) {
            val rv = customView.rv_easypayResult
            val itemLayout = R.layout.list_item_easypay_selected_info
            // Each SelectedInfo fills one row with its title and value; the position argument is
            // ignored.
            rv.bind(
                confirmResult.detail!!,
                itemLayout
            ) { view: View, item: DynamicUiModel.SelectedInfo, _: Int ->
                view.txt_title.text = "${item.title}"
                view.txt_value.text = "${item.value}"
            }
        }
        customView.btn_submit.setOnClickListener {
            // Closes the whole host activity, not just this fragment.
            activity!!.finish()
        }
    }
}
