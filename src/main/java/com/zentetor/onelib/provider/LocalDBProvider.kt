/*
 * Serves as a Room database with one table of LocalFileEntry rows, and implements LocalDBService
 * by forwarding each call to LocalFileDao with the logged-in user id. getInstance builds one
 * shared instance on first use and, on every call, copies the user id from the cached login
 * response into loggedInUserId. That id must be set before any query that reads it; otherwise the
 * lateinit field throws, except in getFilesInProgress, which checks it first. destroyInstance
 * closes the database, and the next getInstance builds a new one and sets the id again.
 */
package com.zentetor.onelib.provider

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.dao.LocalFileDao
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.service.LocalDBService

/**
 * The Room database that contains the LocalFileEntry table.
 */
@Database(entities = [LocalFileEntry::class], version = 1, exportSchema = false)
abstract class LocalDBProvider : RoomDatabase(), LocalDBService {
    /**
     * Holds the single shared database, named "upload_db" in the builder call.
     */
    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: LocalDBProvider? = null

        /**
         * Synchronized so that concurrent first callers build only one database. The user id
         * refresh below runs on each call, so a later login replaces the id; with no cached login
         * or no user id, the previous value stays, or stays unset.
         */
        @Synchronized
        fun getInstance(applicationContext: Context): LocalDBProvider {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(applicationContext, LocalDBProvider::class.java, "upload_db")
                        .build()
            }
            (applicationContext as DI).getService(LambdaCacheService::class.java).loadLambdaLoginResponse()?.run {
                user?.id?.let {
                    instance!!.setLoggedInUserId(it)
                }
            }
            return instance!!
        }
        /**
         * Not synchronized like getInstance; after it runs, the next getInstance builds a new
         * database and sets the user id again.
         */
        fun destroyInstance() {
            if (instance != null) {
                instance!!.close()
                instance = null
            }
        }
    }

    /**
     * Scopes the user-based queries below; reading it before setLoggedInUserId throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loggedInUserId: String
    abstract fun localFileDao(): LocalFileDao

    override suspend fun cancelFilesInQueueOrUploading() {
        localFileDao().cancelFilesInQueueOrUploading(loggedInUserId)
    }

    override fun updateUploadingToQueued() {
        localFileDao().updateUploadingToQueued(loggedInUserId)
    }

    override suspend fun getFilesCancelled(): List<LocalFileEntry> {
        return localFileDao().getFilesCancelled(loggedInUserId)
    }

    override fun getFilesInQueueOrUploading(): List<LocalFileEntry> {
        return localFileDao().getFilesInQueueOrUploading(loggedInUserId)
    }

    override suspend fun pauseUpload() {
        localFileDao().pauseUpload(loggedInUserId)
    }

    override fun getFilesInQueueOrProgressNotUploading(): List<LocalFileEntry> {
        return localFileDao().getFilesInQueueOrProgressNotUploading(loggedInUserId)
    }

    override fun getFilesInProgressFailedToUpload(): List<LocalFileEntry> {
        return localFileDao().getFilesInProgressFailedToUpload(loggedInUserId)
    }

    override fun getFilesInProgressNotUploaded(): List<LocalFileEntry> {
        return localFileDao().getFilesInProgressNotUploaded(loggedInUserId)
    }

    override fun removeAllInProgressStatus() {
        localFileDao().removeAllInProgressStatus(loggedInUserId)
    }

    override fun removeAllFailedFiles() {
        localFileDao().removeAllFailedFiles(loggedInUserId)
    }

    override fun removeFilesInProgressNotUploaded() {
        localFileDao().removeFilesInProgressNotUploaded(loggedInUserId)
    }

    override suspend fun getFilesTracked(): List<LocalFileEntry> {
        return localFileDao().getFilesTracked(loggedInUserId)
    }

    override fun getFilesInProgress(): List<LocalFileEntry> {
        // The only method that checks for an unset user id, so it can be called before login
        // without throwing.
        if (this::loggedInUserId.isInitialized) {
            return localFileDao().getFilesInProgress(loggedInUserId)
        }
        return listOf<LocalFileEntry>().toMutableList()
    }

    fun setLoggedInUserId(userId: String) {
        loggedInUserId = userId
    }


    /**
     * Builds one entry per path with the same fixed flag values and the current user id, then
     * inserts them in one DAO call. It returns the entries it built, not rows read back; for
     * example, two paths give two entries, and an empty list is passed through as an empty insert.
     */
    override fun addFilesToQueue(filePaths: List<String>): List<LocalFileEntry> {
        val list = mutableListOf<LocalFileEntry>()
        filePaths.forEach {
            list.add(LocalFileEntry(loggedInUserId, it, false, true, false, true, false, false, false, null))
        }
        localFileDao().addFilesToUpload(list)
        return list
    }

    override fun getAllFiles(): List<LocalFileEntry> {
        return localFileDao().getAllFiles(loggedInUserId)
    }

    /**
     * Unlike most methods here, deletes by path alone, without the user id.
     */
    override fun removeFileFromQue(filePaths: List<String>) {
        localFileDao().deleteFilesByPath(filePaths.toList())
    }




    override fun getRemainingFilesToUpload(): List<LocalFileEntry> {
        return localFileDao().getRemainingFilesToUpload(loggedInUserId)
    }

    /**
     * Passes the entries straight to the DAO, so the user each row belongs to is whatever the
     * entries already hold.
     */
    override fun updateFileStatus(localFileEntry: List<LocalFileEntry>) {
        localFileDao().updateFiles(localFileEntry)
    }
}
