/*
 * Callbacks for alignment slider value changes and for a view being hidden.
 */
package com.zentetor.uilib.component

import android.view.View

interface WelreRaAlignmentSliderActionListener {
    fun onSliderChange(value: Float)
    fun onHidden(view: View)
}
