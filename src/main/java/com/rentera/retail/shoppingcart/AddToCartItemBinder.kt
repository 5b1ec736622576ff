/*
 * A function object that takes a row view, a String item and a position.
 */
package com.rentera.retail.shoppingcart

import android.view.View

object AddToCartItemBinder : (View, String, Int) -> Unit {

    override fun invoke(view: View, item: String, position: Int) {
    }

}
