package com.zentetor.onelib

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * File helpers for the gallery, uploads and notes: where saved captures live, private working
 * copies, readable sizes and the sample images.
 */
object FileUtils {

    private const val SAVED_FILES_FOLDER = "WelreRa"

    private val sampleImages = listOf(R.raw.flir_one_test_image_1, R.raw.flir_one_test_image_2)

    /**
     * The full path of a capture saved to the shared pictures folder under its file name.
     */
    fun getSavedFilePath(fileName: String): String {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), SAVED_FILES_FOLDER)
        return File(folder, File(fileName).name).absolutePath
    }

    /**
     * Copies the file into the app's own storage, so it can be changed before it is written back,
     * and returns the copy's path.
     */
    fun copyToPrivateSpace(context: Context, filePath: String): String {
        val source = File(filePath)
        val target = File(context.filesDir, source.name)
        source.copyTo(target, overwrite = true)
        return target.absolutePath
    }

    /**
     * A size in decimal units, e.g. 1500000 gives "1.5 MB".
     */
    fun getFileSize(bytes: Long): String {
        if (bytes < 1000) return "$bytes B"
        var value = bytes.toDouble()
        val units = "kMGTPE"
        var unit = -1
        while (value >= 999.95 && unit < units.length - 1) {
            value /= 1000
            unit++
        }
        return String.format(Locale.ENGLISH, "%.1f %sB", value, units[unit])
    }

    /**
     * A size in binary units, e.g. 1572864 gives "1.5 MiB".
     */
    fun humanReadableByteCountBinary(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        val units = "KMGTPE"
        var unit = -1
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.ENGLISH, "%.1f %siB", value, units[unit])
    }

    /**
     * Puts the sample thermal images into the saved-captures folder, so a new gallery is not
     * empty.
     */
    fun writeSampleImages(context: Context) {
        sampleImages.forEachIndexed { index, rawId ->
            val target = File(getSavedFilePath("sample_image_${index + 1}.jpg"))
            target.parentFile?.mkdirs()
            context.resources.openRawResource(rawId).use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
        }
    }
}
