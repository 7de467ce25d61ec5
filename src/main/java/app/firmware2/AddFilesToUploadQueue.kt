/*
 * Queues the given local files for upload. It stores their mapped paths in the local database
 * queue and marks each file's gallery entry as uploading at progress 0.
 */
package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import java.io.File

internal class AddFilesToUploadQueue(private val uploadProvider: CloudUploadProvider, private val files: List<LocalFileEntry>) {
     suspend fun run() {
        uploadProvider.localDbProvider.addFilesToQueue(files.map(LocalFilePathProperty.pathProperty))
        files.forEach { file ->
            val fileName = File(file.path).name
            uploadProvider.updateGalleryStatusMarker(fileName, 0, FileUploadProgressListener.UploadStatus.UPLOADING)
        }
        // This call runs only after every file is queued and marked.
        uploadProvider.startUpload()
    }
}
