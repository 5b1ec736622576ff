/*
 * Describes a user level; every field has a default, so a no-argument constructor exists.
 */
package com.rentera.zayphoe.model

data class UserLevel(
    val id: String = "",
    val level: String="",
    val from_amount: Int =0,
    val to_amount:Int=0,
    val description: String="",
    val type: String=""
)
