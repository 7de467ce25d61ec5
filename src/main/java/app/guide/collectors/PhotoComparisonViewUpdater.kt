/*
 * Forwards each GuidePhotoComparisonViewModel.State emitted into this collector to the fragment's
 * updateView, one call per value, and the flow waits until emit returns.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuidePhotoComparisonViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PhotoComparisonViewUpdater(private val fragment: GuidePhotoComparisonFragment) :
    FlowCollector<GuidePhotoComparisonViewModel.State> {
  override suspend fun emit(value: GuidePhotoComparisonViewModel.State) {
    fragment.updateView(value)
  }
}
