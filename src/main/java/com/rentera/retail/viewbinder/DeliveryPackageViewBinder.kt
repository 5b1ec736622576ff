package com.rentera.retail.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.DateTimeUtils
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.toVisible
import me.drakeet.multitype.ItemViewBinder

class DeliveryPackageViewBinder(val onClick: (item: DeliveryPackageResponse) -> Unit) :
  ItemViewBinder<DeliveryPackageResponse, DeliveryPackageViewBinder.ViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ViewHolder(inflater.inflate(R.layout.list_item_home_subsribed_package, parent, false))

  override fun onBindViewHolder(holder: ViewHolder, item: DeliveryPackageResponse) =
    holder.bind(item)

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(data: DeliveryPackageResponse) {

      // Set before the null check, so the row stays tappable and passes the whole response even
      // when data.data is null.
      itemView.findViewById<LinearLayout>(R.id.lnToDetail).setOnClickListener {
        onClick(data)
      }

      // On null data, the title falls back to the fixed string and the name and count are hidden.
      val item = data.data

      // A null or empty title falls back to a fixed string.
      itemView.findViewById<MMTextView>(R.id.tvDeliveryPackageTitle).text = if (item?.title.isNullOrEmpty()) "\u101c\u1005\u1025\u103a\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1001\u1015\u1000\u103a\u1000\u1031\u1037" else item?.title.toString()

      // Only null data or a zero count hides the name and count. Any other value, including a
      // negative one, shows them. Both branches set visibility because views are recycled.
      if (item == null || item.count == 0){
        itemView.findViewById<MMTextView>(R.id.tvPackageName).toGone()
        itemView.findViewById<MMTextView>(R.id.tvPackageCount).toGone()

      }else{
        itemView.findViewById<MMTextView>(R.id.tvPackageName).toVisible()
        itemView.findViewById<MMTextView>(R.id.tvPackageCount).toVisible()
        // The count goes through toMMNumber and the expiry through DateTimeUtils.toShortMMDate.
        itemView.findViewById<MMTextView>(R.id.tvPackageCount).text =
          "${item.count.toMMNumber()}\u1001\u1031\u102b\u1000\u103a\u1000\u103b\u1014\u103a | \u1000\u102f\u1014\u103a\u1006\u102f\u1036\u1038\u101b\u1000\u103a ${DateTimeUtils.toShortMMDate(item.expiredate)}"
      }

    }
  }
}
