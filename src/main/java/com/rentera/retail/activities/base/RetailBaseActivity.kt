package com.rentera.retail.activities.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.rentera.shared.base.BaseActivity
import com.rentera.shared.utils.MMFontUtils

/**
 * Base of the retail screens: asks for the text encoding until one is confirmed, and picks an image
 * from the gallery for onImageSelected.
 */
abstract class RetailBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!getSharedPreferences(MMFontUtils::class.java.name, Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_SAMSUNG_ENCODING_CONFIRMED", false)
        ) {
            changeLanguage()
        }
    }

    /**
     * Called while no text encoding has been confirmed; a screen that offers the choice opens it.
     */
    open fun changeLanguage() {
    }

    fun selectUserImageFromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_REQUEST_CODE)
    }

    open fun onImageSelected(selectedImageUri: Uri?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            onImageSelected(data?.data)
        }
    }

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 301
    }
}
