/*
 * Maps one page of reward point data into list items: an optional point header followed by the
 * products.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.data.api.response.RewardPointResponse
import com.rentera.retail.vos.RewardPointProductVO
import com.rentera.shared.base.Mapper

class RewardPointListMapper : Mapper<RewardPointResponse, List<RewardPointProductVO>> {
    override fun mapTo(from: RewardPointResponse): List<RewardPointProductVO> =
        mutableListOf<RewardPointProductVO>().also {
            // Only the first page gets the Point header, so appending later pages adds products
            // without repeating it. For example, page 1 with three products gives four items, and
            // page 2 gives three.
            if (from.currentPage == 1) {
                it += RewardPointProductVO.Point(from.point.toString())
            }
            from.data.forEach { rewardProduct -> it += RewardPointProductVO.RewardProduct(rewardProduct) }
        }
}
