/*
 * Single callback for a user's form submission.
 */
package com.rentera.zayphoe.easypay.dynamicfield

interface FormSubmit {
    fun onUserSubmitForm()
}
