package com.zentetor.onelib.service

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.uilib.component.galleryscreen.GalleryItem

interface GalleryFilesService {
    fun getItemsTypesSubtitleString(): String

    /**
     * The files found by the last scan (scanning first if there was none).
     */
    fun getGalleryFiles(): List<GalleryItem>

    /**
     * Rescans the folder when asked, then hands over the upload records of the files.
     */
    fun getGalleryFiles(rescanFolder: Boolean, onGalleryFilesLoaded: (List<LocalFileEntry>) -> Unit)
    fun scanFlirFolder(): List<GalleryItem>
    /**
     * onFilesDeleted defaults to an empty lambda. Deletion goes through an IntentSenderRequest
     * launcher, so it may wait on a system confirmation.
     */
    fun deleteFiles(startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>, selectedItems: List<GalleryItem>, onFilesDeleted: () -> Unit = {})
    fun checkStoragePermission(storagePermissionListener: StoragePermissionListener)
    fun wasModifiedSinceLastUpdate(): Boolean
    fun dispose()
    fun isIRImage(filePath: String): Boolean

    /**
     * Callers get a refresh request or a denial through this listener.
     */
    interface StoragePermissionListener {
        fun refreshGalleryFiles()
        fun onStoragePermissionDenied()
    }
}
