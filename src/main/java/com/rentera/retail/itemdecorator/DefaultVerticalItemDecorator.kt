/*
 * Draws a thin grey divider over a RecyclerView's rows, one along the bottom edge of each attached
 * child except the last, spanning the list's padded width.
 */
package com.rentera.retail.itemdecorator

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class DefaultVerticalItemDecorator : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Subtracting one skips the last attached child, so five visible rows get four lines, and
        // with zero or one child nothing is drawn.
        val childCount = parent.childCount - 1
        for (index in 0 until childCount) {
            val currentChild = parent.getChildAt(index)
            parent.getChildAdapterPosition(currentChild)
            val startLeft = parent.left + parent.paddingLeft
            val endRight = parent.right - parent.paddingRight
            // Top and bottom share the same y, so each line is horizontal at the child's bottom
            // edge.
            val topLine = currentChild.bottom.toFloat()
            val bottomLine = currentChild.bottom.toFloat()

            val colorInt = Color.parseColor("#E7E7E7")

            val paint =
                Paint().apply {
                    color = colorInt
                    strokeWidth = 1f
                }

            c.drawLine(startLeft.toFloat(), topLine, endRight.toFloat(), bottomLine, paint)
        }
    }
}
