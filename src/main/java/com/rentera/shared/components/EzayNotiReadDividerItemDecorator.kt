/*
 * Reserves a gap below each row except the last and paints the divider drawable into that gap.
 * getItemOffsets and onDraw use the same position test and the same height, so the drawing fills
 * exactly the reserved space.
 */
package com.rentera.shared.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every item but the last.
 */
class EzayNotiReadDividerItemDecorator(context: Context, @DrawableRes divider: Int) :
    RecyclerView.ItemDecoration() {

    private val divider: Drawable = ContextCompat.getDrawable(context, divider)!!
    /**
     * An intrinsic height of -1 or 0, as a plain color drawable reports, becomes 1 pixel.
     */
    private val dividerHeight get() = maxOf(divider.intrinsicHeight, 1)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION marks a row that is being removed. With 5 items, positions 0 to 3 get the
        // gap and 4 does not.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, 0, dividerHeight)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // Starts below the row's bottom margin and spans the width inside the list's padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + dividerHeight)
            divider.draw(canvas)
        }
    }
}
