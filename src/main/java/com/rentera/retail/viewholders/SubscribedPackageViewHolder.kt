/*
 * Binds a subscribed-package row. It shows used count over max_count, an expiry line built with
 * DateTimeUtils.toShortMMDate, and a linear progress bar filled from the same two counts.
 */
package com.rentera.retail.viewholders

import android.view.View

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.rentera.retail.R
import com.rentera.retail.vos.PackageListPageVO
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.DateTimeUtils
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.viewholders.BaseViewHolder

class SubscribedPackageViewHolder(v: View) : BaseViewHolder<PackageListPageVO.Subscribed>(v){


    override fun bind(data: PackageListPageVO.Subscribed) = itemView.run {

        // Both numbers go through toMMNumber, with fixed text after the count and a slash before
        // max_count.
        findViewById<MMTextView>(R.id.tv_package_count).text = "${data.subscribed.count.toMMNumber()}\u1001\u1031\u102b\u1000\u103a\u1000\u103b\u1014\u103a/${data.subscribed.max_count.toMMNumber()}"
        findViewById<MMTextView>(R.id.tv_package_expiredate).text = "\u1000\u102f\u1014\u103a\u1006\u102f\u1036\u1038\u101b\u1000\u103a ${DateTimeUtils.toShortMMDate(data.subscribed.expiredate)}"
        // Max is set before progress so the new count is not clamped to a previous, smaller max.
        // For example, count 3 with max_count 10 fills three tenths of the bar.
        findViewById<LinearProgressIndicator>(R.id.progress).max = data.subscribed.max_count
        findViewById<LinearProgressIndicator>(R.id.progress).progress = data.subscribed.count

    }

    override fun onClick(v: View?) {

    }
}
