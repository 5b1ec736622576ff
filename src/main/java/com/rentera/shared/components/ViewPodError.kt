/*
 * Error pod that fills itself from view_pod_error once XML inflation finishes; showError and
 * hideError then switch it between VISIBLE and GONE.
 */
package com.rentera.shared.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentera.shared.R

/**
 * @param c Context
 * @param attr AttributeSet
 */
class ViewPodError(c: Context, attr: AttributeSet): ConstraintLayout(c, attr) {

    /**
     * This is assigned only in onFinishInflate, so showError or hideError called earlier throws.
     */
    private lateinit var mView: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToRoot set to true, inflate returns this layout, so the whole pod is shown or
        // hidden.
        mView = LayoutInflater.from(context).inflate(R.layout.view_pod_error, this, true)
    }

    fun showError(){
        mView.visibility = View.VISIBLE
    }

    fun hideError(){
        mView.visibility = View.GONE
    }
}
