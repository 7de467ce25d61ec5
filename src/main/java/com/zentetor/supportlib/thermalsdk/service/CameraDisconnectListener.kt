/*
 * Disconnect callback; both the error code and the user flag are optional.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.thermalsdk.ErrorCode

interface CameraDisconnectListener {
    fun onCameraDisconnected(errorCode: ErrorCode? = null, disconnectedByUser: Boolean = false)
}
