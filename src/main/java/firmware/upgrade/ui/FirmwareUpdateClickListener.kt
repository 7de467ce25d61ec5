/*
 * Turns clicks on the firmware update screen into actions on an UpdateFirmwareFragment, picking
 * the action by the integer actionId given at construction. Most branches close the screen by
 * popping the parent back stack, some after dismissing one of the fragment's dialogs or muting the
 * current firmware version. The cancel branch runs its camera checks, analytics and navigation
 * inside the fragment's lifecycle coroutine scope, so those steps stop if that scope ends first.
 */
package firmware.upgrade.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.uilib.component.fui.utils.switchFragment
import kotlinx.coroutines.launch

// actionId selects which of the fragment's button actions this listener performs
class FirmwareUpdateClickListener(
    private val fragment: UpdateFirmwareFragment,
    private val actionId: Int
    ) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            3 -> {
                fragment.parentFragmentManager.popBackStack()
            }

            6 -> {
                gotoAskAQuestion()
            }

            2 -> {
                fragment.cameraUnpluggedDialog?.dismiss()
                fragment.parentFragmentManager.popBackStack()
            }

            4 -> {
                fragment.showCancelUpgradeDialog()
            }

            5 -> {
                fragment.startFirmwareDownload()
            }

            // Dismisses the cancel dialog and lets the paused download carry on.
            0 -> {
                fragment.cancelUpgradeAlertDialog?.dismiss()
                fragment.firebaseFirmwareService.resumeDownload()
            }

            // Confirms the cancel. If the camera is still connected, the upgrade restarts only
            // when the download has finished. If it is not connected, the camera is disconnected
            // with true passed. Dismissing, muting and popping happen only after the analytics
            // event, all inside the coroutine.
            1 -> {
                fragment.liveViewViewModel.firmwareUpgradeCancelled()
                fragment.lifecycleScope.launch {
                        if (fragment.welreRaCameraService.isCameraConnected()) {
                            if (fragment.firebaseFirmwareService.downloadFinished()) {
                                fragment.restartUpgrade()
                            }
                        } else {
                            fragment.welreRaCameraService.disconnectCamera(true)
                        }
                        fragment.analyticsService.eventUserCancelledFirmwareUpdate(
                            fragment.welreRaSerialNr,
                            fragment.settingsService.loadFirmwareUpdate().startingFirmwareVersion,
                            fragment.settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!
                        )
                        fragment.cancelUpgradeAlertDialog?.dismiss()
                        fragment.muteCurrentFirmwareVersion()
                        fragment.parentFragmentManager.popBackStack()
                }
            }

            else -> {
                // Any other actionId mutes the current version and leaves the screen.
                fragment.muteCurrentFirmwareVersion()
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }

    private fun gotoAskAQuestion() {
        // Pops this screen before switching, so the question screen, which is added to the back
        // stack, takes its place instead of stacking on top of it.
        fragment.parentFragmentManager.popBackStack()
        fragment.parentFragmentManager.switchFragment(
            fragment.liveActivityListener.fragmentContainerId,
            AskAQuestionFragment.newInstance(
                GlobalFunctions.createAskAQuestionUrl(
                    fragment.requireContext(),
                    fragment.settingsService
                )
            ),
            addToBackStack = true
        )
        fragment.muteCurrentFirmwareVersion()
    }
}
