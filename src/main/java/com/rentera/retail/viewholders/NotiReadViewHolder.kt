/*
 * Binds a read notification row with its title and formatted date. When the holder's onClick
 * fires, it passes the bound Notification to the onClick callback.
 */
package com.rentera.retail.viewholders

import android.view.View
import com.rentera.retail.R
import com.rentera.retail.data.model.Notification
import com.rentera.retail.utils.DateFormatUtil
import com.rentera.shared.components.MMTextView

class NotiReadViewHolder(v: View, val onClick: ((Notification) -> Unit)) : BaseNotiViewHolder(v) {
    var data: Notification? = null
    override fun bind(data: Notification) = with(itemView){
        this@NotiReadViewHolder.data = data
        findViewById<MMTextView>(R.id.vp_title).text = data.title
        findViewById<MMTextView>(R.id.vp_date).text = DateFormatUtil.getNotiDateFormat(data.noti_date)
        // The divider is hidden on the last item and shown on every other item, which resets rows
        // reused from other positions.
        if (data.isLastItem)
            findViewById<View>(R.id.divNotiRead).visibility = View.INVISIBLE
        else
            findViewById<View>(R.id.divNotiRead).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        onClick.invoke(data!!)
    }
}
