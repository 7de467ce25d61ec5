/*
 * Ties result-state work to the fragment's lifecycle. Each time the fragment reaches STARTED, the
 * block builds a collector for it, and the block is cancelled when the fragment drops below
 * STARTED.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment

class GuideResultLifecycleJob(private val fragment: GuideResultFragment) {
    suspend fun collect() = fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        GuideResultStateCollector(fragment)
    }
}
