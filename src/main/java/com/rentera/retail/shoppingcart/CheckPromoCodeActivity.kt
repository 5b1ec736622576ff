/*
 * Lets the user enter a promo code and checks it against an order total passed in by intent. The
 * typed text is copied into the shared ShoppingCartViewModel on each change. The button asks that
 * view model to verify the text, and the observed PromotionVerifyViewState drives a loading
 * indicator and the result alerts. A verified code is stored through PreferenceUtil only when the
 * total meets its minimum amount; otherwise any stored code is cleared, and in both of those cases
 * the screen closes once the alert is confirmed.
 */
package com.rentera.retail.shoppingcart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.MMFontUtils
import kotlinx.android.synthetic.main.activity_check_promo_code.*
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CheckPromoCodeActivity : AppCompatActivity() {

    /**
     * Resolved through Koin on first access, which happens in onCreate after setContentView.
     */
    private val checkPromoCodeViewModel by lazy { getViewModel<ShoppingCartViewModel>() }

    companion object {
        /**
         * "price" is the key that CheckPromoCodeSuccessState reads back, so the two must match; a
         * missing extra is read there as 0.
         */
        fun newIntent(context: Context, price: Int): Intent {
            return Intent(context, CheckPromoCodeActivity::class.java).apply {
                putExtra("price", price)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_promo_code)
        setupToolbar()
        checkPromoCodeViewModel.updateNotiCount()
        checkPromoCodeViewModel.notiCount.observe(this) {

        }
        initView()
    }

    private fun initView() {
        // When the device cannot render Unicode text, the hint goes through MMFontUtils.uni2zg
        // first; every alert title and message below makes the same choice.
        if (!MMFontUtils.isSupportUnicode(this)) {
            lbl_et_promo_code.hint = MMFontUtils.uni2zg("ဘောင်ချာကုဒ်")
        } else {
            lbl_et_promo_code.hint = "ဘောင်ချာကုဒ်"
        }
        et_promo_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Copies the whole field on each change, so promoCodeText holds the current text
                // whenever the button is pressed.
                checkPromoCodeViewModel.promoCodeText = et_promo_code.text.toString()
            }
        })
        btn_promo_code.setOnClickListener {
            // Verifies the copied text rather than reading the field directly.
            checkPromoCodeViewModel.verifyPromoCode(checkPromoCodeViewModel.promoCodeText)
        }
        // Each emitted state is rendered in turn, so a loading state shows the indicator until a
        // success or fail state hides it.
        checkPromoCodeViewModel.promoCodeViewState.observe(this) { promoCodeViewState ->
            renderCheckPromoCode(promoCodeViewState)
        }
    }

    private fun renderCheckPromoCode(promoCodeViewState: PromotionVerifyViewState) {
        when(promoCodeViewState) {
            is PromotionVerifyViewState.PromotionVerifyLoadingState -> CheckPromoCodeLoadingState()
            is PromotionVerifyViewState.PromotionVerifySuccessState -> CheckPromoCodeSuccessState(promoCodeViewState)
            is PromotionVerifyViewState.PromotionVerifyFailState -> CheckPromoCodeFailState(promoCodeViewState)
        }
    }

    /**
     * Hides the indicator and shows the message carried by the state; the screen stays open and
     * the typed code is kept, so it can be retried.
     */
    private fun CheckPromoCodeFailState(promoCodeViewState: PromotionVerifyViewState.PromotionVerifyFailState) {
        check_promo_code_loading.visibility = View.GONE
        this@CheckPromoCodeActivity.alert(promoCodeViewState.msg, if (!MMFontUtils.isSupportUnicode(this)) { MMFontUtils.uni2zg("အသိပေးချက်") } else { "အသိပေးချက်" }) {
            positiveButton(android.R.string.yes) {
                it.dismiss()
            }
        }.show()
    }

    private fun CheckPromoCodeSuccessState(promoCodeViewState: PromotionVerifyViewState.PromotionVerifySuccessState) {
        check_promo_code_loading.visibility = View.GONE
        // The total is read from the intent when the response arrives, not when verification
        // starts.
        checkPromoCodeViewModel.checkTotalPrice = intent.getIntExtra("price", 0)
        // Example: a total of 5000 with minimumAmount 3000 takes this branch and saves the code,
        // while a total of 2000 takes the next branch. A message other than "Success" falls to the
        // last branch whatever the total.
        if (promoCodeViewState.data.message == "Success" && checkPromoCodeViewModel.checkTotalPrice >= promoCodeViewState.data.data.minimumAmount) {
            PreferenceUtil.savePromoCode(promoCodeViewState.data.data)
            val title = if (!MMFontUtils.isSupportUnicode(this)) { MMFontUtils.uni2zg("Success") } else { "Success" }
            // Both the view model text and the field are cleared, so a later press does not resend
            // the accepted code.
            checkPromoCodeViewModel.promoCodeText = ""
            et_promo_code.setText("")
            this@CheckPromoCodeActivity.alert("ဘောင်ချာကုဒ် အသုံးပြုခြင်း အောင်မြင်ပါသည်။", title) {
                positiveButton(android.R.string.yes) {
                    it.dismiss()
                    // finish runs only after the user confirms the alert.
                    finish()
                }
            }.show()
        } else if (promoCodeViewState.data.message == "Success" && checkPromoCodeViewModel.checkTotalPrice < promoCodeViewState.data.data.minimumAmount) {
            // The order total is below the code's minimum amount, so any stored code is cleared
            PreferenceUtil.savePromoCode(null)
            val title = if (!MMFontUtils.isSupportUnicode(this)) { MMFontUtils.uni2zg("အသိပေးချက်") } else { "အသိပေးချက်" }
            checkPromoCodeViewModel.promoCodeText = ""
            et_promo_code.setText("")
            this@CheckPromoCodeActivity.alert("\u1018\u1031\u102c\u1004\u103a\u1001\u103b\u102c\u1000\u102f\u1012\u103a\u101e\u102f\u1036\u1038\u101b\u1014\u103a \u1004\u103d\u1031\u1021\u1019\u1031\u102c\u1004\u103a\u1037 \u1019\u1015\u103c\u100a\u103a\u1037\u1019\u102e\u1015\u102b\u104b", title) {
                positiveButton(android.R.string.yes) {
                    it.dismiss()
                    finish()
                }
            }.show()
        } else {
            // Neither the field nor the stored code is changed here, and the screen stays open.
            this@CheckPromoCodeActivity.alert(if (!MMFontUtils.isSupportUnicode(this)) { MMFontUtils.uni2zg("ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။") } else { "ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။" }, if (!MMFontUtils.isSupportUnicode(this)) { MMFontUtils.uni2zg("အသိပေးချက်") } else { "အသိပေးချက်" }) {
                positiveButton(android.R.string.yes) {
                    it.dismiss()
                }
            }.show()
        }
    }

    private fun CheckPromoCodeLoadingState() {
        // Only shows the indicator; each result handler hides it again.
        check_promo_code_loading.visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        // The toolbar's back action behaves like the system back.
        check_promo_code_toolbar.setOnClickBack { onBackPressed() }
    }
}
