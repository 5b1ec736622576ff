/*
 * Contract for building a view for a given parent and view type.
 */
package com.rentera.shared.delegates

import android.view.View
import android.view.ViewGroup

interface LayoutFactory {
    fun createView(parent: ViewGroup, type: Int): View
}
