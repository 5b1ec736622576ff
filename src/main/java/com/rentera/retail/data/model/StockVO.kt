/*
 * Bundles several API responses (ads, points, wallet, order status, product lists and a subscribed
 * delivery package) into one mutable holder, with an Int key tagging the instance.
 */
package com.rentera.retail.data.model

import com.rentera.retail.data.api.response.AdsResponse
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.retail.data.api.response.PointResponse
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse

/**
 * Only key has a default, so every response must be passed in; wallet alone may be null, and two
 * fields share the NewCategoryProductResponse type.
 */
data class StockVO(
    var key: Int = 0,
    var adsList: AdsResponse,
    var pointResponse: PointResponse,
    var wallet: WalletResponse.Wallet?,
    var orderStatusResponse: OrderStatusResponse,
    var newProductResponse: NewCategoryProductResponse,
    var userOftenBoughtProductResponse: UserOftenBoughtProductResponse,
    var loanProductResponse: NewCategoryProductResponse,
    var subscribedPackage: DeliveryPackageResponse,
)
