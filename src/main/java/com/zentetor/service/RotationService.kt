/*
 * onResume takes a callback that receives Orientation values, and onStop is the paired lifecycle
 * call.
 */
package com.zentetor.service

import com.zentetor.provider.Orientation

interface RotationService {
    fun onResume(doOnOrientationChange: (Orientation) -> Unit)
    fun onStop()
}
