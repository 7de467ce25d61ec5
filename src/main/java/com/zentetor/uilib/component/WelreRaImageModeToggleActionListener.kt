/*
 * Callbacks for each image mode; onClick passes true for taps.
 */
package com.zentetor.uilib.component

interface WelreRaImageModeToggleActionListener {
    fun onMsxSelected(userTriggered: Boolean = false)
    fun onIrSelected(userTriggered: Boolean = false)
    fun onDcSelected(userTriggered: Boolean = false)
}
