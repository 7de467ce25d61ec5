/*
 * Collects the view-model state only while the fragment's lifecycle is at least started, and
 * suspends until that lifecycle is destroyed.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment

suspend fun HintsAndExampleFaultsFragment.launch() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect(HintsStateCollector(this@launch))
    }
}
