/*
 * Collects the view-model state only while the fragment's view lifecycle is started, building a
 * new PhotoComparisonViewUpdater each time collection restarts.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment

suspend fun GuidePhotoComparisonFragment.launch() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect(PhotoComparisonViewUpdater(this@launch))
    }
}
