/*
 * Extension helpers for the retail screens. Card helpers replace a MaterialCardView background
 * with a shape drawable in one shared fill colour, rounding all, top, bottom or no corners. Dialog
 * helpers inflate a layout into an AlertDialog with a transparent window and fill it after
 * showing. The product dialog changes the passed Product's qty in place and sends it to
 * AllProductViewModel.addToCart. The last three helpers give a UTC date picker and map user level
 * strings to numbers and crown colour resources.
 */
package com.rentera.retail.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateFormat
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.rentera.retail.R
import com.rentera.retail.allproduct.AllProductViewModel
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.Product
import com.rentera.retail.data.model.StockGiftProduct
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.autoConvert
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toDp
import com.rentera.shared.utils.toGone
import com.rentera.shared.utils.toMMNumber
import me.myatminsoe.mdetect.MMButtonView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shows a short toast built from a custom layout whose text view receives the product name
 * followed by two spaces.
 */
fun Context.showAddToCartSuccessToast(name: String, count: Int, unit: String) {

    val toast = Toast(this)
    val inflater = LayoutInflater.from(this)
    // Inflated with a null parent because the toast, not a view group, owns this layout.
    val layout = inflater.inflate(R.layout.view_toast_add_to_cart,null)
    layout.findViewById<MMTextView>(R.id.tvPresentPoints).text = "${name}  "
    toast.apply { setView(layout) }.apply { duration = Toast.LENGTH_SHORT }.show()

}

/**
 * Rounds all four corners with one radius, read from the margin_medium dimension and passed
 * through toDp; this replaces any background the card had.
 */
fun MaterialCardView.roundAll(context: Context) {

    val shapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setTopLeftCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .setTopRightCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .setBottomRightCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .setBottomLeftCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .build()
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"))
    background = shapeDrawable
}

/**
 * Rounds only the two top corners; the bottom corners keep the builder's default.
 */
fun MaterialCardView.roundFirst(context: Context) {

    val shapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setTopLeftCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .setTopRightCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .build()
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"))
    background = shapeDrawable
}

/**
 * Sets every corner to a zero radius while keeping the same fill colour, so the card looks like
 * the rounded variants apart from its corners.
 */
fun MaterialCardView.noRound(context: Context) {

    val shapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setTopLeftCorner(
            CornerFamily.ROUNDED,
            0.0f
        )
        .setTopRightCorner(
            CornerFamily.ROUNDED,
            0.0f
        )
        .setBottomRightCorner(
            CornerFamily.ROUNDED,
            0.0f
        )
        .setBottomLeftCorner(
            CornerFamily.ROUNDED,
            0.0f
        )
        .build()
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"))
    background = shapeDrawable
}

/**
 * Mirror of roundFirst: only the bottom corners are rounded.
 */
fun MaterialCardView.roundLast(context: Context) {

    val shapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setBottomLeftCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .setBottomRightCorner(
            CornerFamily.ROUNDED,
            context.toDp(context.resources.getDimension(R.dimen.margin_medium).toInt()).toFloat()
        )
        .build()
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    shapeDrawable.fillColor = ColorStateList.valueOf(Color.parseColor("#E7E7E7"))
    background = shapeDrawable
}

/**
 * Resolves a theme attribute to a colour by reading index 0 of a one-entry styled attribute array.
 * If the attribute does not resolve, Color.MAGENTA is returned.
 */
fun Context.themeColor(themeAttrId: Int): Int {
    return obtainStyledAttributes(
        intArrayOf(themeAttrId)
    ).let { array ->
        array.getColor(0, Color.MAGENTA).also { array.recycle() }
    }
}

/**
 * Shows the promotion dialog, with one row per StockGiftProduct. The subtitle changes only when
 * discount or gift equals 1. If both equal 1, the gift text wins because it is set last.
 */
fun Activity.showProductPromotionInfoAlert(list: List<StockGiftProduct>,discount:Int,gift:Int) {
    val builder = AlertDialog.Builder(this)
    val inflater = this.layoutInflater
    val dialogView = inflater.inflate(R.layout.custom_dialog_product_promotion, null)
    builder.setView(dialogView)

    val dialog = builder.create()
    dialog.window?.apply {
        this.setBackgroundDrawableResource(android.R.color.transparent)
    }

    dialog.show()

    // A null description or promotion becomes an empty string before Myanmar digit conversion. The
    // divider is hidden in each bound row.
    dialogView.findViewById<RecyclerView>(R.id.rv_promotion).bind(
        list,
        R.layout.list_item_promotion
    ) { data, _ ->
        findViewById<MMTextView>(R.id.tv_qty).text =
            (data.description ?: "").toMMNumber()
        findViewById<MMTextView>(R.id.tv_giftQty).text =
            (data.promotion ?: "").toMMNumber()
        findViewById<View>(R.id.line).toGone()
    }
    dialogView.findViewById<MMTextView>(R.id.tv_promotionTitle).text =
        autoConvert("ပရိုမိုးရှင်း")

    if (discount==1){
        dialogView.findViewById<MMTextView>(R.id.tvSubTitle).text =
            autoConvert("လျှော့ပြီးရောင်းစျေး")
    }
    if (gift==1){
        dialogView.findViewById<MMTextView>(R.id.tvSubTitle).text =
            autoConvert("အပိုလက်ဆောင်")
    }


}

/**
 * Shows the product detail dialog with a quantity stepper and a buy button. The stepper edits
 * data.qty on the caller's Product, so the count remains on that object if the dialog is closed
 * without buying.
 */
fun Activity.showProductDescriptionInfoAlert(data: Product, allproductViewModel: AllProductViewModel) {
    val builder = AlertDialog.Builder(this)
    val inflater = this.layoutInflater

    val dialogView = inflater.inflate(R.layout.custom_dialog_product_description, null)
    builder.setView(dialogView)

    val dialog = builder.create()
    dialog.window?.apply {
        this.setBackgroundDrawableResource(android.R.color.transparent)
    }

    dialog.show()


    Glide.with(dialogView)
        .load(
            SharedConstants.IMAGE_URL
                    + data.productimage
        )
        .apply(
            RequestOptions()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square)
        )
        .into(dialogView.findViewById<ImageView>(R.id.iv_product_image))

    // Both displayed prices add comissionAmount before formatting; for example, a saleprice of
    // 1500 and a commission of 500 give 2000, which is then separated and converted to Myanmar
    // digits.
    dialogView.findViewById<MMTextView>(R.id.iv_product_sale_price).text =
        data.saleprice.plus(data.comissionAmount).thousandSeparator().toMMNumber() + " ကျပ် / ${data.pack}"
    dialogView.findViewById<MMTextView>(R.id.iv_product_credit_price).text =
        data.creditSaleprice.plus(data.comissionAmount).thousandSeparator()
            .toMMNumber() + " ကျပ် / ${data.pack}"
    dialogView.findViewById<MMTextView>(R.id.iv_product_name).text = data.name
    // The HTML description is loaded only when it is non-empty, so the WebView stays blank
    // otherwise.
    if (!data.description.isNullOrEmpty()) {
        // Encoding to Base64 and loading with the base64 flag keeps characters such as % or # in
        // the HTML from being read as URL escapes. toByteArray uses UTF-8, which keeps the Myanmar
        // text intact.
        val encodeValue = data.description?.toByteArray()
        val base64 = Base64.encodeToString(
            encodeValue,
            Base64.NO_PADDING
        )
        dialogView.findViewById<WebView>(R.id.tv_desc).settings.textSize =
            WebSettings.TextSize.SMALLER
        dialogView.findViewById<WebView>(R.id.tv_desc).loadData(base64, "text/html", "base64")
    }
    dialogView.findViewById<ImageView>(R.id.img_alertClose).setOnClickListener {
        dialog.dismiss()
    }
    dialogView.findViewById<ImageView>(R.id.it_iv_minus).setOnClickListener {

        // The guard stops the quantity at zero. Reaching zero hides the buy button, so a zero
        // quantity cannot be bought.
        if (data.qty > 0) {
            data.qty -= 1

            if (data.qty == 0) {
                dialogView.findViewById<MMButtonView>(R.id.btn_it_buy).visibility = View.INVISIBLE
            }

            dialogView.findViewById<MMTextView>(R.id.it_tv_stock_quantity).text =
                data.qty.toMMNumber().toString()
        }

    }

    dialogView.findViewById<ImageView>(R.id.it_iv_plus).setOnClickListener {

        // Any increment makes buying possible again, so the button is shown before the count
        // rises.
        dialogView.findViewById<MMButtonView>(R.id.btn_it_buy).visibility = View.VISIBLE

        data.qty += 1

        dialogView.findViewById<MMTextView>(R.id.it_tv_stock_quantity).text =
            data.qty.toMMNumber().toString()

    }
    dialogView.findViewById<MMButtonView>(R.id.btn_it_buy).setOnClickListener {

        // The visible count resets and the button hides even when nothing is bought.
        dialogView.findViewById<MMTextView>(R.id.it_tv_stock_quantity).text = "၀"
        dialogView.findViewById<MMButtonView>(R.id.btn_it_buy).visibility = View.INVISIBLE

        if (data.qty > 0) {

            // Item takes the product's current qty and prices. A null discountPercent is sent as
            // 0.0.
            val item = Item(data.productid,data.qty,data.saleprice,data.wholesaleid, data.discountprice, data.discountPercent ?: 0.0)
            // A missing user gives an empty id string; the name, quantity and unit are passed on
            // separately from the request.
            allproductViewModel.addToCart(
                CartRequest(
                    item,
                    PreferenceUtil.getUser()?.id ?: "",
                    PreferenceUtil.getCartId()
                ),
                data.name,
                data.qty,data.unitType)
            // Resetting qty after adding keeps a reopened dialog on the same Product from starting
            // with the old count.
            data.qty = 0
            dialog.dismiss()

        } else {
            dialogView.findViewById<MMButtonView>(R.id.btn_it_buy).visibility = View.INVISIBLE
        }
    }
}

/**
 * Opens a date picker preset to today and reports the chosen day as a yyyy-MM-dd string.
 */
fun FragmentManager.showMaterialDatePicker(onSelect: (String) -> Unit) {
    MaterialDatePicker.Builder.datePicker()
        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        .build().apply {
            show(this@showMaterialDatePicker, "calender")
            addOnPositiveButtonClickListener {
                // The picker returns UTC midnight milliseconds, so formatting in UTC keeps the day
                // from shifting under a local offset west of UTC.
                onSelect(SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
            }
        }
}
/**
 * Normal to Platinum map to 0 to 3; any other string, including an empty one, gives 4.
 */
fun String.toUserLevelNumber(): Int{
    return when(this){
        "Normal"->0
        "Silver"->1
        "Gold"->2
        "Platinum"->3
        else->4
    }
}
/**
 * Maps a level name to a colour resource. Normal gives the bronze colour, and any unlisted name,
 * including Silver, falls to the silver colour.
 */
fun String.toCrownColor(): Int{
    return when(this){
        "Normal" -> R.color.user_level_bronze
        "Diamond" -> R.color.user_level_diamond
        "Gold" -> R.color.user_level_gold
        "Platinum" -> R.color.user_level_platinum
        else ->  R.color.user_level_silver
    }
}
