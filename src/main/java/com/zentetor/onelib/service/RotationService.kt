/*
 * The contract RotationProvider fulfils: start with a receiver, stop, and read the last
 * orientation.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.provider.Orientation

interface RotationService {
    fun onResume(receiver: (Orientation) -> Unit)
    fun onStop()
    fun getCurrentRotation(): Orientation?
}
