/*
 * Turns one dashboard menu choice into its action. Each handler is built with a fixed case index
 * and dispatches on it when invoked as a no-argument function. Most cases log an analytics event
 * and swap in another fragment. The camera cases do their camera-service work in the fragment's
 * lifecycleScope on the IO dispatcher.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.ShowCameraInfoAction
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.onelib.ui.infosection.InfoFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * caseIndex is read on every call, so one instance always runs the same branch; 8 and 9 share a
 * branch, and any value outside 0 to 9 pops the back stack.
 */
class DashboardActionHandler(
    private val fragment: DashboardFragment,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                fragment.mixPanelAnalyticsService.eventSettingsViewed()
                fragment.switchToFragment(SettingsFragment())
            }
            1 -> {
                fragment.mixPanelAnalyticsService.eventHelpViewed()
                fragment.switchToFragment(HelpFragment())
                // Besides opening help, this clears the postponed-survey flag. It then posts an
                // empty result under the survey request key on the parent fragment manager, which
                // notifies whatever listener is registered for that key there.
                fragment.surveyPostponed.value = false
                fragment.parentFragmentManager.setFragmentResult(
                    SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY,
                    bundleOf()
                )
            }
            2 -> {
                fragment.mixPanelAnalyticsService.eventInfoViewed()
                fragment.switchToFragment(InfoFragment())
            }
            3 -> {
                fragment.mixPanelAnalyticsService.eventAppsViewed()
                // The URL and title come from string resources. The page is switched in through
                // the parent fragment manager into the activity listener's container id, not
                // through switchToFragment.
                val webPageFragment = WebPageFragment.newInstance(fragment.getString(R.string.apps_page_url), fragment.getString(R.string.f1_menu_apps))
                fragment.parentFragmentManager.switchFragment(fragment.liveActivityListener.fragmentContainerId, webPageFragment, false, true)
            }
            4 -> {
                // The feature set and camera reference are taken before launching. Serial number
                // and firmware are read on IO, with null turned into an empty string, and the info
                // action then runs on Main.
                val cameraFeatureSet = FeatureSet.getFeatureSet(fragment.welreRaCameraService.flirCamera.getWelreRaCameraType())
                val flirCamera = fragment.welreRaCameraService.flirCamera
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val serialNumber = flirCamera.getSerialNumber().orEmpty()
                    val firmwareVersion = flirCamera.getFirmwareVersion().orEmpty()
                    withContext(Dispatchers.Main) {
                        ShowCameraInfoAction(fragment, cameraFeatureSet, serialNumber, firmwareVersion).invoke(this)
                    }
                }
                // This event is sent right after the launch, without waiting for the info to
                // appear.
                fragment.mixPanelAnalyticsService.eventDeviceInformationViewed()
            }
            5 -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // Only the low battery path switches to Main; onStartUpdateFirmware is called
                    // from within the IO coroutine.
                    if (fragment.welreRaCameraService.flirCamera.hasEnoughBatteryChargeForUpgrade()) {
                        fragment.onStartUpdateFirmware()
                    } else {
                        withContext(Dispatchers.Main) {
                            fragment.showLowBatteryDialog()
                        }
                    }
                }
            }
            6 -> {
                fragment.switchToFragment(ConnectCameraTutorialFragment())
                fragment.mixPanelAnalyticsService.eventConnectInstructionsViewed(MixPanelAnalyticsService.EventContext.DASHBOARD.eventContext)
            }
            7 -> {
                fragment.mixPanelAnalyticsService.eventGuidanceDashbordViewed(MixPanelAnalyticsService.EventContext.DASHBOARD.eventContext)
                fragment.guidanceViewModel.startGuidance()
            }
            8, 9 -> {
                fragment.switchToFragment(CloudAccountFragment())
            }
            else -> {
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
