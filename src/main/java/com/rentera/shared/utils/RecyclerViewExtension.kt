package com.rentera.shared.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows items in rows of the given layout; binder fills each row, with the row's view as receiver.
 * The list is laid out vertically until layoutManager is called on the result.
 */
fun <T> RecyclerView.bind(
    data: List<T>,
    @LayoutRes layout: Int,
    binder: View.(T, Int) -> Unit
): BindAdapter<T> {
    val adapter = BindAdapter(this, data, layout, binder)
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

/**
 * The same, with a binder that takes the row's view as its first argument. (Its data is typed
 * Iterable only to tell the two forms apart: Kotlin sees both binder types as one.)
 */
fun <T> RecyclerView.bind(
    data: Iterable<T>,
    @LayoutRes layout: Int,
    binder: (View, T, Int) -> Unit
): BindAdapter<T> = bind(data.toList(), layout) { item: T, position: Int -> binder(this, item, position) }

/**
 * Replaces the rows of the list shown by bind; null empties it.
 */
fun <T> RecyclerView.update(items: List<T>?) {
    @Suppress("UNCHECKED_CAST")
    (adapter as? BindAdapter<T>)?.setItems(items ?: emptyList())
}

class BindAdapter<T>(
    private val recyclerView: RecyclerView,
    items: List<T>,
    @LayoutRes private val layout: Int,
    private val binder: View.(T, Int) -> Unit
) : RecyclerView.Adapter<BindAdapter.ViewHolder>() {

    private var items: List<T> = items.toList()

    fun layoutManager(layoutManager: RecyclerView.LayoutManager): BindAdapter<T> {
        recyclerView.layoutManager = layoutManager
        return this
    }

    fun setItems(items: List<T>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.binder(items[position], position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
