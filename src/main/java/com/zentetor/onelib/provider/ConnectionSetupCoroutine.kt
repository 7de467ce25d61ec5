/*
 * Sets up internet handling for a newly connected camera, then tells the camera info listener
 * about it with the feature set for the camera's type, its id and the measurements service.
 */
package com.zentetor.onelib.provider

import com.zentetor.torteno.model.options.FeatureSet

internal class ConnectionSetupCoroutine (
    private val provider: WelreRaCameraProvider,
    private val cameraId: String
) {
    suspend fun run() {
        // Wireless cameras force mobile data and register the provider for connection changes;
        // other cameras unregister it.
        if (provider.flirCamera.isWelreRaWirelessCamera()) {
            provider.internetConnectionService.forceMobileDataInternetConnection()
            provider.internetConnectionService.addInternetConnectionListener(provider)
        } else {
            provider.internetConnectionService.removeInternetConnectionListener(provider)
        }
        provider.cameraInfoListener?.onCameraConnected(
            FeatureSet.getFeatureSet(provider.flirCamera.getWelreRaCameraType()), cameraId, provider.measurementsService
        )
    }
}
