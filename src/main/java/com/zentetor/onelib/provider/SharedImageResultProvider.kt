/*
 * Copies the content behind an Intent's data Uri into a file that must already exist.
 * handleIncomingImageUri opens the Uri through the ContentResolver and checks the destination,
 * then hands the stream to writeFile. writeFile copies in 4096-byte chunks and closes both
 * streams. Every failure is logged and swallowed, and the caller gets no result back.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.Intent
import android.util.Log

import com.zentetor.onelib.service.SharedImageResultService

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class SharedImageResultProvider : SharedImageResultService {

    private val TAG = SharedImageResultProvider::class.java.simpleName

    override fun handleIncomingImageUri(data: Intent, context: Context, destFilePath: String) {
        try {
            val imageUri = data.data
            // If the Intent carries no Uri, the !! throws a NullPointerException, which the catch
            // below logs.
            val inputStream = context.getContentResolver().openInputStream(imageUri!!)

            val destinationFile = File(destFilePath)
            // A missing destination file or a null stream ends the call after closing whatever was
            // opened; an existing file is overwritten from its start by FileOutputStream.
            if (!destinationFile.exists() || inputStream == null) {
                Log.e(TAG, String.format("Destination images doesn't exist", destinationFile))
                inputStream?.close()
                return
            }
            // writeFile takes over the stream and closes it on every path.
            writeFile(inputStream, destinationFile)
        } catch (ex: Exception) {
            Log.e(TAG, String.format("Failed to handle incoming image uri %s", ex))
        }
    }

    private fun writeFile(inputStream: InputStream, outputFile: File) {
        var out: OutputStream? = null
        try {
            out = FileOutputStream(outputFile)
            val buf = ByteArray(4096)
            var len: Int = -1
            do {
                // read returns -1 at end of stream; a 10000-byte image comes in as 4096, 4096 and
                // 1808 bytes, then -1 ends the loop.
                len = inputStream.read(buf)
                if (len == -1) {
                    break
                }
                out.write(buf, 0, len)
            } while (true)
            // Close the streams
            inputStream.close()
            out.flush()
            out.close()
        } catch (ex: IOException) {
            Log.e(TAG, String.format("writeFile failed %s", ex))
            return
        } finally {
            // The finally block runs after success, after an IOException and after the early
            // return, so both streams are closed on each of those paths.
            inputStream.close()
            out?.close()
        }
    }
}
