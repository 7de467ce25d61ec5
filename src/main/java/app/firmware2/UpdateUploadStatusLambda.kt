/*
 * Forwards one file's upload progress to the provider's listener, and does nothing when no
 * listener is set.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.retrofit.FileUploadProgressListener

fun UpdateUploadStatusLambda(provider: CloudUploadProvider, fileName: String, percent: Int, status: FileUploadProgressListener.UploadStatus) {
    provider.progressListener?.uploadProgress(fileName, percent, status);
}
