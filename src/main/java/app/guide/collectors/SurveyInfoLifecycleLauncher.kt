package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment

internal class SurveyInfoLifecycleLauncher(private val fragment: GuideSurveyInfoFragment) {
  // Collects the view model state while the fragment is at least started.
  suspend operator fun invoke() {
    // The block is cancelled when the fragment drops below STARTED and runs again each time it
    // returns to STARTED.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // A new collector instance is built on every restart of the block.
      fragment.viewModel.state.collect(SurveyInfoStateCollector(fragment))
    }
  }
}
