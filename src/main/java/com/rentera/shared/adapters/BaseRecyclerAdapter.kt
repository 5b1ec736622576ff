/*
 * Holds a RecyclerView adapter's list and a LayoutInflater for subclasses, which create and bind
 * the rows themselves. mData stays null, with a count of 0, until setNewData redraws everything or
 * appendNewData adds to the end.
 */
package com.rentera.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, T>(context: Context) :
    RecyclerView.Adapter<VH>() {

    protected val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    protected var mData: MutableList<T>? = null

    override fun getItemCount(): Int = mData?.size ?: 0

    fun setNewData(list: List<T>) {
        mData = list.toMutableList()
        notifyDataSetChanged()
    }

    fun appendNewData(list: List<T>) {
        val data = mData ?: mutableListOf<T>().also { mData = it }
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
