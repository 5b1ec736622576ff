/*
 * Backs a RecyclerView with a list whose rows are drawn by BaseViewHolder.bind. setNewData
 * compares the shown list with a copy of the new one through the item callback, on the calling
 * thread, and sends only the differences. appendNewData adds to the end and reports just the
 * inserted range. The companion diffCallback turns a builder block into that item callback.
 */
package com.rentera.shared.components

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.rentera.shared.viewholders.BaseViewHolder

/**
 * New data is compared with the shown data through diffCallback, so only changed rows are redrawn.
 */
abstract class BaseListAdapter<VH : BaseViewHolder<T>, T>(
    context: Context,
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    protected val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    protected var mData: MutableList<T>? = null

    override fun getItemCount(): Int = mData?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(mData!![position])
    }

    fun setNewData(list: List<T>) {
        val old = mData ?: emptyList<T>()
        val new = list.toMutableList()
        // calculateDiff runs on the caller's thread, so large lists cost time there. Example: old
        // [A,B] and new [A,C,B], compared by equality, give one insertion at position 1.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areItemsTheSame(old[oldPosition]!!, new[newPosition]!!)

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areContentsTheSame(old[oldPosition]!!, new[newPosition]!!)
        })
        // The new list is stored before dispatching, because the notifications make RecyclerView
        // rebind rows from mData at their new positions.
        mData = new
        result.dispatchUpdatesTo(this)
    }

    fun appendNewData(list: List<T>) {
        val data = mData ?: mutableListOf<T>().also { mData = it }
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    companion object {
        /**
         * Builds the diffCallback: diffCallback { areItemsTheSame { old, new -> }; areContentsTheSame { old, new -> } }.
         */
        fun <T> diffCallback(build: DiffCallbackBuilder<T>.() -> Unit): DiffUtil.ItemCallback<T> {
            val builder = DiffCallbackBuilder<T>().apply(build)
            return object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) = builder.itemsTheSame(oldItem, newItem)
                override fun areContentsTheSame(oldItem: T, newItem: T) =
                    builder.contentsTheSame(oldItem, newItem)
            }
        }
    }

    class DiffCallbackBuilder<T> {
        /**
         * Both checks default to equals, so a block that sets neither treats equal items as the
         * same and unchanged.
         */
        internal var itemsTheSame: (T, T) -> Boolean = { old, new -> old == new }
        internal var contentsTheSame: (T, T) -> Boolean = { old, new -> old == new }

        fun areItemsTheSame(check: (T, T) -> Boolean) {
            itemsTheSame = check
        }

        fun areContentsTheSame(check: (T, T) -> Boolean) {
            contentsTheSame = check
        }
    }
}
