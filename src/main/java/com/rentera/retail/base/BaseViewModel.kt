/*
 * Exposes cart and notification counts as LiveData that subclasses refresh from PreferenceUtil on
 * demand.
 */
package com.rentera.retail.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.retail.utils.PreferenceUtil

open class BaseViewModel : ViewModel() {

    var shoppingCount = MutableLiveData<Int>()
    var notiCount = MutableLiveData<Int>()

    fun updateCartCount() {
        // postValue lets this be called from any thread.
        shoppingCount.postValue(PreferenceUtil.cartNotiCount)
    }

    fun updateNotiCount() {
        notiCount.postValue(PreferenceUtil.notiCount)
    }
}
