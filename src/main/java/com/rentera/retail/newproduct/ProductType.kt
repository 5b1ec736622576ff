/*
 * String constants that label kinds of product listings, from default to loan product; several
 * values contain spaces.
 */
package com.rentera.retail.newproduct

object ProductType {

    const val DEFAULT = "default"

    const val NEW_PRODUCT = "new product"

    const val SUB_CATEGORY = "subcategory"

    const val RECOM_PRODUCT = "recommend product"

    const val USER_BOUGHT = "user bought"

    const val LOAN_PRODUCT = "loan product"

}
