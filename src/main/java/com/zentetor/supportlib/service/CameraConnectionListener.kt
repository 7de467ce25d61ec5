package com.zentetor.supportlib.service

/**
 * Callbacks for camera link changes; only the disconnect callback must be implemented.
 */
interface CameraConnectionListener {
    /**
     * Default is a no-op, so implementers override it only when connecting needs work.
     */
    fun onCameraConnected() { /* in many cases nothing to do  */ }
    fun onCameraDisconnected()
}
