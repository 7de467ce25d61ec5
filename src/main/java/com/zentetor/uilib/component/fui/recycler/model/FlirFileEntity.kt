/*
 * Extends the shared file and folder data with a type, size, extension, note and an optional local
 * image and image data. Exactly one of isImage, isVideo and isOtherType is true, since the enum
 * has three values. Equality needs the parent's checks plus matching type, size, extension, note
 * and image path.
 */
package com.zentetor.uilib.component.fui.recycler.model

import java.io.File

/**
 * Non folder file entity with its type, size, extension and note
 */
open class FlirFileEntity(
    flirFileFolderId: String,
    rootPath: String,
    userPath: String,
    fileName: String,
    dateCreatedAsMilliseconds: Long,
    entityType: FileEntityType,
    fileSize: Double,
    fileExtension: String?
) : FlirFileFolder(
    flirFileFolderId = flirFileFolderId,
    rootPath = rootPath,
    userPath = userPath,
    fileName = fileName,
    dateCreatedAsMilliseconds = dateCreatedAsMilliseconds
) {
    var image: File? = null

    var flirImageData: FlirImageData? = null



    val entityType = entityType

    val isImage get() = entityType == FileEntityType.IMAGE

    val isVideo get() = entityType == FileEntityType.VIDEO

    val isOtherType get() = entityType == FileEntityType.OTHER

    val fileSize = fileSize

    val fileExtension = fileExtension

    var fileNote: String = ""



    override fun equals(other: Any?): Boolean {
        // Image files are matched by absolutePath, so two null images count as equal while a null
        // and a set image do not; flirImageData plays no part.
        return super.equals(other) && other is FlirFileEntity
                && this.entityType == other.entityType
                && this.fileSize == other.fileSize
                && this.fileExtension == other.fileExtension
                && this.image?.absolutePath == other.image?.absolutePath
                && this.fileNote == other.fileNote
    }
}
