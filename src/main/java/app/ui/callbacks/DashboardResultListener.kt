/*
 * Reacts to fragment results for the dashboard, with the integer from the constructor choosing the
 * reaction. The request key is never read, so each instance must be registered only for the key it
 * is meant to answer. A reaction either forwards a result to the parent fragment manager or turns
 * it into a UI event for one of the dashboard's view models.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import com.zentetor.onelib.compose.ui.domain.event.DashboardCameraUiEvent
import com.zentetor.onelib.compose.ui.domain.event.DashboardCloudConnectUiEvent
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.onelib.ui.dashboard.SSID_BUNDLE_GLOBAL_KEY

class DashboardResultListener(
    private val dashboardFragment: DashboardFragment,
    private val resultAction: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (resultAction) {
            0 -> {
                // Sends an empty result under the survey-finished key to the parent's listeners
                // and discards the incoming bundle.
                dashboardFragment.parentFragmentManager.setFragmentResult(
                    SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY,
                    bundleOf()
                )
            }
            1 -> {
                // A missing flag reads as false, so nothing is sent. When the flag is true, both
                // cached values must exist, or the `!!` throws.
                if (result.getBoolean(CloudAccountFragment.UPDATE_USER_INFO_BUNDLE_KEY)) {
                    dashboardFragment.cloudAccountViewModel.onUiEvent(
                        DashboardCloudConnectUiEvent.CloudAccountUpdateUserDetails(
                            dashboardFragment.lambdaCacheService.loadUserSpace()!!,
                            dashboardFragment.lambdaCacheService.loadUserInfo()!!
                        )
                    )
                }
            }
            2 -> {
                dashboardFragment.welreRaDashboardViewModel.onUiEvent(DashboardCameraUiEvent.FirmwareUpgradeFinished)
            }
            else -> {
                // The SSID change is reported only while a camera is connected. In that case the
                // bundle must hold a string under the SSID key, or `!!` throws.
                if (dashboardFragment.liveActivityListener.cameraStatus.cameraConnected) {
                    dashboardFragment.welreRaDashboardViewModel.onUiEvent(
                        DashboardCameraUiEvent.CameraSsidChanged(
                            dashboardFragment.getCameraDisplayName(
                                result.getString(
                                    SSID_BUNDLE_GLOBAL_KEY
                                )!!
                            )
                        )
                    )
                }
            }
        }
    }
}
