/*
 * Models the screens a flow can show as a closed set, each tagged with an integer id. The report
 * screen answers through a sharing lambda, and the viewfinder answers through a typed
 * ViewTypeResultCallback.
 */
package com.brarobex.flirguidancekmmprestudy

import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.Results
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView

sealed class ViewType(val id: Int) {
    /**
     * Reuses the wrapped view's id; nativeView is optional and untyped.
     */
    class GuideModuleView(val view: GuidesView, val nativeView: Any? = null) : ViewType(view.id)

    class QuickReportView(
        val title: String? = null,
        val result: Results?,
        val faultyPhotos: List<Photo>,
        val showTemperature: Boolean,
        val didShareReport: (successfullyShared: Boolean) -> Unit
    ) : ViewType(Constants.quickReportViewId)

    /**
     * Step, counts, temperatures, unit and title are var, so callers can change them after
     * construction.
     */
    class ThermalViewFinder(
        val allowSnapshot: Boolean = true,
        val allowVideo: Boolean = true,
        val allowMultiple: Boolean = true,
        var step: Int = 0,
        var stepCount: Int = 0,
        var indoorTemperature: Int = 0,
        var outsideTemperature: Int = 0,
        var temperatureUnit: TemperatureUnit,
        var currentGuideTitle: String = "",
        val onResultCallback: ViewTypeResultCallback<ViewTypeResult.ThermalViewfinderResult>
    ) : ViewType(Constants.thermalId)

}
