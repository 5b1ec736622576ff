/*
 * Gives shopping-history detail row holders one shared base type bound to
 * ShoppingHistoryBaseDetailVO data.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.shared.viewholders.BaseViewHolder

abstract class BaseShoppingHistoryDetailViewHolder(view: View) :
    BaseViewHolder<ShoppingHistoryBaseDetailVO>(view)
