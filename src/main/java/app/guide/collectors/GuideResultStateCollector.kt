/*
 * Passes every emitted result state to the fragment through GuideResultViewUpdater, and suspends
 * while collecting.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment

suspend fun GuideResultStateCollector(fragment: GuideResultFragment) {
    fragment.viewModel.state.collect(GuideResultViewUpdater(fragment))
}
