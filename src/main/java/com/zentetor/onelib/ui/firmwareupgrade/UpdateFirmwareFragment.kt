/*
 * Runs the firmware update screen: it downloads a firmware file, starts the upgrade with it, and
 * shows download progress, installation, success or failure in the bound views. Control starts in
 * onViewCreated, which calls startFirmwareDownload. The download service then calls back
 * onProgressChanged, onDownloadComplete or onDownloadFailed, and the upgrade side calls
 * onUpgradeComplete, onUpgradeFailed or onCameraDisconnected. These callbacks share upgradeTimer
 * and upgradeFailureCount: each upgrade outcome cancels the timer, and the third failure swaps the
 * retry screen for a final install-failed screen. onStop, onStart and onDestroyView stop the
 * download and upgrade, remove listeners, and pop the fragment only once the fragment manager
 * allows it.
 */
package com.zentetor.onelib.ui.firmwareupgrade

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.provider.FirmwareDownloadListener
import com.zentetor.onelib.provider.InternetConnectionListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.FirebaseFirmwareService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.provider.FirmwareUpgradeStatusListener
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.uilib.R as UiR
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.F1FirmwareUpdateFragmentBinding
import firmware.upgrade.ui.FirmwareBindingInflater
import firmware.upgrade.ui.FirmwareUpdateClickListener
import firmware.upgrade.ui.rebootIntoOperationalModeAction
import firmware.upgrade.ui.startFirmwareUpgradeAction
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Key under which onUpgradeComplete posts an empty fragment result, so a parent listening on this
 * key learns that the update succeeded.
 */
const val FIRMWARE_UPDATED_REQUEST_KEY = "FIRMWARE_UPDATED_REQUEST_KEY"
const val MAX_UPGRADE_FAILED_RETRIES = 3

/**
 * Implements the download, upgrade-status and connectivity listener interfaces so the services can
 * call back straight into this screen.
 */
class UpdateFirmwareFragment :
    FlirUiBaseFragment<F1FirmwareUpdateFragmentBinding>(FirmwareBindingInflater.INFLATER),
    FirmwareDownloadListener, FirmwareUpgradeStatusListener, InternetConnectionListener {

    /**
     * The service fields are filled in onAttach from the application's DI container, so touching
     * them before attach throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseFirmwareService: FirebaseFirmwareService
    lateinit var firmwareUpgradeService: FirmwareUpgradeService
    lateinit var welreRaCameraService: WelreRaCameraService
    private lateinit var internetConnectionService: InternetConnectionService
    lateinit var settingsService: SettingsService
    lateinit var analyticsService: AnalyticsService
    private lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService
    lateinit var liveActivityListener: LiveActivityListener
    /**
     * Shared with the host activity, so the live view learns in onUpgradeFailed that the upgrade
     * was abandoned.
     */
    val liveViewViewModel by activityViewModels<LiveViewViewModel>()
    /**
     * Counts failed upgrade attempts; onUpgradeFailed increments it, treats three or more as final
     * and then resets it to zero.
     */
    private var upgradeFailureCount = 0
    /**
     * Epoch seconds read by onUpgradeComplete to work out the reported duration; this class never
     * assigns it, so it stays 0 unless other code sets it.
     */
    var upgradeStartSeconds = 0L
    private var upgradeEndSeconds = 0L
    /**
     * Serial number attached to every analytics event; it falls back to the literal "nullSerialNr"
     * when no serial is stored.
     */
    lateinit var welreRaSerialNr: String
    var cameraUnpluggedDialog: AlertDialog? = null
    /**
     * Set in onStop when the fragment manager has already saved state; onStart reads it and pops
     * the fragment then.
     */
    private var popOnStart = false
    var cancelUpgradeAlertDialog: AlertDialog? = null
    /**
     * A cancelled java.util.Timer cannot schedule again, so startUpgradeTimer replaces this
     * instance before each use.
     */
    private var upgradeTimer = Timer()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LiveActivityListener, otherwise this cast throws
        // ClassCastException during attach.
        liveActivityListener = context as LiveActivityListener
        val dependencyInjection = requireActivity().application as DI
        firebaseFirmwareService = dependencyInjection.getService(FirebaseFirmwareService::class.java)
        firmwareUpgradeService = dependencyInjection.getService(FirmwareUpgradeService::class.java)
        welreRaCameraService = dependencyInjection.getService(WelreRaCameraService::class.java)
        internetConnectionService = dependencyInjection.getService(InternetConnectionService::class.java)
        settingsService = dependencyInjection.getService(SettingsService::class.java)
        analyticsService = dependencyInjection.getService(AnalyticsService::class.java)
        mixPanelAnalyticsService = dependencyInjection.getService(MixPanelAnalyticsService::class.java)

        welreRaSerialNr = settingsService.loadWelreRaCameraSerialNumber() ?: "nullSerialNr"

        // For a wireless camera the stream is stopped on the IO dispatcher as soon as the screen
        // attaches.
        if (settingsService.loadLastConnectedCameraConnectionType().isWirelessCamera())
            lifecycleScope.launch(Dispatchers.IO) {
                welreRaCameraService.flirCamera.stopStream()
            }
    }

    /**
     * Reboots the camera into operational mode off the main thread; onStop uses it after an
     * interrupted upgrade, and onUpgradeFailed uses it on a final failure with a wired camera.
     */
    fun restartUpgrade() {
        lifecycleScope.launch(Dispatchers.IO) {
            rebootIntoOperationalModeAction()
        }
    }

    // Fails the upgrade once it takes longer than the duration given with the firmware
    fun startUpgradeTimer() {
        // No timeout is armed when the stored firmware or its duration is null.
        settingsService.loadFirmwareUpdate().firebaseFirmware?.duration?.let { duration ->
            upgradeTimer = Timer()
            // The duration is read as seconds, so a duration of 300 schedules the task after 300 *
            // 1000 = 300000 ms.
            upgradeTimer.schedule(
                object : TimerTask() {
                    // Runs on the Timer's own background thread, which is why the analytics and UI
                    // work below are posted to the main looper.
                    override fun run() {
                        firmwareUpgradeService.upgradeCancelled()
                        Handler(Looper.getMainLooper()).post {
                            analyticsService.eventFirmwareUpdateFinishedWithError(
                                welreRaSerialNumber = welreRaSerialNr,
                                firmwareVersionFrom = settingsService.loadFirmwareUpdate().startingFirmwareVersion,
                                firmwareVersionTo = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
                                failureReason = "expectedDurationExceeded",
                            )
                            // Setting 3 before onUpgradeFailed increments it makes the count 4, so
                            // the check of 3 or more passes at once and the final failure screen
                            // is shown with no retry.
                            upgradeFailureCount = 3
                            onUpgradeFailed("expectedDurationExceeded")
                        }
                    }
                },
                duration.toInt() * 1000L,
            )
        }
    }

    /**
     * Pauses rather than cancels the download while the user decides, and the buttons wired below
     * resume or stop it.
     */
    fun showCancelUpgradeDialog() {
        firebaseFirmwareService.pauseDownload()
        // The dialog object is created once and reused, but a fresh layout is inflated and set on
        // each call.
        if (cancelUpgradeAlertDialog == null) {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            cancelUpgradeAlertDialog = alertDialogBuilder.create()
        }
        val view: View =
            View.inflate(context, UiR.layout.f1_cancel_update_dialog, null)

        view.findViewById<Button>(UiR.id.bNo)
            ?.setOnClickListener(FirmwareUpdateClickListener(this, 0))

        view.findViewById<Button>(UiR.id.bYes)
            ?.setOnClickListener(FirmwareUpdateClickListener(this, 1))

        cancelUpgradeAlertDialog?.setView(view)
        // The dialog can only be closed through its buttons, so neither back nor an outside tap
        // dismisses it.
        cancelUpgradeAlertDialog?.setCancelable(false)
        cancelUpgradeAlertDialog?.setCanceledOnTouchOutside(false)
        cancelUpgradeAlertDialog?.show()
    }

    fun startFirmwareDownload() {
        // The callback is tied to viewLifecycleOwner, so this method must run after the view
        // exists; onViewCreated is its only caller here.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Show the cancel upgrade dialog
                    showCancelUpgradeDialog()
                }
            },
        )

        // Puts the view into download mode: a thin 2dp determinate bar at 0 and a visible
        // percentage, undoing any earlier failed state when a retry calls this again.
        with(viewBinding) {
            ivCamera.setImageResource(UiR.drawable.f1_big_cogwheels)
            tvProgressPercent.show()
            bRetry.remove()
            tvProgressDescription.show()
            tvProgressTitle.text = getString(UiR.string.f1e_downloading)
            tvProgressDescription.text = getString(UiR.string.f1_this_will_only_take_a_few_minutes)
            pbDownloading.isIndeterminate = false

            val layoutParams = pbDownloading.layoutParams
            layoutParams.height = resources.getDimension(R.dimen.f1_2dp).toInt()
            pbDownloading.layoutParams = layoutParams

            pbDownloading.progress = 0
            pbDownloading.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), UiR.color.f1_black),
            )
            tvProgressPercent.text = getString(
                UiR.string.f1_battery_percentage,
                0,
            )
        }

        // The listener is registered before the download starts, so a loss of connection during
        // the download reaches onConnectionChanged.
        if (internetConnectionService.hasInternetConnectivity(canUseMobileData = true)) {
            internetConnectionService.addInternetConnectionListener(this)
            firebaseFirmwareService.downloadFirmware(this)
        } else {
            // Let's go right into the firmware download failed scenario without waiting Firebase
            onDownloadFailed()
        }
    }

    /**
     * Requires the stored firmware to carry a version, because the non-null assertion throws if it
     * is missing; onUpgradeFailed, onDownloadFailed and onUpgradeComplete have the same
     * requirement.
     */
    override fun onCameraDisconnected() {
        analyticsService.eventFirmwareUpdateFinishedWithError(
            welreRaSerialNumber = welreRaSerialNr,
            firmwareVersionFrom = settingsService.loadFirmwareUpdate().startingFirmwareVersion,
            firmwareVersionTo = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            failureReason = "cameraUnplugged",
        )
        // Stops the pending timeout so it cannot also report expectedDurationExceeded after the
        // camera is gone.
        upgradeTimer.cancel()

        // Posted to the main looper because this callback may arrive off the main thread and
        // dialogs must be built and shown on it.
        Handler(Looper.getMainLooper()).post {
            if (cameraUnpluggedDialog == null) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                cameraUnpluggedDialog = alertDialogBuilder.create()
            }
            val view: View =
                View.inflate(context, R.layout.view_camera_unplugged_notification, null)
            view.findViewById<Button>(R.id.bGotIt)
                ?.setOnClickListener(FirmwareUpdateClickListener(this, 2))
            cameraUnpluggedDialog?.setView(view)
            cameraUnpluggedDialog?.show()
        }
    }

    /**
     * Only a full loss of both Wi-Fi and mobile data fails the download; losing just one of them
     * is ignored.
     */
    override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
        // we only fail the download of the firmware if we have no internet connection
        if (!hasWifi && !hasMobileData) {
            // Posted to the main looper because onDownloadFailed updates views; the listener is
            // then removed so a second loss cannot fail the download twice.
            Handler(Looper.getMainLooper()).post(Runnable { onDownloadFailed() })
            internetConnectionService.removeInternetConnectionListener(this)
        }
    }

    /**
     * Cleans up on every view teardown: cancels the timer, marks the upgrade cancelled and removes
     * both listeners, even after a success.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        upgradeTimer.cancel()
        firmwareUpgradeService.upgradeCancelled()
        welreRaCameraService.removeCameraConnectionListener(firmwareUpgradeService)
        internetConnectionService.removeInternetConnectionListener(this)
    }

    override fun onDownloadComplete(firmwareFile: File) {
        // OnBackPressedDispatcher gives the most recently added enabled callback priority, so this
        // no-op callback now shadows the one from startFirmwareDownload and back no longer opens
        // the cancel dialog.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are ignored while the firmware is being installed
                }
            },
        )

        // With the file downloaded, a connection loss must no longer trigger onDownloadFailed.
        internetConnectionService.removeInternetConnectionListener(this)

        with(viewBinding) {
            tvTitle.text = getString(UiR.string.f1_updating_flir_one)
            tvProgressTitle.text = getString(UiR.string.f1_updating)
            tvProgressPercent.remove()

            // During installation the bar becomes indeterminate and thicker (8dp), since no
            // install percentage is reported to this screen.
            pbDownloading.isIndeterminate = true
            val layoutParams = pbDownloading.layoutParams
            layoutParams.height = resources.getDimension(R.dimen.f1_8dp).toInt()
            pbDownloading.layoutParams = layoutParams

            tvCancel.remove()
        }

        // Debug settings fake failures: the first one passes through the normal counter, so a
        // retry is offered until the third failure, while the second forces the count to 3 and
        // goes straight to the final failure screen.
        if (settingsService.loadDebugUpdateFailed()) {
            onUpgradeFailed("failure")
        } else if (settingsService.loadDebugInstallFailed()) {
            upgradeFailureCount = 3
            onUpgradeFailed("failure")
        } else {
            // Launched in lifecycleScope, so the upgrade coroutine is cancelled if the fragment's
            // lifecycle ends.
            lifecycleScope.launch {
                startFirmwareUpgradeAction(file = firmwareFile)
            }
        }
    }

    /**
     * Also reached with no download started, when startFirmwareDownload finds no connectivity; the
     * cancel call comes first so a partial download stops before the failure UI appears.
     */
    override fun onDownloadFailed() {
        firebaseFirmwareService.cancelDownload()

        analyticsService.eventFirmwareUpdateFinishedWithError(
            welreRaSerialNumber = welreRaSerialNr,
            firmwareVersionFrom = settingsService.loadFirmwareUpdate().startingFirmwareVersion,
            firmwareVersionTo = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            failureReason = "downloadFromFirebaseError",
        )

        with(viewBinding) {
            ivCamera.setImageResource(UiR.drawable.f1_download_failed)
            bRetry.show()
            tvProgressDescription.text = getString(UiR.string.f1_please_check_internet)
            tvProgressTitle.text = getString(UiR.string.f1_download_failed)
            pbDownloading.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), UiR.color.f1_red_base_50_primary),
            )
        }
    }

    override fun onProgressChanged(progress: Int) {
        with(viewBinding) {
            // the progress only moves forward and stays below 100%
            if (progress < 100 && pbDownloading.progress < progress) {
                pbDownloading.progress = progress
                tvProgressPercent.text = getString(
                    UiR.string.f1_battery_percentage,
                    progress,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A back stack pop after state is saved throws IllegalStateException, so onStop only sets
        // the flag and the pop happens here once the fragment is started again.
        if (popOnStart) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onStop() {
        super.onStop()
        // Both dialogs are dismissed so they do not stay attached while the fragment is stopped.
        cancelUpgradeAlertDialog?.dismiss()
        cameraUnpluggedDialog?.dismiss()
        // Only when state has been saved is the session torn down: a wireless camera is
        // disconnected, otherwise an upgrade in progress is rebooted into operational mode and
        // marked cancelled. The firmware download is cancelled afterwards in every case.
        if (parentFragmentManager.isStateSaved) {
            // Only pop the back stack ON START
            popOnStart = true
            // The branches are checked in order, so with a wireless camera the upgrading check is
            // never reached.
            when {
                settingsService.loadLastConnectedCameraConnectionType().isWirelessCamera() -> {
                    welreRaCameraService.disconnectCamera(false, true)
                }

                firmwareUpgradeService.isUpgrading() -> {
                    // if we have interrupted an upgrade, we will just restart it
                    restartUpgrade()
                    firmwareUpgradeService.upgradeCancelled()
                }
            }
        }
        // let's cancel the firmware download.
        firebaseFirmwareService.cancelDownload()
    }

    override fun onUpgradeComplete() {
        // Elapsed time is taken in whole seconds, for example a start of 1000 and an end of 1180
        // reports 180.
        upgradeEndSeconds = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds

        analyticsService.eventFirmwareUpdateCompleted(
            welreRaSerialNumber = welreRaSerialNr,
            firmwareVersionFrom = settingsService.loadFirmwareUpdate().startingFirmwareVersion,
            firmwareVersionTo = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            durationSeconds = (upgradeEndSeconds - upgradeStartSeconds).toInt(),
        )

        // send event to Mixpanel
        mixPanelAnalyticsService.eventCameraUpdated(
            cameraType = welreRaCameraService.flirCamera.getWelreRaCameraType().name,
            cameraConnectionType = if (welreRaCameraService.flirCamera.isWelreRaWirelessCamera()) "WIRELESS" else "WIRED",
            firmwareVersion = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            serialNumber = welreRaSerialNr,
        )

        // let's remove the externally registered camera connection listener
        welreRaCameraService.removeCameraConnectionListener(firmwareUpgradeService)
        upgradeTimer.cancel()

        // An empty bundle is enough, because the key alone carries the message.
        setFragmentResult("FIRMWARE_UPDATED_REQUEST_KEY", bundleOf())

        // Switches to the finished state: all progress views are removed and only the done button
        // remains to act on.
        with(viewBinding) {
            ivCamera.setImageResource(UiR.drawable.f1_firmware_upgrade_completed)

            tvTitle.text = getString(UiR.string.f1_update_finished)

            tvSubtitle.text = getString(UiR.string.f1_update_finished_description)

            pbDownloading.remove()
            tvProgressTitle.remove()
            tvProgressPercent.remove()
            tvProgressDescription.remove()
            tvCancel.remove()

            bDone.show()
            bDone.setOnClickListener(FirmwareUpdateClickListener(this@UpdateFirmwareFragment, 3))
        }
    }

    /**
     * Every failure is reported to analytics with its reason before the count decides which screen
     * to show.
     */
    override fun onUpgradeFailed(failureReason: String) {
        analyticsService.eventFirmwareUpdateFinishedWithError(
            welreRaSerialNumber = welreRaSerialNr,
            firmwareVersionFrom = settingsService.loadFirmwareUpdate().startingFirmwareVersion,
            firmwareVersionTo = settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            failureReason = failureReason,
        )

        upgradeTimer.cancel()

        // Normally the third call reaches the final branch, for example counts 1 and 2 show retry
        // and 3 shows install failed; callers that preset the count to 3 reach it on the first
        // call.
        upgradeFailureCount++
        if (upgradeFailureCount >= 3) {
            with(viewBinding) {
                pbDownloading.isIndeterminate = false
                tvProgressDescription.text =
                    getString(UiR.string.f1_something_may_be_wrong)
                pbDownloading.progress = 3
                pbDownloading.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), UiR.color.f1_red_base_50_primary),
                )
                ivCamera.setImageResource(UiR.drawable.f1_upgrade_failed)
                tvProgressTitle.text = getString(UiR.string.f1_install_failed)
                tvCancel.show()
                bRetry.remove()
                bContactSupport.show()
                tvCancel.setOnClickListener(FirmwareUpdateClickListener(this@UpdateFirmwareFragment, 7))
            }
            // On the final failure the shared view model is told the upgrade was cancelled, and a
            // wired camera is rebooted into operational mode.
            liveViewViewModel.firmwareUpgradeCancelled()
            if (settingsService.loadLastConnectedCameraConnectionType().isWiredCamera())
                restartUpgrade()
            // Reset so that any later attempt starts counting from zero again.
            upgradeFailureCount = 0
        } else {
            // The upgrade failed, set the failed ui
            with(viewBinding) {
                // Recoverable failure: the retry and cancel controls are shown and the description
                // is removed, and the download-failure text is left as it was.
                pbDownloading.isIndeterminate = false
                tvProgressDescription.remove()

                ivCamera.setImageResource(UiR.drawable.f1_upgrade_failed)
                pbDownloading.progress = 3
                pbDownloading.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), UiR.color.f1_red_base_50_primary),
                )
                tvProgressTitle.text = getString(UiR.string.f1_update_failed)
                tvCancel.show()
                bRetry.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // The click handlers are attached once here; the failure branches only show or hide
            // these views, except the final failure, which replaces the cancel handler.
            tvCancel.setOnClickListener(FirmwareUpdateClickListener(this@UpdateFirmwareFragment, 4))
            bRetry.setOnClickListener(FirmwareUpdateClickListener(this@UpdateFirmwareFragment, 5))
            bContactSupport.setOnClickListener(FirmwareUpdateClickListener(this@UpdateFirmwareFragment, 6))
        }

        startFirmwareDownload()
    }

    /**
     * Records the offered version as muted for this camera's serial number and saves the settings.
     * Nothing is recorded when the serial or the version is null, but the settings are still
     * saved.
     */
    fun muteCurrentFirmwareVersion() {
        val firmwareUpdate = settingsService.loadFirmwareUpdate()
        val serialNumber = settingsService.loadWelreRaCameraSerialNumber()
        if (serialNumber != null) {
            firmwareUpdate.firebaseFirmware?.version?.let { version ->
                firmwareUpdate.mutedFirmwares[serialNumber] = version
            }
        }
        settingsService.saveFirmwareUpdate(firmwareUpdate = firmwareUpdate)
    }

    companion object {
        /**
         * The starting point is stored under "ARG_STARTING_POINT" in the arguments bundle, so it
         * survives fragment recreation.
         */
        fun newInstance(startingPoint: String) = UpdateFirmwareFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_STARTING_POINT", startingPoint)
            }
        }
    }
}
