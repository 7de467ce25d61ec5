package com.zentetor.torteno.provider

import android.content.Context
import androidx.annotation.StringRes
import com.zentetor.torteno.service.ResourceService
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import javax.inject.Inject

/**
 * Provider containing convenience functions for converting resource values
 */
class ResourceProvider @Inject constructor(
    val context: Context
) : ResourceService {
    /**
     * Retrieves a string resource, @param resource, from the current context
     */
    override fun getStringFromRes(@StringRes resource: Int): String = context.getString(resource)

    /**
     * Converts the contents of a resource file to a string
     * @param rawId The id of the raw resource to convert to a string. E.g. R.raw.example
     * @param charSet The char set to used when converting to the string
     */
    override fun rawToString(
        rawId: Int,
        charSet: String
    ): String {
        val inputStream = context.resources.openRawResource(rawId)
        // use closes the raw stream even if reading throws. The reader wraps this same stream.
        inputStream.use {
            val writer: Writer = StringWriter()
            val buffer = CharArray(READ_BUFFER_SIZE)
            // An unsupported charSet name throws UnsupportedEncodingException.
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, charSet))
            var n: Int
            // read returns -1 at the end. Only the first n chars are written because the last
            // chunk is partial: 5000 chars arrive as 4096, then 904.
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
            return writer.toString()
        }
    }
}
