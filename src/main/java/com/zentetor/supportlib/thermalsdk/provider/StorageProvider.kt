/*
 * Maps a path string to a File for the storage service; getDirectoryOrCreate also creates the
 * directory if it is missing.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.thermalsdk.service.StorageService

import java.io.File

import javax.inject.Inject

/**
 * A [StorageService] over the file system: a path names the directory.
 */
class StorageProvider @Inject constructor() : StorageService {

    override fun getDirectory(filePath: String): File {
        return File(filePath)
    }

    override fun getDirectoryOrCreate(filePath: String): File {
        val directory = File(filePath)
        if (!directory.exists()) {
            // mkdirs also creates every missing parent, so "a/b/c" is made even when only "a"
            // exists.
            directory.mkdirs()
        }
        return directory
    }
}
