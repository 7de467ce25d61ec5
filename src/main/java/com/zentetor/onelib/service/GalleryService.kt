/*
 * Declares the gallery screen controller. setWelreRaGalleryView gives it the view, the host
 * activity, the account view model and the listeners it reports to. The activity result launchers
 * for deleting files and for opening image details are set through separate calls.
 */
package com.zentetor.onelib.service

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.provider.InternetConnectionListener
import com.zentetor.onelib.provider.NavigateToImageDetailsListener
import com.zentetor.onelib.provider.RefreshGalleryListener
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.viewmodel.CloudAccountViewModel
import com.zentetor.uilib.component.WelreRaGalleryScreenListener
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView

/**
 * Because it extends both listener interfaces, one object can act as the gallery screen's listener
 * and also receive internet connection events.
 */
interface GalleryService: WelreRaGalleryScreenListener, InternetConnectionListener {
    fun setWelreRaGalleryView(
        welreRaGalleryView: WelreRaGalleryView,
        activity: AppCompatActivity,
        cloudAccountViewModel: CloudAccountViewModel,
        storagePermissionListener: GalleryFilesService.StoragePermissionListener,
        navigateToImageDetailsListener: NavigateToImageDetailsListener,
        refreshGalleryListener: RefreshGalleryListener,
        fileUploadProgressListener: FileUploadProgressListener,

        )

    /**
     * The flag chooses between registering and removing the logout listener.
     */
    fun addRemoveLambdaLogoutListener(add: Boolean)
    fun removeFilesFromDB()

    /**
     * Deletion uses a launcher for IntentSenderRequest, while image details use a plain Intent
     * launcher.
     */
    fun setStartForDeleteFileResult(startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>)
    fun setStartForImageDetailsResult(startForImageDetailsResult: ActivityResultLauncher<Intent>)
}
