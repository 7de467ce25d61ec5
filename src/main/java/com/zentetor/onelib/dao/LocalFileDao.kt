package com.zentetor.onelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zentetor.onelib.model.LocalFileEntry

/**
 * Data Access Object (DAO) for the local_file table.
 * This interface provides methods to perform database operations related to local file entries.
 */
@Dao
interface LocalFileDao {

    /**
     * Inserts a list of LocalFileEntry objects into the local_file table.
     *
     * @param localFiles The list of LocalFileEntry objects to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFilesToUpload(localFiles: List<LocalFileEntry>)

    /**
     * Deletes files from the local_file table based on their file paths.
     *
     * @param localFilesPaths The list of file paths to be deleted.
     */
    @Query("DELETE FROM local_file WHERE filePath IN (:localFilesPaths)")
    fun deleteFilesByPath(localFilesPaths: List<String>)

    /**
     * Retrieves all local_file entries associated with a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries for the specified user.
     */
    @Query("SELECT * FROM local_file WHERE userId = :loggedInUserId")
    fun getAllFiles(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves files that are in progress but have not been uploaded yet for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with inProgress=1 and isUploaded=0.
     */
    @Query("SELECT * FROM local_file WHERE inProgress = 1 AND isUploaded = 0 AND userId = :loggedInUserId")
    fun getFilesInProgressNotUploaded(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves files that are in progress and also failed to upload for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with inProgress=1 and failedToUpload=1.
     */
    @Query("SELECT * FROM local_file WHERE failedToUpload = 1 AND inProgress = 1 AND userId = :loggedInUserId")
    fun getFilesInProgressFailedToUpload(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves all files that are in progress for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with inProgress=1.
     */
    @Query("SELECT * FROM local_file WHERE inProgress = 1 AND userId = :loggedInUserId")
    fun getFilesInProgress(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves files that are tracked for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with jobTracked=1.
     */
    @Query("SELECT * FROM local_file WHERE jobTracked = 1 AND userId = :loggedInUserId")
    suspend fun getFilesTracked(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves files that are cancelled for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with cancelled=1.
     */
    @Query("SELECT * FROM local_file WHERE cancelled = 1 AND userId = :loggedInUserId")
    suspend fun getFilesCancelled(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves all files that are in progress or in queue for upload, and that are neither
     * being uploaded, tracked nor cancelled, for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries in progress or in queue that are not currently being uploaded.
     */
    @Query("SELECT * FROM local_file WHERE (inProgress = 1 OR inQueueForUpload = 1) AND isUploading = 0 AND jobTracked = 0 AND cancelled = 0 AND userId =:loggedInUserId")
    fun getFilesInQueueOrProgressNotUploading(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Retrieves all files that are in queue for upload or currently being uploaded
     * for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries in queue for upload or being uploaded.
     */
    @Query("SELECT * FROM local_file WHERE (inQueueForUpload = 1 OR isUploading = 1) AND userId = :loggedInUserId")
    fun getFilesInQueueOrUploading(loggedInUserId: String): List<LocalFileEntry>


    /**
     * Retrieves the files that are still in queue for upload for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     * @return List of local_file entries with inQueueForUpload=1.
     */
    @Query("SELECT * FROM local_file WHERE inQueueForUpload = 1 AND userId =:loggedInUserId")
    fun getRemainingFilesToUpload(loggedInUserId: String): List<LocalFileEntry>

    /**
     * Updates a list of LocalFileEntry objects in the local_file table.
     *
     * @param localFile The list of LocalFileEntry objects to be updated.
     */
    @Update
    fun updateFiles(localFile: List<LocalFileEntry>)

    /**
     * Deletes all files with failed upload status for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("DELETE FROM local_file WHERE failedToUpload = 1 AND userId = :loggedInUserId")
    fun removeAllFailedFiles(loggedInUserId: String)

    /**
     * Sets the inQueueForUpload status and resets isUploading status for all uploading files
     * for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("UPDATE local_file SET isUploading = 0, inQueueForUpload = 1 WHERE isUploading = 1 AND userId =:loggedInUserId")
    fun updateUploadingToQueued(loggedInUserId: String)

    /**
     * Resets the inProgress status for all files for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("UPDATE local_file SET inProgress = 0 WHERE inProgress = 1 AND userId = :loggedInUserId")
    fun removeAllInProgressStatus(loggedInUserId: String)

    /**
     * Deletes files in progress that have not been uploaded yet for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("DELETE FROM local_file WHERE inProgress = 1 AND isUploaded = 0 AND userId = :loggedInUserId")
    fun removeFilesInProgressNotUploaded(loggedInUserId: String)

    /**
     * Pauses the file upload process for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("UPDATE local_file SET inQueueForUpload = 1, isUploading = 0, jobTracked = 0 WHERE inProgress = 1 AND isUploaded = 0 AND failedToUpload = 0 AND jobTracked = 0 AND userId = :loggedInUserId")
    suspend fun pauseUpload(loggedInUserId: String)

    /**
     * Cancels the file upload process for a specific user.
     *
     * @param loggedInUserId The ID of the user.
     */
    @Query("UPDATE local_file SET cancelled = 1, inQueueForUpload = 0, isUploading = 0 WHERE (inQueueForUpload = 1 OR isUploading = 1) AND userId = :loggedInUserId")
    suspend fun cancelFilesInQueueOrUploading(loggedInUserId: String)
}
