package app.imagedetails

import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
Adds the file to the upload queue or removes it from it, depending on the
auto upload setting, then continues on the main thread.
*/
suspend fun ImageDetailsViewModel.fileQueueSuspend(filePath: String) {
    val shouldAutoUpload = settingsService.loadAutoUpload()
    
    // Either branch passes a one-item list holding only filePath.
    if (shouldAutoUpload) {
        // Add file to upload queue
        LocalDBProvider.getInstance(app).addFilesToQueue(mutableListOf(filePath))
    } else {
        // Remove file from queue
        LocalDBProvider.getInstance(app).removeFileFromQue(mutableListOf(filePath))
    }
    
    // Continue on the main thread
    withContext(Dispatchers.Main) {
        // This runs after the queue update, so the upload coroutine starts with this file already
        // added or removed.
        startUnflaggedUploadCoroutine(this@fileQueueSuspend)
    }
}
