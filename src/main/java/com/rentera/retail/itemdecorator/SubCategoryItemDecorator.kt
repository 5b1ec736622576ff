package com.rentera.retail.itemdecorator

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class SubCategoryItemDecorator : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val currentChild = parent.getChildAt(index)
            val currentIndex = parent.getChildAdapterPosition(currentChild)
            val startLeft = parent.left + parent.paddingLeft
            val endRight = parent.right - parent.paddingRight
            // Both ends share the child's top y, so the 2px line runs along its top edge.
            val topLine = currentChild.top.toFloat()
            val bottomLine = currentChild.top.toFloat()

            val colorInt = Color.parseColor("#E7E7E7")

            val paint =
                Paint().apply {
                    color = colorInt
                    strokeWidth = 2f
                }

            // Only rows of view type 1 get a line, and never the first attached child, so nothing
            // sits above the top visible row. Every attached child is checked, the last one included.
            if (index != 0 && parent.adapter?.getItemViewType(currentIndex) == 1) {
                c.drawLine(startLeft.toFloat(), topLine, endRight.toFloat(), bottomLine, paint)
            }
        }
    }
}
