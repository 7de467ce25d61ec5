/*
 * Routes results coming back to ImageDetailsFragment into that fragment and its viewModel.
 * Fragment results are handled by onFragmentResult, which branches on caseIndex. Activity results
 * are handled by onActivityResult, which ignores caseIndex and only reacts to a successful result.
 */
package app.imagedetails

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import com.zentetor.onelib.R
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent

// caseIndex 0 handles a changed note, any other value an edited image
class ImageDetailsResultListener(val caseIndex: Int, val fragment: ImageDetailsFragment): FragmentResultListener, ActivityResultCallback<ActivityResult> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {

        when (caseIndex) {
            0 -> {
                result.getString("image_note_bundle_key").apply {
                    fragment.viewModel.onEvent(ImageDetailsUIEvent.OnNoteChanged(this.toString()))
                }
            }
            else -> {
                // getBoolean returns false when the key is absent, so a missing key counts as no
                // edit.
                val userMayHaveEdited = result.getBoolean("image_edit_bundle_key")
                if (userMayHaveEdited) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.f1_image_successfully_edited), Toast.LENGTH_SHORT).show()
                    // Indexes galleryItems by currentPosition, so that position must still be a
                    // valid index when the result arrives.
                    fragment.viewModel.onImageEdited(fragment.galleryItems[fragment.currentPosition].filePath)
                    fragment.viewModel.putCurrentFileInUploadQue()
                    fragment.refreshGalleryFragment()
                    fragment.mixPanelAnalyticsService.eventImageSaved()
                }
                // This runs whether or not an edit happened, so any edit result restarts the
                // session timer.
                fragment.sessionStartTime = System.currentTimeMillis()
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, such as a cancel, is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            // The path comes from the viewModel's current gallery item at the moment the result
            // arrives.
            fragment.onFileDeleted(fragment.viewModel.getCurrentGalleryItem().filePath)
        }
    }
}
