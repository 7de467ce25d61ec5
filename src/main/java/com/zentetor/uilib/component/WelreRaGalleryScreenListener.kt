package com.zentetor.uilib.component

import android.content.Context
import com.zentetor.uilib.component.galleryscreen.GalleryItem

/**
 * Callbacks from the gallery screen for selection, sharing, deleting, uploading and login.
 */
interface WelreRaGalleryScreenListener {

    /**
     * Populates Menu based on Gallery item selection
     */
    fun populateUploadMenu(cloudUploadViewListener: CloudUploadViewListener? = null)

    /**
     * initializes login
     */
    fun startLoginFlow()

    /**
     * Shares selected Gallery items
     *
     * @param selectedItems Gallery items
     */
    fun onShareSelectedItemsPressed(selectedItems: List<GalleryItem>)

    /**
     * Receives the items selected when delete was pressed.
     */
    fun onDeleteSelectedFilesPressed(selectedItems: List<GalleryItem>)

    /**
     * Shows not enough space dialog
     */
    fun showNotEnoughSpaceDialog(context: Context, onCancelListener: () -> Unit)

    fun onBackArrowPressed()

    /**
     * Receives the items selected when upload was chosen.
     */
    fun onUploadToFlirIgnite(selectedItems: List<GalleryItem>)

    fun isUserLoggedIn(): Boolean

    /**
     * Receives the tapped position together with the gallery item list.
     */
    fun onGalleryItemPressed(tappedItemPosition: Int, galleryItems: List<GalleryItem>)

    /**
     * Check if there is enough storage capacity for upload
     */
    fun hasEnoughSpaceForUpload(): Boolean

    /**
     * Get itemTypesSubtitle string
     */
    fun getItemsTypesSubtitleString(): String

    /**
     * Default is a no-op, so implementers need not override it.
     */
    fun onRotateButtonClicked() {}

    /**
     * Fetches selected items size
     */
    fun getSelectedFilesSize(selectedItems: List<GalleryItem>): String

}
