/*
 * Holds a property reference to GalleryItem.filePath, which can be used as a function from an item
 * to its path.
 */
package app.firmware2

import com.zentetor.uilib.component.galleryscreen.GalleryItem

internal object GalleryItemFilePathProperty {
    val filePathProperty = GalleryItem::filePath
}
