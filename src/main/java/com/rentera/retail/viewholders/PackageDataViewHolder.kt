/*
 * Binds a delivery package row from the Package's items. It shows the logo, title, delivery count
 * with expiry days, and price, with the numbers passed through toMMNumber. When the row is tapped,
 * it passes items to clickPackage.
 */
package com.rentera.retail.viewholders

import android.view.View
import android.widget.ImageView
import com.rentera.retail.R
import com.rentera.retail.data.model.PackageData
import com.rentera.retail.vos.PackageListPageVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.load
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class PackageDataViewHolder(v: View, private val clickPackage: (PackageData) -> Unit) :
    BaseViewHolder<PackageListPageVO.Package>(v) {
    override fun bind(data: PackageListPageVO.Package) {
        itemView.run {
            // The logo path is appended to SharedConstants.IMAGE_URL, so items.image must be a
            // path relative to that base.
            findViewById<ImageView>(R.id.ivLogo).load(SharedConstants.IMAGE_URL + data.items.image)
            findViewById<MMTextView>(R.id.tv_package_title).text = data.items.deliverypackage
            // The count and the expiry share one line, separated by " | ", and each is followed by
            // its Burmese unit.
            findViewById<MMTextView>(R.id.tv_package_count).text =
                data.items.deliverycount.toMMNumber() + "ခေါက်" + " | " + "သက်တမ်း ${data.items.expireday.toMMNumber()}ရက်"
            findViewById<MMTextView>(R.id.tv_package_price).text =
                "စျေးနှုန်း" + " : " + data.items.amount.thousandSeparator()
                    .toMMNumber() + " ကျပ်"

            setOnClickListener {
                clickPackage(data.items)
            }
        }

    }

    override fun onClick(v: View?) {}
}
