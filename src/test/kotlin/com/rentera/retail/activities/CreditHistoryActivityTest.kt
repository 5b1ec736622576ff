/*
 * Checks the credit history screen: its list shows five seeded rows, and the first row's status
 * text is checked. A tap on the end-date field opens a date picker whose confirmed choice is
 * written back to that field.
 */
package com.rentera.retail.activities

import android.app.DatePickerDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import org.junit.Assert.assertEquals
import org.junit.Test

class CreditHistoryActivityTest : CartOrdersTest() {

    @Test
    fun creditRowsAndTheDatePickersFillTheDates() {
        val screen = start(CreditHistoryActivity::class.java)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_credit_history)
        assertEquals(5, rows.adapter!!.itemCount)
        assertEquals("အကြွေး", rows.row(0).text(R.id.tv_order_status))

        screen.findViewById<TextView>(R.id.tv_end_date).performClick()
        val picker = dialog as DatePickerDialog
        // DatePicker months are zero-based, so month 11 shows as 12 in the field's day/month/year
        // text.
        picker.updateDate(2026, 11, 17)
        // `clickDialog` presses the positive button and idles the main looper, so the date
        // listener has updated the field before it is read.
        clickDialog()
        assertEquals("17/12/2026", screen.findViewById<TextView>(R.id.tv_end_date).text.toString())
    }
}
