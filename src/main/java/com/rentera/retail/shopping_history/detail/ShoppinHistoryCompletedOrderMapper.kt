/*
 * Turns one page of a shopping history detail response into rows for the completed-orders part of
 * the list. A title row comes first only on a non-empty page 1. After it, each order becomes one
 * ShoppingHistoryCompletedVO, in response order, with flags that mark the very first and very last
 * rows across all pages.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryCompletedTitleVO
import com.rentera.retail.vos.ShoppingHistoryCompletedVO
import com.rentera.shared.base.Mapper

class ShoppinHistoryCompletedOrderMapper : Mapper<ShoppingHistoryDetailResponse,List<ShoppingHistoryBaseDetailVO>>
{
    override fun mapTo(from: ShoppingHistoryDetailResponse): List<ShoppingHistoryBaseDetailVO> {

        var completeOrderList: MutableList<ShoppingHistoryBaseDetailVO>
                = mutableListOf<ShoppingHistoryBaseDetailVO>()

        // Page numbers are compared exactly, so currentPage 3 of totalPage 3 counts as the last
        // page, while 2 of 3 does not.
        val isLastPage = from.currentPage == from.totalPage

        // An empty page 1 gets no title row, so an empty response maps to an empty list.
        if(from.data.isNotEmpty() && from.currentPage == 1) {
            completeOrderList.add(ShoppingHistoryCompletedTitleVO())
        }

        // isFirstRead flags only page 1's first order, and isLastRead only the last page's last order,
        // e.g. index 4 of 5 on page 2 of 2.
        completeOrderList.addAll(from.data.mapIndexed { index, order ->

                    ShoppingHistoryCompletedVO(
                        isFirstRead = from.currentPage == 1 && index == 0,
                        isLastRead =isLastPage && index == (from.data.size-1) ,
                        order.isDeliveryFree,
                        isLastItem =  isLastPage && index==from.data.size-1,
                        order.id,
                        order.orderDate?: "",
                        weekDay= "",
                        order.totalPrice,
                        order.totalItem.toString(),
                        order.deilCharges,
                        order.orderNo,
                        order.isPaid
                    )
                }
        )

        // isLastItem is set with the same test as isLastRead. A null orderDate becomes an empty
        // string, and weekDay is always empty.
        return completeOrderList
    }
}
