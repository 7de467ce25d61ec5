package com.zentetor.uilib.component.fui.recycler.model

/**
 * Defines the common data of files and folders.
 */
sealed class FlirFileFolder(
    flirFileFolderId: String,
    rootPath: String,
    userPath: String,
    fileName: String,
    dateCreatedAsMilliseconds: Long
) {
    /**
     * ID of the file or folder
     */
    val flirFileFolderId = flirFileFolderId

    /**
     * The root folder that the file or folder is located in
     */
    val rootPath = rootPath

    /**
     * The subfolders that the file or folder is in under the root path
     */
    val userPath = userPath

    /**
     * The name of the file
     */
    val fileName = fileName

    /**
     * Date that the file was generated or the timestamp that the folder was created
     */
    val dateCreatedAsMilliseconds = dateCreatedAsMilliseconds

    /**
     * Specifies if the file or folder is stored on the local device
     */
    var isLocalStored = false

    /**
     * Date that the actual entity was created
     */
    var entityDateCreatedAsMilliseconds: Long? = null

    /**
     * Password protection saved off
     */
    var sharePassword: String? = null

    /**
     * Timestamp of how long the resource is available for sharing
     */
    var shareExpirationTimestamp: Long? = null

    /**
     * Whether the resource is shared
     */
    var isShared = false


    /**
     * Covers ID, location, name, creation time, sharing state and local flag, but not
     * entityDateCreatedAsMilliseconds. Any FlirFileFolder passes the type check, so a subclass
     * override must add its own type check, as FlirFileEntity does.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is FlirFileFolder) {
            this.flirFileFolderId == other.flirFileFolderId
                    && this.rootPath == other.rootPath
                    && this.userPath == other.userPath
                    && this.fileName == other.fileName
                    && this.dateCreatedAsMilliseconds == other.dateCreatedAsMilliseconds
                    && this.isShared == other.isShared
                    && this.sharePassword == other.sharePassword
                    && this.shareExpirationTimestamp == other.shareExpirationTimestamp
                    && this.isLocalStored == other.isLocalStored
        } else {
            // Null or any non-FlirFileFolder value is unequal.
            false
        }
    }
}
