/*
 * Callbacks that the image details screen uses to reach its host, which here is
 * ImageDetailsFragment, and a launcher it uses for system delete requests.
 */
package com.zentetor.onelib.ui.imagedetails

import android.graphics.Bitmap

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity

interface ImageDetailsListener {

    /**
     * Called with no arguments, isThermalFile is false, so ImageDetailsFragment shows only the
     * invalid-image toast.
     */
    fun onEditButtonPressed(
        isThermalFile: Boolean = false,
        filePath: String = "",
        irSelected: Boolean = true
    )

    fun onEditNoteButtonPressed(noteText: String, thermalFilePath: String)

    fun onBackArrowPressed()

    fun showDeleteDialog()

    fun onFileDeleted(filePath: String)

    fun onImagePressed(thermalBitmap: Bitmap)

    fun onVideoPressed(filePath: String)

    fun refreshGalleryFragment()

    fun openFlirToolsStoreLink()

    fun showNotEnoughSpaceDialog(onCancelListener: () -> Unit)

    fun shareFile(filePath: String)

    fun loginWithLambda(loginCallback: () -> Unit)

    /**
     * Starts the system confirmation for deleting files; ImageDetailsFragment handles the result.
     */
    val startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>

    val parentActivity: AppCompatActivity
}
