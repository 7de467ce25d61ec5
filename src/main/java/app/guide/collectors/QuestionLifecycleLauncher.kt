package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment

internal class QuestionLifecycleLauncher(private val fragment: GuidesQuestionFragment) {
  // Collects the view model state while the fragment is at least started.
  suspend operator fun invoke() {
    // Each stop cancels this collection, and the next start begins a fresh collect with the same
    // method reference.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      fragment.viewModel.state.collect(fragment::updateView)
    }
  }
}
