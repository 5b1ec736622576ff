// Stand-in for AnyChart-Android (com.anychart), which no registry here serves; written for this
// build. Instead of the library's web renderer it draws each series as a plain line over the
// chart's background.
package com.anychart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AnyChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var chart: Cartesian? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    fun setChart(chart: Cartesian) {
        this.chart = chart
        invalidate()
    }

    fun setBackgroundColor(color: String) = setBackgroundColor(Color.parseColor(color))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chart = chart ?: return
        chart.background.fill?.takeIf { chart.background.enabled }?.let { canvas.drawColor(Color.parseColor(it)) }
        chart.series.forEachIndexed { index, mapping ->
            val values = mapping.values()
            val top = values.maxOrNull() ?: return@forEachIndexed
            val bottom = minOf(values.minOrNull() ?: 0.0, 0.0)
            val stepX = width.toFloat() / maxOf(values.size - 1, 1)
            fun y(v: Double) = (height - (v - bottom) / maxOf(top - bottom, 1.0) * height).toFloat()
            paint.color = Color.parseColor(chart.palette[index % chart.palette.size])
            for (i in 1 until values.size) {
                canvas.drawLine((i - 1) * stepX, y(values[i - 1]), i * stepX, y(values[i]), paint)
            }
        }
    }
}
