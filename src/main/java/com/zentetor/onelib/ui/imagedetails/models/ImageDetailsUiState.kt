/*
 * Holds an immutable snapshot of the image-details screen that the event handler replaces through
 * updateUiState.
 */
package com.zentetor.onelib.ui.imagedetails.models

import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel

/**
 * By default, both panels are hidden, both page indexes are zero and the details models are empty.
 */
data class ImageDetailsUiState(
    val uploadDetails: UploadDetailsModel = UploadDetailsModel(),
    val isUploadViewVisible: Boolean = false,
    val isBottomMenuVisible: Boolean = false,
    val swipedPageIndex: Int = 0,
    val initialPageIndex: Int = 0,
    val imageDetails: ImageDetailsModel = ImageDetailsModel()
)
