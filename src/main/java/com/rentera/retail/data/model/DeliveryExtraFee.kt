/*
 * Immutable extra delivery fee: a quantity, the weight charges and a name.
 */
package com.rentera.retail.data.model

data class DeliveryExtraFee(val qty:Int, val weight_charges:Int, val name:String)
