package com.rentera.retail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rentera.retail.utils.PreferenceUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Helpers of the cart and order tests: carts made through the backend, screens, rows and dialogs. */
abstract class CartOrdersTest : AppTest() {

    val app get() = RuntimeEnvironment.getApplication()

    /** Logs the first seeded shop in and fills a new cart for it with (product id, quantity) lines; the cart id is stored. */
    fun cartOf(vararg lines: Pair<String, Int>): String {
        logIn("09420000001")
        var cartId: String? = null
        for ((product, qty) in lines) {
            val body = """{"item":{"productid":"$product","qty":$qty,"saleprice":0,"wholesaleid":""},"retailshopid":"s1","id":${cartId?.let { "\"$it\"" }}}"""
            cartId = call("POST", "services/cartentry", body).get("data").asString
        }
        PreferenceUtil.saveCartId(cartId)
        return cartId!!
    }

    /** Calls the backend replacement directly, as another client of it would. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val connection = URL(backend.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Every text the view shows, one string. */
    fun View.texts(): String = when {
        visibility != View.VISIBLE -> ""
        this is TextView -> text.toString() + "\n"
        this is ViewGroup -> (0 until childCount).joinToString("") { getChildAt(it).texts() }
        else -> ""
    }

    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The message of the dialog on screen. */
    fun dialogMessage(): String = dialog!!.findViewById<TextView>(android.R.id.message).text.toString()

    fun clickDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
        when (val d = dialog) {
            is android.app.AlertDialog -> d.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
            else -> error("no dialog on screen")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
