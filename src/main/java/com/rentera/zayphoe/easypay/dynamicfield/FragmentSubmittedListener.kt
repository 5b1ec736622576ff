/*
 * Callbacks for a form screen going back, or handing over a built BillerRequest with its optional
 * submit data.
 */
package com.rentera.zayphoe.easypay.dynamicfield

import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.model.DynamicUiModel

interface FragmentSubmittedListener {
    fun onFragmentBack()
    fun onFragmentSubmittedWithValidBody(requestBody: BillerRequest, submitData: DynamicUiModel.Submit?)
}
