/*
 * Describes one row of the Room table local_file: a file path stored per user, with boolean flags
 * for its upload state and an optional job id. Each flag is its own mutable column. Callers set
 * and clear the flags one at a time, and nothing here keeps them consistent with each other.
 */
package com.zentetor.onelib.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets a path appear once for each user but never twice for the same user.
 */
@Entity(tableName = "local_file", primaryKeys = ["userId", "filePath"])
data class LocalFileEntry(
    @NonNull
    @ColumnInfo(name = "userId")
    val userId: String,

    @ColumnInfo(name = "filePath")
    val path: String,

    @ColumnInfo(name = "isUploaded")
    var isUploaded: Boolean = false,

    @ColumnInfo(name = "inQueueForUpload")
    var inQueueForUpload: Boolean = false,

    @ColumnInfo(name = "isUploading")
    var isUploading: Boolean = false,

    @ColumnInfo(name = "inProgress")
    var inProgress: Boolean = false,

    @ColumnInfo(name = "failedToUpload")
    var failedToUpload: Boolean = false,

    @ColumnInfo(name = "jobTracked")
    var jobTracked: Boolean = false,

    @ColumnInfo(name = "cancelled")
    var cancelled: Boolean = false,

    @ColumnInfo(name = "jobId")
    var jobId: String? = null,

) {
    /**
     * Prints only some columns. The failedToUpload, jobTracked and cancelled flags are left out.
     */
    override fun toString(): String {
        return "LocalFileEntry(" +
                "userId=$userId, " +
                "filePath=$path, " +
                "isUploaded=$isUploaded, " +
                "inQueueForUpload=$inQueueForUpload, " +
                "isUploading=$isUploading, " +
                "inProgress=$inProgress, " +
                "jobId=$jobId" +
        ")"
    }
}
