/*
 * Toolbar tap callbacks; WelreRaToolbar wires every one except onTimer.
 */
package com.zentetor.uilib.component

interface WelreRaToolbarActionListener {
    fun onNavigation()
    fun onSpotMeter()
    fun onLevelSpan()
    fun onGalleryClicked()
    fun onTimer()
    fun onCalibration()
}
