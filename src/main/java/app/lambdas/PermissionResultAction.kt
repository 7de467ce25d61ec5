/*
 * RxJava Action that records the location permission outcome in analytics and then notifies the
 * discovery listener, with the mode given at construction deciding which outcome is reported.
 */
package app.lambdas

import com.zentetor.onelib.viewmodel.DiscoveryPermissionListener
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import io.reactivex.functions.Action

internal class PermissionResultAction(
    private val viewModel: LiveViewViewModel,
    private val listener: DiscoveryPermissionListener,
    private val mode: Int,
) : Action {
    override fun run() {
        // Mode 0 reports a granted permission, any other mode a denied one.
        when (mode) {
            0 -> {
                // In both branches analytics is updated before the listener is told.
                viewModel.mixPanelAnalyticsService.permissionsUpdated(locationPermission = true)
                listener.onPermissionGranted()
            }

            else -> {
                viewModel.mixPanelAnalyticsService.permissionsUpdated(locationPermission = false)
                listener.onPermissionDeniedOrNotAsked()
            }
        }
    }
}
