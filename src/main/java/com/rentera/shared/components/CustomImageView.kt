/*
 * An AppCompatImageView with nothing added, usable from XML through the three constructors that
 * JvmOverloads generates.
 */
package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
