/*
 * Lists the jpg, jpeg and mp4 files of the saved-captures folder, newest modified first, and
 * caches them as gallery items. scanFlirFolder refreshes that cache and records a
 * path-and-timestamp signature, which wasModifiedSinceLastUpdate compares against a fresh listing.
 * Deletion removes files directly, hands those it could not remove to the system's delete request
 * on Android 11 and later, and drops every selected item from the cache.
 */
package com.zentetor.onelib.provider

import android.app.Application
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.PERMISSION_REQUEST_STORAGE
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.thermalsdk.image.ThermalImageFile
import com.zentetor.uilib.R
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/**
 * The gallery's files: the photos and videos saved in the app's pictures folder, newest first.
 */
class GalleryFilesProvider(
    private val context: Application,
    private val permissionService: PermissionService,
    private val settingsService: SettingsService
) : GalleryFilesService {

    /**
     * Cleared rather than disposed in dispose, so later permission checks can still be added.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until the first scan, which tells getGalleryFiles a scan is still needed.
     */
    private var galleryFiles: List<GalleryItem>? = null
    private var lastScanSignature: List<Pair<String, Long>>? = null

    // An empty file name gives the folder itself.
    private val folder: File
        get() = File(FileUtils.getSavedFilePath(""))

    /**
     * listFiles returns null for a missing or unreadable folder, which becomes an empty list;
     * subfolders and other extensions are skipped.
     */
    private fun folderFiles(): List<File> =
        folder.listFiles()
            ?.filter { it.isFile && (isPhoto(it) || isVideo(it)) }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()

    /**
     * Lower-cased first, so "IMG_01.JPG" counts as a photo.
     */
    private fun isPhoto(file: File) = file.extension.lowercase() in listOf("jpg", "jpeg")

    private fun isVideo(file: File) = file.extension.lowercase() == "mp4"

    override fun scanFlirFolder(): List<GalleryItem> {
        val files = folderFiles()
        // Taken from the same listing as the returned items, so a modification check right after a
        // scan gives false.
        lastScanSignature = files.map { it.absolutePath to it.lastModified() }
        return files.map { file ->
            GalleryItem().apply {
                filePath = file.absolutePath
                isVideo = isVideo(file)
            }
        }.also { galleryFiles = it }
    }

    /**
     * The first call scans; later calls return the cache even if the folder has changed since.
     */
    override fun getGalleryFiles(): List<GalleryItem> = galleryFiles ?: scanFlirFolder()

    override fun getGalleryFiles(rescanFolder: Boolean, onGalleryFilesLoaded: (List<LocalFileEntry>) -> Unit) {
        if (rescanFolder || galleryFiles == null) scanFlirFolder()
        // The rescan only refreshes this provider's cache; the callback receives the local
        // database's entries.
        onGalleryFilesLoaded(LocalDBProvider.getInstance(context).getAllFiles())
    }

    override fun getItemsTypesSubtitleString(): String {
        val items = getGalleryFiles()
        val videos = items.count { it.isVideo }
        // Everything that is not a video counts as an image, e.g. 5 items with 2 videos give 3
        // images and 2 videos.
        val images = items.size - videos
        val resources = context.resources
        return resources.getQuantityString(R.plurals.fui_images, images, images) + ", " +
            resources.getQuantityString(R.plurals.fui_videos, videos, videos)
    }

    override fun deleteFiles(
        startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>,
        selectedItems: List<GalleryItem>,
        onFilesDeleted: () -> Unit
    ) {
        // Files this app may not delete itself go to the system's delete confirmation.
        val notDeleted = selectedItems.filterNot { File(it.filePath).delete() }
        // MediaStore.createDeleteRequest exists only from Android 11 (API 30); on older versions
        // undeleted files remain on disk.
        if (notDeleted.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Files without a matching media store row are left out of the request.
            val uris = notDeleted.mapNotNull { mediaUri(it) }
            if (uris.isNotEmpty()) {
                val request = MediaStore.createDeleteRequest(context.contentResolver, uris)
                startForDeleteFilesResult.launch(IntentSenderRequest.Builder(request.intentSender).build())
            }
        }
        // Every selected item leaves the cache, including those still waiting for the user's
        // confirmation.
        galleryFiles = galleryFiles?.filterNot { item -> selectedItems.any { it.filePath == item.filePath } }
        // Runs at once, before any system delete dialog has been answered.
        onFilesDeleted()
    }

    private fun mediaUri(item: GalleryItem): android.net.Uri? {
        val collection = if (item.isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Matches by display name only within the image or the video collection, and takes the
        // first matching row.
        context.contentResolver.query(
            collection, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ?", arrayOf(item.fileName), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) return ContentUris.withAppendedId(collection, cursor.getLong(0))
        }
        // Reached when the query returns no cursor or no row.
        return null
    }

    override fun checkStoragePermission(storagePermissionListener: GalleryFilesService.StoragePermissionListener) {
        // An error from the permission check is treated like a refusal.
        disposables.add(
            permissionService.checkPermissions(PERMISSION_REQUEST_STORAGE).subscribe(
                { result ->
                    if (result.isGranted) storagePermissionListener.refreshGalleryFiles()
                    else storagePermissionListener.onStoragePermissionDenied()
                },
                { storagePermissionListener.onStoragePermissionDenied() }
            )
        )
    }

    override fun wasModifiedSinceLastUpdate(): Boolean =
        folderFiles().map { it.absolutePath to it.lastModified() } != lastScanSignature

    override fun dispose() {
        disposables.clear()
    }

    override fun isIRImage(filePath: String): Boolean = ThermalImageFile.isThermalImage(filePath)
}
