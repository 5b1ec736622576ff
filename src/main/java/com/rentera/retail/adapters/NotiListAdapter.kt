/*
 * Shows notifications in two layouts chosen per item by isRead. getItemViewType maps each item to
 * a type, onCreateViewHolder inflates the read or unread layout for that type, and
 * onBindViewHolder binds it. Read rows also get a rebuilt card background whose rounded corners
 * depend on isFirstRead and isLastRead. Each shape helper builds a fresh MaterialShapeDrawable
 * with the same fixed grey fill and replaces the card's background.
 */
package com.rentera.retail.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.rentera.retail.R
import com.rentera.retail.data.model.Notification
import com.rentera.retail.viewholders.BaseNotiViewHolder
import com.rentera.retail.viewholders.NotiReadViewHolder
import com.rentera.retail.viewholders.NotiUnreadViewHolder
import com.rentera.shared.adapters.BaseRecyclerAdapter
import com.rentera.shared.utils.toDp

class NotiListAdapter(val context: Context, val onCLick: (Notification)-> Unit): BaseRecyclerAdapter<BaseNotiViewHolder, Notification>(context){

    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder.
     */
    companion object{
        const val VIEW_TYPE_READ = 1
        const val VIEW_TYPE_UREAD = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNotiViewHolder {
        // Any type other than VIEW_TYPE_READ falls through to the unread layout.
        if (VIEW_TYPE_READ == viewType) {
            val view = mLayoutInflater.inflate(R.layout.list_item_notification_has_read, parent, false)
            return NotiReadViewHolder(view, onCLick)
        }
        val view = mLayoutInflater.inflate(R.layout.list_item_notifications, parent, false)
        return NotiUnreadViewHolder(view, onCLick)
    }

    override fun onBindViewHolder(holder: BaseNotiViewHolder, position: Int) {
        mData?.let {
            // Read rows need a MaterialCardView as the item's root view; any other root makes
            // these casts throw ClassCastException.
            if(holder is NotiReadViewHolder){

                if(it[position].isFirstRead){
                    roundFirstSeenRead(holder.itemView as MaterialCardView)
                }
                if(it[position].isLastRead){
                    roundLastSeenRead(holder.itemView as MaterialCardView)
                }
                if((!it[position].isFirstRead && !it[position].isLastRead)){
                    noRound(holder.itemView as MaterialCardView)
                }
                // Each helper replaces the whole background, so the last call wins. An item that
                // is both first and last gets the top shape, then the bottom shape, then this
                // all-round shape, so this check must stay after the other two.
                if(it[position].isFirstRead && it[position].isLastRead){
                    allRound(holder.itemView as MaterialCardView)

                }

                holder.bind(it[position])
            }
            // Unread rows are bound without touching their background.
            if(holder is NotiUnreadViewHolder){
                holder.bind(it[position])
            }
        }
    }

    /**
     * Rounds only the top two corners by the margin_medium dimension, truncated to Int and passed
     * through toDp. The bottom corners keep the builder's defaults.
     */
    private fun roundFirstSeenRead(view: MaterialCardView){
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        val shapeAppearanceModel = shapeBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"));
        view.background = shapeDrawable
    }
    /**
     * Sets all four corners to the same radius the top and bottom helpers use.
     */
    private fun allRound(view: MaterialCardView){
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        val shapeAppearanceModel = shapeBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"));
        view.background = shapeDrawable
    }

    /**
     * Zeroes all four corners explicitly, so a recycled holder that was rounded earlier loses its
     * rounding.
     */
    private fun noRound(view: MaterialCardView){
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, 0.0f)
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, 0.0f)
        shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, 0.0f)
        shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, 0.0f)
        val shapeAppearanceModel = shapeBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"));
        view.background = shapeDrawable
    }
    /**
     * Takes a CardView but is only called here with a MaterialCardView. It mirrors the top helper
     * on the bottom corners.
     */
    private fun roundLastSeenRead(view: CardView){
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()))
        val shapeAppearanceModel = shapeBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"));
        view.background = shapeDrawable
    }


    override fun getItemViewType(position: Int): Int {
        // Uses mData!!, so this throws NullPointerException if it runs while mData is null.
        val item = mData!![position]
        return if (item.isRead) {
            VIEW_TYPE_READ
        } else {
            VIEW_TYPE_UREAD
        }
    }

}
