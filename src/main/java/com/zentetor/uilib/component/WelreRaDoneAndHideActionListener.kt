package com.zentetor.uilib.component

import android.view.View

/**
 * Done taps, view hiding and the closing of image settings are reported separately.
 */
interface WelreRaDoneAndHideActionListener {

    /**
     * Called when the user has tapped done
     */
    fun onDone()

    /**
     * Called when the view has been hidden
     *
     * @param view View
     */
    fun onHidden(view: View)

    /**
     * Called when the image settings are hidden
     */
    fun onHideImageSettings()
}
