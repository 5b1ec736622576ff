/*
 * Binds the chart row of the shopping-history detail list by casting the item to
 * ShoppingHistoryChartVO and drawing its chartList as a spline line chart in the orderChart view.
 * The styling is built first. Then each OrderChart becomes one point, in list order. Last, the
 * data set is mapped onto a series and the finished chart is handed to the view.
 */
package com.rentera.retail.viewholders

import android.view.View

import com.anychart.AnyChart
import com.anychart.AnyChartView
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.chart.common.dataentry.ValueDataEntry
import com.anychart.data.Set
import com.rentera.retail.R
import com.rentera.retail.data.model.shoppinghistory.OrderChart
import com.rentera.retail.vos.ShoppingHistoryBaseDetailVO
import com.rentera.retail.vos.ShoppingHistoryChartVO
import com.rentera.shared.utils.DateTimeUtils
import com.rentera.shared.utils.autoConvert

import java.util.ArrayList

class ShoppingHistoryDetailOrderChartViewHolder(v: View): BaseShoppingHistoryDetailViewHolder(v) {
    override fun bind(data: ShoppingHistoryBaseDetailVO) {
        (data as ShoppingHistoryChartVO).chartList.bindGraph()
    }

    override fun onClick(v: View?) {}

    /**
     * This is an extension on the list, so `this@bindGraph` is the data, while `with(itemView)`
     * makes the view the receiver for context and findViewById.
     */
    private fun List<OrderChart>.bindGraph() {
        with(itemView) {
            val cartesian = AnyChart.line().apply {
                background().enabled(true)
                background().fill("#FD2727")
                palette(arrayOf("#ffffff"))
                xGrid(true).xGrid(0).palette(arrayOf("#ff9191", "#ffd6d6"))
                animation(true)
                yAxis(0).title().fontColor("#ffffff")
                // autoConvert needs a Context, which comes from itemView through the `with` block.
                yAxis(0).title(context.autoConvert("(ကျပ်)"))
                yAxis(0).title().fontSize(10)
                yAxis(0).labels().fontColor("#ffffff")
                yAxis(0).labels().fontSize(8)
                xAxis(0).labels().fontColor("#ffffff")
                xAxis(0).labels().fontSize(10)
            }

            // Each point takes its x label from DateTimeUtils.toMMMonth(date) and its value from
            // totalPrice; an empty list gives a chart with no points.
            val data: MutableList<DataEntry> = ArrayList()
            for (i in this@bindGraph) {
                data.add(ValueDataEntry(DateTimeUtils.toMMMonth(i.date), i.totalPrice))
            }

            val set = Set.instantiate()
            set.data(data)
            // Maps the 'x' and 'value' fields of each ValueDataEntry onto the series' x and value.
            val series1Mapping = set.mapAs("{ x: 'x', value: 'value' }")
            cartesian.spline(series1Mapping, "")
            findViewById<AnyChartView>(com.rentera.retail.R.id.orderChart).setBackgroundColor("#FD2727")
            // The chart is attached only after the series is added, so it renders with its data.
            findViewById<AnyChartView>(com.rentera.retail.R.id.orderChart).setChart(cartesian)
        }
    }
}
