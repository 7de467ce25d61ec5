/*
 * Collects the temperature result state flow and passes each value to the fragment through
 * GuideTemperatureResultViewUpdater.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment

suspend fun GuideTemperatureResultStateCollector(fragment: GuideTemperatureResultFragment) {
    fragment.viewModel.state.collect(GuideTemperatureResultViewUpdater(fragment))
}
