/*
 * User level and its amount range; all defaults give Gson a no-arg constructor.
 */
package com.rentera.retail.loanform.model

data class UserLevel(
    val id: String = "",
    val level: String = "",
    val from_amount: Int = 0,
    val to_amount: Int = 0,
    val description: String = "",
    val type: String = ""
)
