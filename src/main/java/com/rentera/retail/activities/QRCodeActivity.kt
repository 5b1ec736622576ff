/*
 * Draws a QR code bitmap and shows it in an image view. The encoded text is the payment id from
 * the launch intent, or the stored user's id when no payment id was passed. Tapping the back view
 * finishes the activity.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.EzayNavigateBackView
import net.glxn.qrgen.android.QRCode

class QRCodeActivity : RetailBaseActivity() {
    companion object{
         val PAYMENT_ID = "payment_id"
         fun newIntent(context: Context): Intent {
            return Intent(context, QRCodeActivity::class.java)
        }

        /**
         * The id is put under PAYMENT_ID, which onCreate reads back. The one-argument overload
         * leaves that extra absent, so the user's id is encoded instead.
         */
        fun newIntent(context: Context,payment_id:String): Intent {
            return Intent(context, QRCodeActivity::class.java).putExtra(PAYMENT_ID,payment_id)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)



        findViewById<EzayNavigateBackView>(R.id.retailQrBack).onClickGoBack {
            finish()
        }

        // Falls back to the stored user's id when no payment id was passed
        val data = intent.getStringExtra(PAYMENT_ID)?:(PreferenceUtil.getUser()?.id?:"")
        val myBitmap: Bitmap = QRCode.from(data)
            .bitmap()
        findViewById<AppCompatImageView>(R.id.iv_qr_code).setImageBitmap(myBitmap)
    }
}
