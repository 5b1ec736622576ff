/*
 * Turns a shopping-history detail response into the rows of the in-progress order list. A title
 * row comes first, then one ShoppingHistoryOrderingVO per order. Date, item count and status text
 * are converted to strings for display.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryOrderingDetailStatus
import com.rentera.retail.vos.ShoppingHistoryOrderingTitleVO
import com.rentera.retail.vos.ShoppingHistoryOrderingVO
import com.rentera.shared.base.Mapper

class ShoppingHistoryOrderingUiMapper :
    Mapper<ShoppingHistoryDetailResponse, List<ShoppingHistoryBaseDetailVO>> {

    override fun mapTo(from: ShoppingHistoryDetailResponse): List<ShoppingHistoryBaseDetailVO> {

        val list =
            mutableListOf<ShoppingHistoryBaseDetailVO>()

        // With no orders the result is an empty list, with no title row; for example, 3 orders
        // give 4 rows.
        if (from.data.isNotEmpty())
            list.add(ShoppingHistoryOrderingTitleVO("မှာယူဆဲ"))

        list.addAll(from.data.map {
            ShoppingHistoryOrderingVO(
                id = it.id,
                date = it.orderDate.toString(),
                totalPrice = it.totalPrice,
                deliCharges =  it.deilCharges,
                totalItem = it.totalItem.toString(),
                statusInMM = it.statusInMM.toString(),
                isDeliveryFree = it.isDeliveryFree,
                status = if (it.status == null) {
                    // A missing status counts as PACKAGING.
                    ShoppingHistoryOrderingDetailStatus.PACKAGING
                } else {
                    // Only the exact, case-sensitive value "Assign" maps to DELIVERING. Any other
                    // value, such as "assign" or "Packed", falls back to PACKAGING.
                    if (it.status == "Assign") ShoppingHistoryOrderingDetailStatus.DELIVERING else ShoppingHistoryOrderingDetailStatus.PACKAGING
                },
                orderNo = it.orderNo,
                isPaid = it.isPaid
            )
        })

        return list
    }
}
