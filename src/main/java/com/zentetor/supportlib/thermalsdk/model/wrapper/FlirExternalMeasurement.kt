/*
 * Wraps a sensor poll and exposes its channels as FlirChannel wrappers. The sensor must be set,
 * through a constructor or setSensor, before getChannels runs.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.meterlink.model.SensorPoll

class FlirExternalMeasurement {

    private var sensor: SensorPoll? = null

    constructor(sensor: SensorPoll) {
        this.sensor = sensor
    }

    constructor()

    fun setSensor(sensor: SensorPoll): FlirExternalMeasurement{
        this.sensor = sensor
        return this
    }

    fun getChannels(): ArrayList<FlirChannel>{
        val channels = ArrayList<FlirChannel>()

        // Builds a fresh list on each call, with one new wrapper per channel in source order.
        sensor!!.channels.forEach { channel -> channels.add(FlirChannel().setChannel(channel)) }

        return channels
    }
}
