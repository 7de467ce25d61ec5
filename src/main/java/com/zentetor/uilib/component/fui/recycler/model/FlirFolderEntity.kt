/*
 * Types a FlirFileFolder entry as a folder, narrowing equality to folder entities.
 */
package com.zentetor.uilib.component.fui.recycler.model

/**
 * This class represents a folder entity
 */
open class FlirFolderEntity(
    flirFileFolderId: String,
    rootPath: String,
    userPath: String,
    fileName: String,
    dateCreatedAsMilliseconds: Long
) : FlirFileFolder(
    flirFileFolderId,
    rootPath,
    userPath,
    fileName,
    dateCreatedAsMilliseconds
) {
    /**
     * An entry equal by base-class rules still differs unless it too is a folder entity.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        return other is FlirFolderEntity
    }
}
