/*
 * Prize notification list whose JSON keys follow the property names.
 */
package com.rentera.retail.data.api.response

import com.rentera.retail.data.model.NotiPrize

data class NotiPrizeListResponse (
    val message : String,

    val data : List<NotiPrize>

)
