/*
 * Binds an unread notification row with its title and formatted date, using the unread layout's
 * view ids.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.R
import com.rentera.retail.data.model.Notification
import com.rentera.retail.utils.DateFormatUtil
import com.rentera.shared.components.MMTextView

class NotiUnreadViewHolder(v: View, val onClick: ((Notification) -> Unit)) :
    BaseNotiViewHolder(v) {
    var data: Notification? = null

    override fun bind(data: Notification) = with(itemView) {
        // The bound item is kept in data for onClick to use. Calling onClick before any bind
        // throws, because data is still null.
        this@NotiUnreadViewHolder.data = data
        findViewById<MMTextView>(R.id.vp_title_unread).text = data.title
        findViewById<MMTextView>(R.id.vp_date_unread).text = DateFormatUtil.getNotiDateFormat(data.noti_date)
    }

    override fun onClick(v: View?) {
        onClick.invoke(data!!)
    }
}
