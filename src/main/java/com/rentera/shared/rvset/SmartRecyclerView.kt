/*
 * Keeps an optional empty-state view in step with the adapter. An observer on the current adapter
 * rechecks the item count on change, insert and remove, and setAdapter and setEmptyView recheck at
 * once.
 */
package com.rentera.shared.rvset

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the view given to setEmptyView while the adapter has no items, and hides it otherwise.
 */
class SmartRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null

    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detaching the observer from the old adapter first stops that adapter's changes from
        // toggling the empty view.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        checkIfEmpty()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // With no adapter set, the empty view keeps its current visibility.
        val adapter = adapter ?: return
        emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
