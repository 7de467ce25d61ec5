/*
 * Turns each emitted guides state into navigation calls on the delegate. An exit request is
 * handled first and independently; then exactly one outcome runs in priority order: details, back
 * to live view with drops, forward to the current view, otherwise back.
 */
package app.guide

import com.brarobex.flirguidancekmmprestudy.Guide
import com.brarobex.flirguidancekmmprestudy.GuideDelegate
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

internal class NavigationCollector(
    private val delegate: GuideDelegate,
    private val guide: Guide,
) : suspend (GuidesViewModel.State) -> Unit {
    override suspend fun invoke(value: GuidesViewModel.State) {
        if (value.exitGuide) {
            delegate.exitGuide()
        }
        if (value.navigateToGuideDetails) {
            delegate.requestNavigateToGuideDetails()
        } else if (value.dropsNeededForThermalView != null) {
            delegate.requestNavigateBackToLiveView(value.dropsNeededForThermalView)
        } else if (value.navigateForward) {
            guide.requestView(delegate, value.currentView)
            val viewType = value.currentView
            // Tracking needs a non-null current view for its id, though requestView above still
            // receives null.
            if (viewType != null) {
                GuidesViewModel.singleton.trackNavigation(viewType.id)
            }
        } else {
            delegate.requestNavigateBack()
        }
    }
}
