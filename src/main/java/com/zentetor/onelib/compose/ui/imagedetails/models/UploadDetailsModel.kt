/*
 * Holds four upload-detail strings, each defaulting to empty, so it can be built with no
 * arguments.
 */
package com.zentetor.onelib.compose.ui.imagedetails.models

data class UploadDetailsModel(
    val initials: String = "",
    val fullName: String = "",
    val spaceAvailable: String = "",
    val folderPath: String = "",
)
