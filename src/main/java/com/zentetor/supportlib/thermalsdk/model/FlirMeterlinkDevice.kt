/*
 * Wraps a meterlink device with a connection flag that starts false.
 */
package com.zentetor.supportlib.thermalsdk.model

import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice

/**
 * The private primary constructor makes callers supply a device, though meterlink can still be
 * nulled later.
 */
class FlirMeterlinkDevice private constructor()
{
    var isConnected = false

    var meterlink: AbstractMeterlinkDevice? = null

    /**
     * Used to create the default Meterlinks Device
     */
    constructor(meterlink: AbstractMeterlinkDevice) : this() {
        this.meterlink = meterlink
    }
}
