/*
 * Empty fragment with no layout or logic; the companion factory creates an instance with no
 * arguments.
 */
package com.rentera.retail.main

import androidx.fragment.app.Fragment

class StockFragment : Fragment() {
    companion object {
        fun newInstance(): StockFragment = StockFragment()
    }
}
