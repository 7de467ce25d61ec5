package com.zentetor.onelib.compose.ui.imagedetails

import com.google.maps.android.compose.CameraPositionState

/** Creates a camera position state and applies the given configuration to it. */
class CameraPositionStateLambda(
    @JvmField val configure: CameraPositionState.() -> Unit
) : () -> CameraPositionState {
    /**
     * Each call builds a new state and applies configure before returning it.
     */
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply(configure)
    }
}
