/*
 * Starts a cloud upload from the image-details event source with the flag false, without queueing
 * any file first.
 */
package app.imagedetails

import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel

fun startUnflaggedUploadCoroutine(viewModel: ImageDetailsViewModel) {
    viewModel.cloudUploadService.startUpload(
        AnalyticsService.EventSource.IMAGE_DETAILS.source,
        false,
    )
}
