// Stand-in for the AndroidTagView library (co.lujun.androidtagview), which no registry here serves;
// written for this build from the app's calls. One tag: a text that reports taps to the listener.
package co.lujun.androidtagview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class TagView(context: Context, text: String) : AppCompatTextView(context) {

    interface OnTagClickListener {
        fun onTagClick(position: Int, text: String?)
        fun onTagLongClick(position: Int, text: String?)
        fun onSelectedTagDrag(position: Int, text: String?)
        fun onTagCrossClick(position: Int)
    }

    init {
        this.text = text
        gravity = Gravity.CENTER
        val pad = (6 * resources.displayMetrics.density).toInt()
        setPadding(2 * pad, pad, 2 * pad, pad)
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.parseColor("#E0E0E0"))
    }
}
