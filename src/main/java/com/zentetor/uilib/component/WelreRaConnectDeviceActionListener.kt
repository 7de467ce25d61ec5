package com.zentetor.uilib.component

/**
 * Tells the listener when the connect device animation has finished.
 */
interface WelreRaConnectDeviceActionListener {

    /**
     * Called to notify that the animation has ended
     */
    fun onAnimationEnd()
}
