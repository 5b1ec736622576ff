/*
 * Adapter for the package screen's mixed list of PackageListPageVO rows. getItemViewType picks the
 * type from each item's class, and onCreateViewHolder inflates the matching layout. Subscribed
 * items get the subscribed holder, and every other item gets a package holder wired to the click
 * callback. onBindViewHolder passes the item at that position to the holder's bind.
 */
package com.rentera.retail.deliverypackage

import android.content.Context
import android.view.ViewGroup
import com.rentera.retail.R
import com.rentera.retail.data.model.PackageData
import com.rentera.retail.viewholders.PackageDataViewHolder
import com.rentera.retail.viewholders.SubscribedPackageViewHolder
import com.rentera.retail.vos.PackageListPageVO
import com.rentera.shared.adapters.BaseRecyclerAdapter
import com.rentera.shared.viewholders.BaseViewHolder

class PackageListAdapter(c: Context, val onClickPackage: (PackageData) -> Unit) : BaseRecyclerAdapter<BaseViewHolder<PackageListPageVO>, PackageListPageVO>(
    c
) {
    companion object {
        const val SUBSCRIBED_VIEW_TYPE: Int = 1
        const val PACKAGE_VIEW_TYPE: Int = 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<PackageListPageVO> {
        val viewHolder: BaseViewHolder<PackageListPageVO>
        if (viewType == SUBSCRIBED_VIEW_TYPE) {
            val itemView = mLayoutInflater.inflate(R.layout.list_item_subscribed_package,
                parent,
                false)
            viewHolder = SubscribedPackageViewHolder(itemView)
        } else {
            val itemView = mLayoutInflater.inflate(R.layout.list_item_package, parent, false)
            // Only package rows receive onClickPackage. The subscribed header gets no click
            // callback.
            viewHolder = PackageDataViewHolder(itemView, onClickPackage)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PackageListPageVO>, position: Int) {
        // mData is asserted non-null, so setNewData must have run before the list binds any row.
        holder.bind(mData!![position])
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list whose index 0 is Subscribed yields type 1 there and type 2 for each
        // row after it.
        return if (mData!![position] is PackageListPageVO.Subscribed) SUBSCRIBED_VIEW_TYPE else PACKAGE_VIEW_TYPE
    }

}
