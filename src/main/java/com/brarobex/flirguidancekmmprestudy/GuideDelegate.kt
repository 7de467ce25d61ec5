package com.brarobex.flirguidancekmmprestudy

/**
 * Guide calls onViewRequested on Dispatchers.Main each time the current view changes.
 */
interface GuideDelegate {
    /**
     * Exit the guide.
     */
    public fun exitGuide()

    /**
     * The temperature unit of the device.
     */
    public fun getCurrentTemperatureUnit(): TemperatureUnit

    /**
     * The view requested to be displayed.
     */
    public fun onViewRequested(viewType: ViewType)

    /**
     * Head back to the previous step.
     */
    public fun requestNavigateBack()

    /**
     * Navigate to a thermal view
     */
    public fun requestNavigateBackToLiveView(dropsNeededForThermalView: Int)

    /**
     * Go to a guide's details.
     */
    public fun requestNavigateToGuideDetails()
}
