package com.zentetor.onelib.retrofit

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Streams a file as an OkHttp request body and reports upload progress as a whole percentage
 * through onUploadProgress.
 */
class FileProgressRequestBody(
    private val mediaType: String,
    private val file: File,
    private val onUploadProgress: (progress: Int) -> Unit
) : RequestBody() {

    /**
     * Must equal the number of bytes writeTo sends, because OkHttp sends this value as the
     * Content-Length.
     */
    override fun contentLength(): Long {
        return file.length()
    }

    /**
     * A malformed mediaType gives null here, and the body then carries no Content-Type.
     */
    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        // Each 8192-byte chunk causes one progress post.
        val buffer = ByteArray(8192)
        var uploaded: Long = 0

        // An empty file returns -1 on the first read, so the callback never runs and fileLength is
        // never used as a divisor.
        FileInputStream(file).use { inputStream ->
            var read: Int?
            while (inputStream.read(buffer).also { read = it } != -1) {
                // read is never -1 here because the loop condition just checked it. Multiplying by
                // 100 before dividing keeps whole percentages, so 4096 of 8192 bytes gives 50.
                uploaded += read!!.toLong()
                val progress = (100 * uploaded / fileLength).toInt()
                // The callback runs on the main thread whichever thread writes the body. The
                // lambda uses the progress computed when it is posted.
                Handler(Looper.getMainLooper()).post {
                    // Post the progress to the main thread
                    onUploadProgress(progress)
                }

                sink.write(buffer, 0, read!!)
            }
        }
    }
}
