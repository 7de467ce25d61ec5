/*
 * Collects state with no lifecycle bounds; returning Nothing, it ends only through cancellation or
 * an exception.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultDetailsFragment

suspend fun GuideResultDetailsFragment.launch(): Nothing = viewModel.state.collect(ResultDetailsStateCollector(this))
