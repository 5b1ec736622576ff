/*
 * Binds a CartPrize to a row by putting its name in the text view and loading its picture into the
 * image view.
 */
package com.rentera.retail.shoppingcart

import android.view.View
import android.widget.ImageView

import com.rentera.retail.R
import com.rentera.retail.data.model.CartPrize
import com.rentera.shared.components.MMTextView
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.load

object PrizeItemBinder : (View, CartPrize, Int) -> Unit {

    override fun invoke(view: View, data: CartPrize, position: Int) {
        view.findViewById<MMTextView>(R.id.tvCartPrize).text = data.name
        val image = view.findViewById<ImageView>(R.id.ivCartPrize)
        // The image address is SharedConstants.IMAGE_URL with the prize's image value appended by
        // plain string concatenation.
        image.load(SharedConstants.IMAGE_URL + data.image)
    }

}
