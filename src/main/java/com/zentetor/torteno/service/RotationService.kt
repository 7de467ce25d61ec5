package com.zentetor.torteno.service

import com.zentetor.torteno.provider.Orientation

/**
 * Pair each onResume with onStop, which unregisters the sensor manager.
 */
interface RotationService {

    /**
     * Determine the current phone's sensor position based on device accelerometer
     *
     */
    fun onResume(receiver: (Orientation) -> Unit): Boolean

    /**
     * Unregister the sensor manager
     *
     */
    fun onStop()
}
