package com.rentera.shared.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on the whole row reaches onClick.
 */
abstract class BaseViewHolder<out T>(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    abstract fun bind(data: @UnsafeVariance T)
}
