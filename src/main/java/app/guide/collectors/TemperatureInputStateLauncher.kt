/*
 * Collects state with no lifecycle bounds, running until the calling coroutine stops.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment

suspend fun GuideTemperatureInputFragment.launch() {
    viewModel.state.collect(TemperatureInputStateCollector(this))
}
