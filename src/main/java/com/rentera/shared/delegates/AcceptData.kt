package com.rentera.shared.delegates

/**
 * Interface to bind data to ViewHolder
 * **/

interface AcceptData<in T>{
    /**
     * T is contravariant, so a binder for a supertype can be used where a subtype binder is
     * expected.
     */
    fun bindData(data: T)
}
