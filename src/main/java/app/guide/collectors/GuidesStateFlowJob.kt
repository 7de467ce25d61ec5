/*
 * Pipes the list view model's state into the fragment, suspending while collection runs.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment

class GuidesStateFlowJob(private val fragment: GuidesListFragment) {
    suspend fun collect() {
        fragment.viewModel.state.collect(GuidesStateCollector(fragment))
    }
}
