package com.zentetor.supportlib.thermalsdk.model.wrapper

/**
 * Receives the outcome of requestWelreRaPermisson from FlirUsbPermissionHandler.
 */
interface FlirUsbPermissionListener {

    fun onPermissionGranted(cameraIdentity: CameraIdentity)

    fun onPermissionDenied(cameraIdentity: CameraIdentity)

    /**
     * cameraIdentity is null when the SDK error carries no identity.
     */
    fun onError(errorMessage: String, cameraIdentity: CameraIdentity?)
}
