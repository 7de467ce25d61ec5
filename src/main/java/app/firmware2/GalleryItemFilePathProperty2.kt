/*
 * Holds a reusable property reference to GalleryItem's filePath.
 */
package app.firmware2

import com.zentetor.uilib.component.galleryscreen.GalleryItem

internal object GalleryItemFilePathProperty2 {
    val filePathProperty = GalleryItem::filePath
}
