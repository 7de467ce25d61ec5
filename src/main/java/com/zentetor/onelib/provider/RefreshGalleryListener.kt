package com.zentetor.onelib.provider

/**
 * Asked to reload the gallery's items; rescanFolder also rescans the pictures folder first.
 */
interface RefreshGalleryListener {
    fun refreshGallery(rescanFolder: Boolean = false)
}
