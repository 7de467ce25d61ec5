package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider

/**
 * Runs one of the two per-entry tasks: job tracking (`which == 0`) or the upload file flow
 * (any other value, via [startUploadFileFlow]).
 */
internal suspend fun uploadTask(
    which: Int,
    cloudUploadProvider: CloudUploadProvider,
    localFileEntry: LocalFileEntry
) {
    // Every value other than 0, negatives included, runs the upload file flow.
    when (which) {
        0 -> cloudUploadProvider.startJobTracking(localFileEntry)
        else -> {
            // Responses and progress go through the provider's shared handlers, not per-call ones.
            cloudUploadProvider.lambdaApiService.startUploadFileFlow(
                localFileEntry,
                cloudUploadProvider.uploadFileFinished,
                cloudUploadProvider.progressListener
            )
        }
    }
}
