// Stand-in for Firebase Cloud Storage's FileDownloadTask: copies a file of the stand-in store to a
// local file, reporting bytes copied, honouring pause and cancel.
package com.google.firebase.storage

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class FileDownloadTask internal constructor(
    private val source: File,
    private val destination: File
) : StorageTask<FileDownloadTask.TaskSnapshot>() {

    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)

    internal fun start() {
        Thread {
            try {
                // A missing object and a cancel both fail the task with a plain
                // FileNotFoundException or IOException here; the real task fails with a
                // StorageException in both cases.
                if (!source.isFile) throw FileNotFoundException("Object does not exist at location: ${source.path}")
                val total = source.length()
                var copied = 0L
                source.inputStream().use { input ->
                    destination.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (isCanceled) throw IOException("The operation was cancelled.")
                            if (isPaused) {
                                Thread.sleep(50)
                                continue
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                            notifyProgress(TaskSnapshot(copied, total))
                        }
                    }
                }
                complete(TaskSnapshot(copied, total))
            } catch (error: Exception) {
                fail(error)
            }
        }.start()
    }
}
