/*
 * Pushes the fragment's current gallery items into its gallery view, removes the loading indicator
 * and sets the subtitle. GalleryLoadCoroutine calls it on the main dispatcher because it touches
 * views.
 */
package app.ui.callbacks

import com.zentetor.onelib.ui.GalleryFragment
import com.zentetor.uilib.component.fui.utils.remove

class GalleryViewUpdater(private val galleryFragment: GalleryFragment) {
    fun update() {
        // A null adapter means the grid has not been populated yet, so it is built here. Otherwise
        // the selections are cleared before the items are replaced.
        if (galleryFragment.viewBinding.welreRaGalleryView.viewBinding.recyclerView.adapter == null) {
            galleryFragment.viewBinding.welreRaGalleryView.populateGridAdapter(galleryFragment.galleryItems)
        } else {
            galleryFragment.viewBinding.welreRaGalleryView.deselectAllItems()
            galleryFragment.viewBinding.welreRaGalleryView.updateGalleryItems(galleryFragment.galleryItems)
        }
        galleryFragment.viewBinding.pbLoading.remove()
        galleryFragment.viewBinding.welreRaGalleryView.setSubtitleText(galleryFragment.galleryFilesService.getItemsTypesSubtitleString())
    }
}
