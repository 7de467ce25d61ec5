/*
 * Shares one item list process-wide; setGalleryItems replaces its contents, keeping the same list
 * object.
 */
package com.zentetor.onelib.ui

import com.zentetor.uilib.component.galleryscreen.GalleryItem

object ImageDetailsSingleton {
    val galleryItems = ArrayList<GalleryItem>()

    fun setGalleryItems(galleryItems: ArrayList<GalleryItem>) {
        this.galleryItems.clear()
        this.galleryItems.addAll(galleryItems)
    }
}
