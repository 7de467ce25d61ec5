package com.zentetor.onelib.service

import android.content.Context
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.uilib.component.galleryscreen.CloudNotificationListener
import com.zentetor.uilib.component.galleryscreen.GalleryItem

interface CloudUploadService {
    /**
     * source defaults to "Undefined" when the caller does not name where the upload started.
     */
    fun startUpload(source: String = "Undefined", manualUpload: Boolean = false)
    /**
     * appInBackground defaults to false, so a plain call counts as a pause in the foreground.
     */
    fun pauseUpload(appInBackground: Boolean = false)
    fun hasEnoughSpaceForUpload(selectedGalleryItems: List<GalleryItem>): Boolean
    fun showNotEnoughSpaceDialog(context: Context, onCancelListener: () -> Unit)
    fun onUserLoggedOut()
    fun setNotificationListener(notificationListener: CloudNotificationListener)
    /**
     * Despite its name, this takes the listener that upload progress is reported to.
     */
    fun fileUploadProgressListener(fileUploadProgressListener: FileUploadProgressListener)
    fun registerInternetConnectionListener()
    fun showUploadProgressNotification()

    /**
     * Queues one file for upload and starts the upload.
     */
    fun addToUploadQueue(filePath: String)

    fun removeFromUploadQueue(filePath: String)

    /**
     * Queues a recorded video for upload.
     */
    fun uploadVideo(filePath: String)

    /**
     * Queues the files picked in the gallery and starts the upload.
     */
    fun uploadToFlir(selectedItems: List<GalleryItem>)

    /**
     * Starts the uploads that waited for the sign-in.
     */
    fun processImage()
}
