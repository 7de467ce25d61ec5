package app.ui.callbacks

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.zentetor.onelib.ui.GalleryFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment

// Removes files from the DB after a successful activity result and refreshes the
// gallery when a fragment result asks for it.
class GalleryResultListener(
    private val fragment: GalleryFragment,
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, including cancellation, leaves the DB untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.galleryService.removeFilesFromDB()
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing key reads as false, so only an explicit true refreshes; requestKey is not
        // checked.
        if (bundle.getBoolean(ImageDetailsFragment.REFRESH_GALLERY_BUNDLE_KEY)) {
            fragment.refreshGalleryFiles()
        }
    }
}
