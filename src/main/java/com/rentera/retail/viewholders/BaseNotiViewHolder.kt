/*
 * Gives notification row holders one shared base type bound to Notification data.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.data.model.Notification
import com.rentera.shared.viewholders.BaseViewHolder

abstract class BaseNotiViewHolder(v: View) : BaseViewHolder<Notification>(v)
