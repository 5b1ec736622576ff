package com.rentera.shared.components

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps spacingDp between neighbouring items, and half of it at the list's edges.
 */
class SpacingGridItemDecorator(context: Context, spacingDp: Int) : RecyclerView.ItemDecoration() {

    private val halfSpacing = (spacingDp * context.resources.displayMetrics.density / 2).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
