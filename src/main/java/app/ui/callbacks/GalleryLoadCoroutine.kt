/*
 * Rebuilds the gallery's item list from a folder scan. If a user is logged in, it then merges in
 * the records from the local database. Last, it switches to the main dispatcher to refresh the
 * views.
 */
package app.ui.callbacks

import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.GalleryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryLoadCoroutine(private val galleryFragment: GalleryFragment) {
    suspend fun load() {
        galleryFragment.galleryItems = galleryFragment.galleryFilesService.scanFlirFolder().toMutableList()
        if (galleryFragment.lambdaApiService.isUserLoggedIn()) {
            // When the fragment has no activity, the database merge is skipped silently.
            galleryFragment.activity?.applicationContext?.let {
                galleryFragment.setGalleryItemsAndUploadStatus(
                    LocalDBProvider.getInstance(it).getAllFiles()
                )
            }
        }
        withContext(Dispatchers.Main) {
            GalleryViewUpdater(galleryFragment).update()
        }
    }
}
