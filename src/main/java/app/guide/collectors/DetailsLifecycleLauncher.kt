package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment

internal class DetailsLifecycleLauncher(private val fragment: GuideDetailsFragment) {
  // Collects the view model state while the fragment is at least started.
  suspend operator fun invoke() {
    // This call suspends until the lifecycle is destroyed, so invoke does not return before then.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      fragment.viewModel.state.collect(GuideDetailsStateCollector(fragment))
    }
  }
}
