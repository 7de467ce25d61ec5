/*
 * Restarts the preparation details state collection each time the fragment reaches STARTED and
 * cancels it below STARTED. The call suspends until the lifecycle is destroyed.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.PreparationDetailsFragment

suspend fun PreparationDetailsLifecycleJob(fragment: PreparationDetailsFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PreparationDetailsStateCollectorJob(fragment)
    }
}
