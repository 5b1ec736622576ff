/*
 * Implements HomeScreenVO, so the full product list can be used wherever a HomeScreenVO is
 * expected.
 */
package com.rentera.retail.data.api.response

import com.rentera.retail.data.model.Product
import com.rentera.retail.vos.HomeScreenVO

class HomeAllProductResponse : HomeScreenVO{
    var data: List<Product> = listOf()
}
