// Stand-in for QRGen's Android module (net.glxn.qrgen.android), which no registry here serves;
// written for this build. It hands the encoding on to ZXing (com.google.zxing:core), so the bitmap
// is a real QR code of the text.
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class QRCode private constructor(private val text: String) {

    /** The QR code as a black-on-white bitmap, [SIZE] pixels square. */
    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val SIZE = 125

        @JvmStatic
        fun from(text: String) = QRCode(text)
    }
}
