/*
 * Camera model record read from Firebase. Its defaults provide the no-argument constructor.
 */
package com.zentetor.supportlib.thermalsdk.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FlirCameraModelInformation(
    var regExModel: String? = "",
    var displayName: String? = "",
    var imageId: String? = ""
)
