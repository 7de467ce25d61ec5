/*
 * Dispatches clicks on the main live-view fragment by clickId. Each branch runs inside the
 * fragment, so its services and view models are reached directly. Ids 0 and 2 pick the wired or
 * wireless connection tutorial, and 1 opens the connection tutorial screen. Ids 3 and 5 forward
 * guidance events to liveViewModel, 4 steps guidance back, and any other id advances guidance.
 */
package app.ui.callbacks

import android.view.View
import com.zentetor.torteno.helper.WelreRaConnectionType
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WirelessConnectionPermissionListener
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.fui.utils.switchFragment

class MainFragmentClickListener(val fragment: WelreRaMainFragment, val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId){
            0 -> fragment.run {
                mixPanelAnalyticsService.eventCameraSelected(MixPanelAnalyticsService.EventContext.CONNECT_CAMERA.eventContext, WelreRaConnectionType.WIRED.toString())
                // Settings and the guide-switch event change only when the stored type differs.
                // updateConnectionTutorial runs either way, so the tutorial is redrawn on every
                // tap.
                if (settingsService.loadConnectionTutorialCameraType().isWirelessCamera()) {
                    analyticsService.eventSwitchGuideToClassic()
                    settingsService.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wired)
                }
                updateConnectionTutorial()
            }

            1 -> fragment.run {
                mixPanelAnalyticsService.eventConnectInstructionsViewed(MixPanelAnalyticsService.EventContext.CONNECT_CAMERA.eventContext)
                parentFragmentManager.switchFragment(
                    containerId = liveActivityListener.fragmentContainerId,
                    fragment = ConnectCameraTutorialFragment(), addToBackStack = true
                )
            }

            2 -> fragment.run {
                mixPanelAnalyticsService.eventCameraSelected(
                    MixPanelAnalyticsService.EventContext.CONNECT_CAMERA.eventContext,
                    WelreRaConnectionType.WIRELESS.toString()
                )
                if (settingsService.loadConnectionTutorialCameraType().isWiredCamera()) {
                    // The flag is cleared here, so the promote event fires only on a
                    // wired-to-wireless switch made while the stored flag is still true.
                    if (settingsService.loadFirstTimeClassicCameraSelection()) {
                        settingsService.saveFirstTimeClassicCameraSelection(false)
                        analyticsService.eventPromoteToWirelessUser()
                    }
                    analyticsService.eventSwitchGuideToWireless()
                    settingsService.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
                    // Switching to wireless also checks discovery permissions, with a listener
                    // bound to this fragment, and refreshes BLE and Wi-Fi notifications. Switching
                    // to wired does neither.
                    liveViewModel.checkForWirelessDiscoveryPermissions(WirelessConnectionPermissionListener(this))
                    liveViewModel.refreshBleAndWifiNotifications()
                }
                updateConnectionTutorial()
            }

            3 -> fragment.run {
                liveViewModel.onUiEvent(LiveViewUIEvent.OnGuidanceMeasurementsClicked)
            }

            4 -> fragment.run {
                guidanceViewModel.backGuidance()
            }

            5 -> fragment.run {
                liveViewModel.onUiEvent(LiveViewUIEvent.OnGuidanceAlignmentClicked)
            }

            else -> fragment.run {
                // guidancePhotoCount is read when the click happens, not when the listener is
                // created.
                guidanceViewModel.nextButtonClickedGuidance(guidancePhotoCount)
            }
        }
    }
}
