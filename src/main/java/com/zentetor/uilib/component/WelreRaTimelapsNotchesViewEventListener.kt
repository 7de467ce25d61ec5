/*
 * Lets the time-lapse notches view ask for a flash during capture.
 */
package com.zentetor.uilib.component

interface WelreRaTimelapsNotchesViewEventListener {
    fun triggerFlashWhenTakingPhoto()
}
