/*
 * Exposes the same GalleryItem filePath property reference as GalleryItemFilePathProperty2.
 */
package app.firmware2

import com.zentetor.uilib.component.galleryscreen.GalleryItem

internal object GalleryItemFilePathSetter {
    val filePathProperty = GalleryItem::filePath
}
