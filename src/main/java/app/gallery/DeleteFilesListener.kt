/*
 * Dialog button handler that dismisses the dialog and then hands the chosen items to the gallery's
 * listener for deletion; it does nothing more if no listener is set.
 */
package app.gallery

import android.content.DialogInterface
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView

class DeleteFilesListener(
    val gallery: WelreRaGalleryView,
    val files: List<GalleryItem>
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        gallery.galleryScreenListener?.onDeleteSelectedFilesPressed(files)
    }
}
