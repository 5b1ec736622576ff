/*
 * Two-case entry for a reward listing: a point string or a RewardPoint item.
 */
package com.rentera.retail.vos

import com.rentera.retail.data.model.RewardPoint

/**
 * The private constructor limits subclasses to the two nested cases.
 */
sealed class RewardPointProductVO private constructor() {
    data class Point(val point: String) : RewardPointProductVO()
    data class RewardProduct(val items: RewardPoint) : RewardPointProductVO()
}
