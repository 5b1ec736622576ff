/*
 * Binds a ZayPhoeListVO into a row holding a ZayPhoeHomeButton. Each bind stores the balance
 * through PreferenceUtil and passes the balance and careAmount to the button's wallet. It then
 * hands the button the current user's id, the fixed "retailshop" string and
 * SharedConstants.IMAGE_URL.
 */
package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.ZayPhoeListVO
import com.rentera.shared.utils.SharedConstants
import com.rentera.zayphoe.components.ZayPhoeHomeButton
import me.drakeet.multitype.ItemViewBinder

class ZayPhoeViewBinder : ItemViewBinder<ZayPhoeListVO,ZayPhoeViewBinder.ZayPhoeViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZayPhoeViewHolder {
        return ZayPhoeViewHolder(inflater.inflate(R.layout.list_item_zayphoe_home,parent,false))
    }

    override fun onBindViewHolder(holder: ZayPhoeViewHolder, item: ZayPhoeListVO) {
        holder.bind(item)
    }

    inner class ZayPhoeViewHolder(view : View) : RecyclerView.ViewHolder(view){

        fun bind(data : ZayPhoeListVO){
            PreferenceUtil.saveZayPhoeBalance(data.balance)
            itemView.findViewById<ZayPhoeHomeButton>(R.id.zayPhoeHomeButton).setZayPhoeWallet(data.balance,data.careAmount)
            // PreferenceUtil.user must be set before this row is bound, because the !! throws
            // NullPointerException when it is null.
            itemView.findViewById<ZayPhoeHomeButton>(R.id.zayPhoeHomeButton).setZayPhoeInfo(
                PreferenceUtil.user!!.id,
                "retailshop", SharedConstants.IMAGE_URL)
        }
    }
}
