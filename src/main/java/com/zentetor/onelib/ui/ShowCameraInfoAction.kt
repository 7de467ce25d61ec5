/*
 * Wraps a navigation step as a suspend function value, so a caller can run it in a coroutine to
 * show camera details.
 */
package com.zentetor.onelib.ui

import com.zentetor.torteno.model.options.FeatureSet
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that opens the camera information screen for the given feature set.
 */
class ShowCameraInfoAction(
    private val dashboardFragment: DashboardFragment,
    private val featureSet: FeatureSet,
    private val title: String,
    private val subtitle: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Ignores the scope and builds the information fragment from the feature set's camera type
     * string, title and subtitle, then swaps it in.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        dashboardFragment.switchToFragment(
            CameraInformationFragment.newInstance(
                dashboardFragment.getCameraTypeString(featureSet),
                title,
                subtitle
            )
        )
    }
}
