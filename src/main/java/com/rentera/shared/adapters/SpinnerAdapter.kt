/*
 * Backs a spinner whose rows show each item's toString text in one row layout. Rows are inflated
 * through the ThemedSpinnerAdapter helper, so they follow the theme set via setDropDownViewTheme.
 * Data can be passed to the constructor or replaced later with setData, which notifies the spinner
 * to redraw.
 */
package com.rentera.shared.adapters

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.ThemedSpinnerAdapter
import com.rentera.shared.R
import com.rentera.shared.viewpods.SpinnerViewpod

class SpinnerAdapter<T> : BaseAdapter, ThemedSpinnerAdapter{
    protected var mData: List<T>? = null
    protected val mDropDownHelper: ThemedSpinnerAdapter.Helper
    protected var isFirstItemAsHeader = true

    constructor(context: Context){
        mDropDownHelper = ThemedSpinnerAdapter.Helper(context)
    }


    constructor(
        context: Context,
        data: List<T>,
        isFirstItemAsHeader : Boolean = true
    ) {
        mData = data
        mDropDownHelper = ThemedSpinnerAdapter.Helper(context)
        this.isFirstItemAsHeader = isFirstItemAsHeader
    }

    open fun getSpinnerItems(): List<T> {
        // Returns a new empty list instead of null while no data is set.
        return mData ?: ArrayList()
    }

    open override fun getCount(): Int {
        return mData?.size ?: 0
    }

    open override fun getItem(position: Int): T {
        // Requires data to be set; with the context-only constructor mData stays null until
        // setData is called.
        return mData!!.get(position)
    }

    open override fun getItemId(id: Int): Long {
        return 0
    }

    open override fun getView(position: Int, convertV: View?, parent: ViewGroup): View {
        var convertView: View? = convertV
        // A row is inflated only when there is no view to recycle; recycled rows are rebound
        // below.
        if (convertView == null) {
            val item = mDropDownHelper.dropDownViewInflater.inflate(R.layout.list_item_spinner, parent, false)
            convertView = item
        }
        // Text is bound only when the inflated root is a SpinnerViewpod; BaseAdapter's default
        // getDropDownView also delegates here.
        if (convertView is SpinnerViewpod) {
            convertView.bindData(getItem(position).toString())
        }
        return convertView!!
    }

    open override fun setDropDownViewTheme(theme: Resources.Theme?) {
        mDropDownHelper.setDropDownViewTheme(theme)
    }

    open override fun getDropDownViewTheme(): Resources.Theme? {
        return mDropDownHelper.getDropDownViewTheme()
    }

    open fun getPosition(timeslot: T) : Int{
        // Matches by equals and returns -1 when the item is absent.
        return mData!!.indexOf(timeslot)
    }

    open fun setData(data: List<T>) {
        this.mData = data
        this.notifyDataSetChanged()
    }

}
