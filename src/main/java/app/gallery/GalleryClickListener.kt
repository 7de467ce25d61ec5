/*
 * Dispatches clicks on gallery screen controls using an integer action code fixed at construction.
 * Each action either forwards to the gallery's optional galleryScreenListener or changes the menus
 * and the RecyclerView selection. The adapter is cast to RecyclerViewAdapter, so it must be of
 * that type. Codes 3 and 4 do the same thing.
 */
package app.gallery

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView
import com.zentetor.uilib.component.galleryscreen.RecyclerViewAdapter

class GalleryClickListener(val gallery: WelreRaGalleryView, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                gallery.showDefaultMenu()
            }
            1 -> {
                gallery.galleryScreenListener?.onBackArrowPressed()
            }
            2 -> {
                (gallery.viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
            }
            3 -> {
                gallery.showDeleteDialog(gallery.selectedItems)
            }
            4 -> {
                gallery.showDeleteDialog(gallery.selectedItems)
            }
            6 -> {
                // Shares the selection first, then returns to the default menu and deselects
                // everything.
                gallery.galleryScreenListener?.onShareSelectedItemsPressed(gallery.selectedItems)
                gallery.showDefaultMenu()
                (gallery.viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
            }
            7 -> {
                // Opens the system settings page for this app, using a package URI built from the
                // gallery's package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", gallery.context.packageName, null)
                }
                ContextCompat.startActivity(gallery.context, intent, null)
            }
            5 -> {
                //the flow depends on whether the user is logged in
                gallery.galleryScreenListener?.apply {
                    if (isUserLoggedIn()) {
                        populateUploadMenu(gallery)
                    } else {
                        startLoginFlow()
                    }
                }
            }
            8 -> {
                gallery.viewBinding.bottomMenu.show()
                // With no listener set, the upload icon keeps whatever visibility it already had.
                gallery.galleryScreenListener?.let {
                    if (it.isUserLoggedIn()) {
                        gallery.viewBinding.ivUpload.remove()
                    } else {
                        gallery.viewBinding.ivUpload.show()
                    }
                }
            }
            else -> {
                // Select-all toggle for any code not listed above. If every item is already
                // selected, for example 5 of 5, it clears the selection and restores the default
                // menu; otherwise it selects all. With zero items both sizes are 0, so it takes
                // the clear branch.
                if (gallery.selectedItems.size == gallery.galleryItems.size) {
                    (gallery.viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
                    gallery.showDefaultMenu()
                } else {
                    (gallery.viewBinding.recyclerView.adapter as RecyclerViewAdapter).selectAllItems()
                }
            }
        }
    }
}
