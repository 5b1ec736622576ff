/*
 * Calls onListEndReach once each time a LinearLayoutManager list arrives at its last item, using
 * isListEndReached as a latch.
 */
package com.rentera.shared.rvset

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the listener once each time the last item comes into view while the list is scrolled on.
 */
class SmartScrollListener(private val listener: OnSmartScrollListener) :
    RecyclerView.OnScrollListener() {

    private var isListEndReached = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        val atEnd = itemCount > 0 && layoutManager.findLastVisibleItemPosition() == itemCount - 1
        // Leaving the end resets the flag, so coming back fires again. At the end, only forward
        // scrolling fires, so a layout pass with dx and dy at 0 never does.
        if (!atEnd) {
            isListEndReached = false
        } else if ((dx > 0 || dy > 0) && !isListEndReached) {
            isListEndReached = true
            listener.onListEndReach()
        }
    }

    interface OnSmartScrollListener {
        fun onListEndReach()
    }
}
