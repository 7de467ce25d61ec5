/*
 * Collects the preparation details state flow with a PreparationDetailsStateCollector built for
 * the fragment, and suspends while collection runs.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.PreparationDetailsFragment

suspend fun PreparationDetailsStateCollectorJob(fragment: PreparationDetailsFragment) {
    fragment.viewModel.state.collect(PreparationDetailsStateCollector(fragment))
}
