/*
 * Adds the current gallery item's file path to the local upload queue. It then switches to the
 * main dispatcher to start a cloud upload from the image-details source with the flag true.
 */
package app.imagedetails

import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queueFileCoroutine(viewModel: ImageDetailsViewModel) {
    // With a null applicationContext, the queueing step is skipped but the upload still starts.
    viewModel.app.applicationContext?.let {
        LocalDBProvider.getInstance(it).addFilesToQueue(
            mutableListOf(viewModel.getCurrentGalleryItem().filePath),
        )
    }
    withContext(Dispatchers.Main) {
        viewModel.cloudUploadService.startUpload(
            AnalyticsService.EventSource.IMAGE_DETAILS.source,
            true,
        )
    }
}
