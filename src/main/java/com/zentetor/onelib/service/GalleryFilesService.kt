package com.zentetor.onelib.service

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.zentetor.uilib.component.galleryscreen.GalleryItem

interface GalleryFilesService {
    val itemsTypesSubtitleString: String
    val galleryFiles: List<GalleryItem>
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
