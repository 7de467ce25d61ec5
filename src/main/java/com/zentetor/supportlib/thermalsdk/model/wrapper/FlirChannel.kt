/*
 * Wraps a meter channel and reads its quantity name, auxiliary name and value. Each getter
 * dereferences the channel with !!, so the channel must be set first, through a constructor or
 * setChannel.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.meterlink.model.Channel

class FlirChannel {

    private var channel: Channel? = null

    constructor(channel: Channel) {
        this.channel = channel
    }

    constructor()

    fun setChannel(channel: Channel): FlirChannel{
        this.channel = channel
        return this
    }

    fun getMeasurementTypeName(): String {
        return channel!!.quantity.name
    }

    fun getName(): String {
        return channel!!.auxInfo.name
    }

    fun getValue(): Double {
        return channel!!.value
    }
}
