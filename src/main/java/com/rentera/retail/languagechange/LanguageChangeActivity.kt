/*
 * Lets the user pick one of two font encoding options, ticks the picked card, and on Apply saves
 * the choice to the preferences file named after MMFontUtils before moving to LoginActivity. isUni
 * holds the current pick: it starts from MMFontUtils's Unicode detection, and each card click
 * changes it together with the tick, so the saved value matches what is shown.
 */
package com.rentera.retail.languagechange

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.shared.base.BaseActivity
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.gone
import com.rentera.shared.utils.show
import kotlinx.android.synthetic.main.activity_language_change.*
import org.jetbrains.anko.startActivity

class LanguageChangeActivity : BaseActivity() {
    /**
     * Stays false, meaning the zg option, unless detection or the uni card sets it.
     */
    private var isUni: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_change)

        // Lay out behind a transparent status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // The initial tick follows detected Unicode support, and so does the choice that Apply saves.
        if (MMFontUtils.isSupportUnicode(applicationContext)) {
            isUni = true
            checkUni()
        } else {
            checkZg()
        }

        card_uni.setOnClickListener {
            isUni = true
            checkUni()
        }

        card_zg.setOnClickListener {
            isUni = false
            checkZg()
        }

        // Both choices mark the encoding as confirmed and store KEY_IS_SAMSUNG_UNICODE.
        btn_apply.setOnClickListener {
            if (isUni) {
                val sharedPref: SharedPreferences =
                    getSharedPreferences(MMFontUtils::class.java.name, Context.MODE_PRIVATE)
                // Each edit is applied on its own; apply updates the in-memory values at once and
                // writes to disk asynchronously.
                sharedPref.edit().putBoolean("KEY_IS_SAMSUNG_UNICODE", true).apply()
                sharedPref.edit().putBoolean("KEY_IS_SAMSUNG_ENCODING_CONFIRMED", true).apply()
            } else {
                val sharedPref: SharedPreferences =
                    getSharedPreferences(MMFontUtils::class.java.name, Context.MODE_PRIVATE)
                sharedPref.edit().putBoolean("KEY_IS_SAMSUNG_UNICODE", false).apply()
                sharedPref.edit().putBoolean("KEY_IS_SAMSUNG_ENCODING_CONFIRMED", true).apply()
            }
            // Finishing here removes this screen from the back stack, so pressing back in
            // LoginActivity does not return to it.
            startActivity<LoginActivity>()
            finish()
        }
    }

    /**
     * After either helper runs, exactly one of the two ticks is visible.
     */
    private fun checkUni() {
        iv_zg_check.gone()
        iv_uni_check.show()
    }

    private fun checkZg() {
        iv_zg_check.show()
        iv_uni_check.gone()
    }
}
