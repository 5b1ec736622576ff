package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet

/**
 * A button whose XML text is shown in the device's encoding.
 */
class MMButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : me.myatminsoe.mdetect.MMButtonView(context, attrs, defStyleAttr)
