package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.GalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Refreshes the gallery files, or otherwise loads the items from the local DB when the
// user is logged in and posts the adapter refresh to the main thread.
class GalleryRefreshCoroutine(
    private val refreshFiles: Boolean,
    private val fragment: GalleryFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.activity?.applicationContext
        // With no attached activity nothing runs, not even the main-thread refresh.
        if (context != null) {
            if (refreshFiles) {
                // The reload changes views, so it starts from the main thread.
                withContext(Dispatchers.Main) { fragment.refreshGalleryFiles() }
            } else {
                // Logged-out users skip the DB read but still get the posted refresh.
                if (fragment.lambdaApiService.isUserLoggedIn()) {
                    fragment.setGalleryItemsAndUploadStatus(LocalDBProvider.getInstance(context).getAllFiles())
                }
                // Runs GalleryAdapterRefresher on the main thread whatever dispatcher runs this
                // coroutine.
                Handler(Looper.getMainLooper()).post(GalleryFragment.GalleryAdapterRefresher(fragment))
            }
        }
    }
}
