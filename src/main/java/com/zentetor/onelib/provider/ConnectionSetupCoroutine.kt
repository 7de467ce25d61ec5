package com.zentetor.onelib.provider

internal class ConnectionSetupCoroutine (
    private val provider: WelreRaCameraProvider,
    private val cameraId: String
) {
    suspend fun run() {
        // Wireless cameras force internet over mobile data and register the provider for
        // connection changes. Other cameras unregister it. This happens before the connection is
        // reported.
        if (provider.getCamera().isWelreRaWirelessCamera) {
            provider.getInternetConnection().forceMobileDataInternetConnection()
            provider.getInternetConnection().addInternetConnectionListener(provider)
        } else {
            provider.getInternetConnection().removeInternetConnectionListener(provider)
        }
        provider.cameraInfoListener?.onCameraConnected(provider.cameraInfo.featureSet, cameraId, provider.connectionInfo)
    }
}
