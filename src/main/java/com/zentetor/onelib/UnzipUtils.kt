/*
 * Extracts license files from a zip archive held in memory. unzip writes the bytes to a temp file
 * in the cache directory, opens it as a ZipFile and walks every entry into a fixed
 * licenseUnzipFolder under that directory. File entries go to extractFile, which streams them to
 * disk, and directory entries are created in place. The result is the path where licenses.html is
 * expected inside that folder.
 */
package com.zentetor.onelib

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipFile

object UnzipUtils {

    @Throws(IOException::class)
    fun unzip(cacheDir: File, zipByteArray: ByteArray): String {
        // Output goes to a fixed folder under cacheDir, so repeated calls extract into the same
        // place and overwrite files that have the same names.
        val outputDir = "${cacheDir.path}/licenseUnzipFolder"
        val tempFile = File.createTempFile("licenseZip", "", cacheDir)
        with(tempFile) {
            try {
                FileOutputStream(File(path)).use { it.write(zipByteArray) }
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
        }
        val dstDir = File(outputDir)

        if (!dstDir.exists()) {
            dstDir.mkdirs()
        }
        ZipFile(tempFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->


                zip.getInputStream(entry).use { input ->
                    val filePath = File(outputDir, entry.name)
                    // Rejects any entry whose canonical path is neither the target folder nor
                    // inside it, e.g. ../x. It throws ZipException, and no later entries are
                    // extracted.
                    if (filePath.canonicalPath != dstDir.canonicalPath &&
                        !filePath.canonicalPath.startsWith(dstDir.canonicalPath + File.separator)
                    ) {
                        throw ZipException("Entry is outside of the target dir. Canonical=${filePath.canonicalPath} dir=${outputDir}")
                    }

                    if (!entry.isDirectory) {
                        // if the entry is a file, extracts it
                        extractFile(input, filePath.path)
                    } else {
                        // if the entry is a directory, make the directory
                        val dir = File(filePath.path)
                        dir.mkdir()
                    }
                }
            }
        }

        // The archive's contents decide whether a file exists at this path.
        return "${dstDir.path}/licenses.html"

    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. FileOutputStream truncates an
     * existing file, and use closes the output even on failure.
     */
    private fun extractFile(input: InputStream, filePath: String) {
        BufferedOutputStream(FileOutputStream(filePath)).use { bos ->
            val bytesIn = ByteArray(4096)
            var read: kotlin.Int
            while (input.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
        }
    }
}
