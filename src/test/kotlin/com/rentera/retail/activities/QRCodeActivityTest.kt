/*
 * Checks the QR code screen by decoding the bitmap it shows with ZXing. Started plainly, it
 * encodes the shop id; started through newIntent, it encodes the payment id it was given.
 */
package com.rentera.retail.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class QRCodeActivityTest : AppTest() {

    private fun QRCodeActivity.qrText(): String {
        // The cast fails if the image view holds anything other than a BitmapDrawable.
        val bitmap: Bitmap = (findViewById<AppCompatImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The pixels are read as ARGB ints, row by row, which is the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // QRCodeReader.decode throws if no QR code is found, so an empty or unreadable image fails
        // the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun qrHoldsTheShopIdOrTheGivenPaymentId() {
        confirmEncoding()
        logIn("09420000001")
        // "s1" is the seeded shop's id.
        assertEquals("s1", start<QRCodeActivity>().qrText())
        val context = RuntimeEnvironment.getApplication()
        assertEquals("o7", start<QRCodeActivity>(QRCodeActivity.newIntent(context, "o7")).qrText())
    }
}
