/*
 * Picks the camera model entry whose regular expression occurs in a device id, or builds a
 * placeholder entry with fixed unknown display name and image id when none does.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.FlirCameraModelInformation

const val UNKNOWN_CAMERA_DISPLAY_NAME = "FLIR CAMERA"
const val UNKNOWN_CAMERA_IMAGE_ID = "UNKNOWN"

fun classifyCameraAgainstFirebaseData(
    deviceId: String,
    firebaseCameras: ArrayList<FlirCameraModelInformation>
): FlirCameraModelInformation {
    var foundCamera: FlirCameraModelInformation? = null

    // The first camera model whose regex matches the device id wins
    for (flirCameraModelInformation in firebaseCameras) {
        // A null regExModel throws here through the !! operator.
        val modelRegex: Regex = Regex(flirCameraModelInformation.regExModel!!)

        // find matches anywhere in the id, so pattern "E\d+" on "A E8 B" yields "E8", which then
        // replaces that shared list entry's displayName.
        val match = modelRegex.find(deviceId)

        if (match != null) {
            flirCameraModelInformation.displayName = match.value
            foundCamera = flirCameraModelInformation
            break
        }
    }

    foundCamera = foundCamera ?: run {
        FlirCameraModelInformation().also {
            it.displayName = UNKNOWN_CAMERA_DISPLAY_NAME
            it.imageId = UNKNOWN_CAMERA_IMAGE_ID
        }
    }

    return foundCamera
}
