/*
 * Restarts collection of the list state each time the fragment reaches STARTED, and cancels it
 * once the fragment drops below STARTED.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment

class GuidesListLifecycleJob(private val fragment: GuidesListFragment) {
    suspend fun collect() = fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        GuidesStateFlowJob(fragment).collect()
    }
}
