/*
 * Declares the local upload queue store for LocalFileEntry records. It covers queueing file paths,
 * reading entries grouped by status, updating and removing entries, and bulk status changes such
 * as cancel and pause. Four of the methods are suspend functions.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.model.LocalFileEntry

interface LocalDBService {

    fun getFilesInProgressNotUploaded(): List<LocalFileEntry>

    fun getRemainingFilesToUpload(): List<LocalFileEntry>

    suspend fun getFilesCancelled(): List<LocalFileEntry>

    suspend fun getFilesTracked(): List<LocalFileEntry>

    /**
     * Takes file paths and returns LocalFileEntry items.
     */
    fun addFilesToQueue(filePaths: List<String>): List<LocalFileEntry>

    fun updateFileStatus(localFileEntry: List<LocalFileEntry>)

    fun getAllFiles(): List<LocalFileEntry>

    fun removeFileFromQue(filePaths: List<String>)

    fun getFilesInProgress(): List<LocalFileEntry>

    fun getFilesInProgressFailedToUpload(): List<LocalFileEntry>

    fun getFilesInQueueOrProgressNotUploading(): List<LocalFileEntry>

    fun getFilesInQueueOrUploading(): List<LocalFileEntry>

    suspend fun cancelFilesInQueueOrUploading()

    fun updateUploadingToQueued()

    fun removeFilesInProgressNotUploaded()

    fun removeAllFailedFiles()

    fun removeAllInProgressStatus()

    suspend fun pauseUpload()
}
