/*
 * Notifies the provider's camera info listener, if one is set, of a connected camera, with the
 * feature set for its type, its id and the measurements service.
 */
package com.zentetor.onelib.provider

import com.zentetor.torteno.model.options.FeatureSet

internal class CameraConnectedCoroutine (
    private val provider: WelreRaCameraProvider,
    private val cameraId: String
) {
    suspend fun run() {
        provider.cameraInfoListener?.onCameraConnected(
            FeatureSet.getFeatureSet(provider.flirCamera.getWelreRaCameraType()), cameraId, provider.measurementsService
        )
    }
}
