package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.FlirCameraModelInformation

/**
 * Fallback display name and image id for a device id that matches no known model.
 */
const val UNKNOWN_CAMERA_DISPLAY_NAME = "FLIR CAMERA"
const val UNKNOWN_CAMERA_IMAGE_ID = "UNKNOWN"

fun classifyCameraAgainstFirebaseData(
    deviceId: String,
    firebaseCameras: ArrayList<FlirCameraModelInformation>
): FlirCameraModelInformation {
    var foundedCamera: FlirCameraModelInformation? = null

    // The first camera model whose regex matches the device id wins
    for (flirCameraModelInformation in firebaseCameras) {
        // A null pattern throws here, and an invalid one makes Regex throw, so one bad entry
        // aborts classification.
        val methodRegEx: Regex = Regex(flirCameraModelInformation.regExModel!!)

        val foundedRegEx = methodRegEx.find(deviceId)

        if (foundedRegEx != null) {
            // This writes the matched substring into the shared list entry, so the caller's list
            // is changed.
            flirCameraModelInformation.displayName = foundedRegEx.value
            foundedCamera = flirCameraModelInformation
            break
        }
    }

    // An empty list or no match yields a fresh placeholder, never null.
    foundedCamera = foundedCamera ?: run {
        FlirCameraModelInformation().also {
            it.displayName = UNKNOWN_CAMERA_DISPLAY_NAME
            it.imageId = UNKNOWN_CAMERA_IMAGE_ID
        }
    }

    return foundedCamera as FlirCameraModelInformation
}
