/*
 * A single suspend step that starts job tracking on the upload provider.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider

internal class JobTrackingContinuation(private val uploadProvider: CloudUploadProvider) {
     suspend fun run() = uploadProvider.startJobTracking()
}
