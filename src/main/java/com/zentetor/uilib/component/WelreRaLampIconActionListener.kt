package com.zentetor.uilib.component

/**
 * Told each time the lamp icon is tapped, after its icon has been swapped.
 */
interface WelreRaLampIconActionListener {
    fun onLampOn()
    fun onLampOff()
}
