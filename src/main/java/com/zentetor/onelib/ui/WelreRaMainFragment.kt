/*
 * Runs the live camera screen between the camera layer, LiveViewViewModel and SettingsService.
 * onAttach fetches services from the application's DI; onViewCreated wires the live view, the
 * click and result listeners and the collectors in the view's scope; onResume and onPause pair up
 * the sensor and touch registration. Camera callbacks (connect, drop, found cameras, errors,
 * frames, scale) often arrive off the UI thread, so their view work is posted to it and skipped
 * when isSafe() fails. Control callbacks save each choice and push it to the view model, and
 * restoreCameraSettings reads the same settings back after a connect.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.UiStatesLifecycleCollector
import app.ui.callbacks.CameraStateLifecycleCollector
import app.ui.callbacks.MainFragmentClickListener
import app.ui.callbacks.MainFragmentOrientationHandler
import app.ui.callbacks.MainFragmentResultListener
import app.ui.callbacks.WirelessPermissionCheckLambda
import app.ui.callbacks.liveViewActionLambda
import app.ui.callbacks.liveViewFlowLauncher
import app.ui.callbacks.tempRangeUpdateLambda
import app.ui.callbacks.wirelessNotificationLambda
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.compose.ui.ShowBluetoothOrWifiNotEnabledNotification
import com.zentetor.onelib.compose.ui.domain.state.BleWifiState
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment
import com.zentetor.onelib.databinding.LiveViewFragmentBinding
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.firmwareupgrade.FIRMWARE_UPDATED_REQUEST_KEY
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.service.PERMISSION_REQUEST_DISCOVER_DEVICES
import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.thermalsdk.image.fusion.FusionMode
import com.zentetor.uilib.component.WelreRaPaletteSelectorItem
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaLiveViewActionListener
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelectedRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The live camera screen: finds and connects the camera, shows its thermal stream with the
 * capture, palette, image-mode, range and measurement controls, the wireless banners and the
 * guidance toolbar when a guide asks for photos.
 */
class WelreRaMainFragment : FlirUiBaseFragment<LiveViewFragmentBinding>(LiveViewFragmentBinding::inflate),
    WelreRaLiveViewActionListener,
    LiveViewProvider.WelreRaCameraInfoReceivedListener,
    WelreRaCameraProvider.OverlayListener,
    WelreRaCameraProvider.ErrorHandlingListener,
    LiveViewService.IRScaleListener,
    StreamDataListener {

    /**
     * Implemented by the host activity: the menu button opens its dashboard.
     */
    interface LiveViewListener {
        /**
         * Called from both the menu icon and onHamburgerPressed; when the host lacks this
         * interface, liveViewListener is null and both taps do nothing.
         */
        fun onDrawerClicked()
    }

    /**
     * Activity-scoped, so this camera and guidance state is shared with the other fragments of the
     * activity and outlives this fragment's view.
     */
    val liveViewModel: LiveViewViewModel by activityViewModels()
    val guidanceViewModel: GuidanceViewModel by activityViewModels()

    /**
     * Set in onAttach from the application's DI; reading any of these before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsService: SettingsService
    lateinit var analyticsService: AnalyticsService
    lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService
    /**
     * The host must implement LiveActivityListener, since onAttach casts hard; its
     * fragmentContainerId is where the gallery, firmware and connection-lost screens are placed.
     */
    lateinit var liveActivityListener: LiveActivityListener
    private var liveViewListener: LiveViewListener? = null

    /**
     * The last reported wireless signal strength, so only changes are reported.
     */
    var signalStrength: WirelessCameraSignalStrength? = null

    /**
     * True while a firmware update is on offer; the menu button then shows its red dot.
     */
    var updateAvailableIndicator: Boolean = false

    var orientation: Orientation = Orientation.PORTRAIT
    var rotationAngle: Int = 0

    /**
     * Photos taken in the current guidance step.
     */
    var guidancePhotoCount: Int = 0

    /**
     * Non-null means guidance mode, and the text is shown in tvStepCounter; it lives on the
     * fragment, not the view, so it outlasts a view recreation.
     */
    private var guidancePageCounter: String? = null
    /**
     * Compared by reference, so a repeated emission of the same identity object does not start a
     * second connect, while a new object does.
     */
    private var connectingCamera: CameraIdentity? = null

    /**
     * The connection-lost screens opened since the camera last connected: the retries made so far.
     */
    private var connectionLostScreens: Int = 0

    /**
     * Runs before onViewCreated, so every lateinit service is set by the time the views are wired.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement DI; otherwise the cast throws ClassCastException.
        val di = requireActivity().application as DI
        settingsService = di.getService(SettingsService::class.java)
        analyticsService = di.getService(AnalyticsService::class.java)
        mixPanelAnalyticsService = di.getService(MixPanelAnalyticsService::class.java)
        liveActivityListener = context as LiveActivityListener
        // Soft cast: a host without LiveViewListener leaves the menu taps inert instead of
        // crashing.
        liveViewListener = context as? LiveViewListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A counter already set through setGuidanceMode wins; the argument is read only when none
        // is set.
        guidancePageCounter = guidancePageCounter ?: arguments?.getString(ARG_GUIDANCE_MODE)

        // The live view's control actions come back to this fragment through
        // WelreRaLiveViewActionListener.
        viewBinding.f1LiveView.setLiveViewActionListener(this)
        viewBinding.f1LiveView.wireFlashEffect(viewBinding.flashLayout)
        liveViewModel.registerLiveView(viewBinding.f1LiveView)
        liveViewModel.registerNotificationView(viewBinding.f1LiveView.getNotificationView())

        viewBinding.ivMenu.setOnClickListener { liveViewListener?.onDrawerClicked() }
        // Each button gets its own index in the shared MainFragmentClickListener, which dispatches
        // on it, so an index must match that listener's handling.
        viewBinding.flClassicCamera.setOnClickListener(MainFragmentClickListener(this, 0))
        viewBinding.ivInfoIcon.setOnClickListener(MainFragmentClickListener(this, 1))
        viewBinding.flWirelessCamera.setOnClickListener(MainFragmentClickListener(this, 2))
        viewBinding.ivMeasurements.setOnClickListener(MainFragmentClickListener(this, 3))
        viewBinding.ivBack.setOnClickListener(MainFragmentClickListener(this, 4))
        viewBinding.ivStream.setOnClickListener(MainFragmentClickListener(this, 5))
        viewBinding.llNextButton.setOnClickListener(MainFragmentClickListener(this, 6))

        // Bound to viewLifecycleOwner, so both result listeners go away with the view and are set
        // again on recreation; the integer chooses the handler inside MainFragmentResultListener.
        parentFragmentManager.setFragmentResultListener(
            SURVEY_FINISHED_LIVEVIEW_REQUEST_KEY, viewLifecycleOwner, MainFragmentResultListener(this, 0)
        )
        parentFragmentManager.setFragmentResultListener(
            FIRMWARE_UPDATED_REQUEST_KEY, viewLifecycleOwner, MainFragmentResultListener(this, 1)
        )

        // The tutorial and guidance toolbar are set from saved state before the collectors are
        // launched.
        updateConnectionTutorial()
        if (isGuidanceMode()) setupGuidanceView()

        // Each collector runs in the view's lifecycle scope, so it stops when the view is
        // destroyed, and a new set starts with each new view.
        viewLifecycleOwner.lifecycleScope.launch(block = UiStatesLifecycleCollector(this))
        viewLifecycleOwner.lifecycleScope.launch(block = CameraStateLifecycleCollector(this))
        // liveViewFlowLauncher is called with 0 once per view here and with 1 on every resume;
        // each launch is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch { liveViewFlowLauncher(0, this@WelreRaMainFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister calls in onPause, so sensor and touch input are live only
        // while the screen is resumed.
        liveViewModel.registerSensorListener(MainFragmentOrientationHandler(this, 0))
        liveViewModel.registerTouchView(requireContext(), viewBinding.touchView)
        viewLifecycleOwner.lifecycleScope.launch { liveViewFlowLauncher(1, this@WelreRaMainFragment) }
        viewLifecycleOwner.lifecycleScope.launch(block = WirelessPermissionCheckLambda(this))
        // Read again on every resume, because the survey-postponed setting it checks can change
        // while another screen is on top.
        updateRedDot()
    }

    override fun onPause() {
        liveViewModel.unregisterSensorListener()
        liveViewModel.unregisterTouchView()
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops the stream and camera-info listeners, so the view model stops calling into this
        // fragment's destroyed views.
        liveViewModel.cleanUpCameraStreamListeners()
        liveViewModel.cleanUpCameraInfoListener()
        super.onDestroyView()
    }

    // ---- Camera discovery and connection ----

    /**
     * Starts the search: wireless too when the wireless camera is chosen and its permissions are
     * granted, else USB only. The permissions are asked once, at resume (WirelessPermissionCheckLambda):
     * Android answers a second request made while the first is open as denied, and the first's answer is lost.
     */
    fun discoverCameraAndConnect() {
        if (!isSafe()) return
        // Wireless needs both the saved camera type and granted discovery permissions; if wireless
        // is chosen but the permissions are missing, the search still runs over USB.
        val wireless = settingsService.loadConnectionTutorialCameraType().isWirelessCamera() &&
            PermissionProvider.arePermissionsGranted(PERMISSION_REQUEST_DISCOVER_DEVICES.permissionStrings, requireContext(), null)
        // A null camera means a search, not a connect to one known camera.
        startDiscovery(camera = null, scanOnlyOnUsb = !wireless)
    }

    private fun startDiscovery(camera: CameraIdentity?, scanOnlyOnUsb: Boolean) {
        liveViewModel.discoverCameraAndConnect(
            requireActivity() as AppCompatActivity,
            welreRaCameraInfoReceivedListener = this,
            streamDataListener = this,
            overlayListener = this,
            errorHandlingListener = this,
            cameraIdentity = camera,
            scanOnlyOnUsb = scanOnlyOnUsb
        )
    }

    fun checkForWirelessConnectionPermissions() {
        // The answer comes back through WirelessConnectionPermissionListener, which leads to
        // navigateToLiveViewDispatcher.
        liveViewModel.checkForWirelessDiscoveryPermissions(WirelessConnectionPermissionListener(this))
    }

    /**
     * Discovery after the wireless permissions were answered: wireless too when they were granted,
     * else USB only.
     */
    suspend fun navigateToLiveViewDispatcher(camera: CameraIdentity?, phoneIsConnected: Boolean) {
        // A suspend function called from a coroutine, so discovery is moved to Main; the view may
        // be gone by then, hence the isSafe check.
        withContext(Dispatchers.Main) {
            if (isSafe()) startDiscovery(camera, scanOnlyOnUsb = !phoneIsConnected)
        }
    }

    fun showConnectionPermissionsNotifications() {
        if (!isSafe()) return
        // The banner appears only when wireless is chosen and discovery is not possible; any other
        // case removes it, so switching to the wired camera clears it.
        if (settingsService.loadConnectionTutorialCameraType().isWirelessCamera() && !liveViewModel.canDiscoverWirelessCameras()) {
            liveViewActionLambda(3, this)
        } else {
            viewBinding.welreRaWirelessPermissionsNotification.remove()
        }
    }

    /**
     * Shows the connect animation and tutorial for the camera type chosen (wired or wireless).
     */
    fun updateConnectionTutorial() {
        if (!isSafe()) return
        val wireless = settingsService.loadConnectionTutorialCameraType().isWirelessCamera()
        viewBinding.ivWirelessCamera.isSelected = wireless
        viewBinding.ivClassicCamera.isSelected = !wireless
        // Played on every call, so changing the camera type restarts the connect animation.
        viewBinding.lottieAnimation.playAnimation()
        // Choosing the wired camera only removes the wireless banner; showing it is left to
        // handleBluetoothWifiStateChanges.
        if (!wireless) viewBinding.welreRaWirelessNotification.remove()
    }

    override fun onBluetoothOrWifiStateStatus(isBleEnabled: Boolean, isWifiEnabled: Boolean) {
        handleBluetoothWifiStateChanges(BleWifiState(isBleEnabled, isWifiEnabled))
    }

    override fun onCameraConnected(
        featureSet: FeatureSet?,
        welreRaFirmwareVersion: String?,
        measurementsService: MeasurementsService
    ) {
        // A connect resets the retry count given to ConnectionLostFragment, and the view-model
        // updates run before the isSafe check, so the shared state is right even with no view.
        connectionLostScreens = 0
        liveViewModel.registerFeatureSet(featureSet)
        liveViewModel.onCameraConnected(context, welreRaFirmwareVersion)
        liveViewModel.onUiEvent(com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent.Connected)
        if (!isSafe()) return
        viewBinding.f1WirelessFoundList.remove()
        viewBinding.welreRaWirelessNotification.remove()
        initLiveView()
        // Guidance restores only the measurements and skips the saved palette, mode, range and the
        // firmware check; its toolbar also hides the menu where the red dot would show.
        if (isGuidanceMode()) {
            setupGuidanceView()
            restoreMeasurements()
        } else {
            restoreCameraSettings()
            checkFirmwareUpgrade()
        }
    }

    override fun onCameraDisconnected(shouldScanForCameras: Boolean, userCancelledNativeWifiConnectionDialog: Boolean) {
        // The view model is told before the jump to the UI thread, so its state does not wait on
        // the view.
        liveViewModel.onCameraDisconnected()
        liveViewModel.onUiEvent(
            com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent.Disconnected(
                shouldScanForCameras, userCancelledNativeWifiConnectionDialog
            )
        )
        // The camera reports a drop on its own thread: the views are changed on the UI thread.
        activity?.runOnUiThread {
            // The view may have been destroyed between the post and this run.
            if (!isSafe()) return@runOnUiThread
            viewBinding.clLiveContainer.remove()
            viewBinding.clConnectCameraAnimation.show()
            hideMeasurementAndMenuIcons()
            // A new search starts only when the caller asks for one; otherwise the screen stays on
            // the connect animation.
            if (shouldScanForCameras) discoverCameraAndConnect()
        }
    }

    // Discovery reports on the camera SDK's thread: the found list is changed on the UI thread.
    override fun onCameraIdentitiesCleared() {
        activity?.runOnUiThread {
            if (!isSafe()) return@runOnUiThread
            // The Compose content is disposed before the view is removed, so a later list composes
            // from scratch.
            viewBinding.f1WirelessFoundList.disposeComposition()
            viewBinding.f1WirelessFoundList.remove()
        }
    }

    override fun onFlirWirelessCamerasFound(welreRaWirelessCamerasFound: List<CameraIdentity>) {
        activity?.runOnUiThread {
            // The found cameras go to the view model, which shows them; a card's connect then
            // returns as isConnectingToCamera in handleCameraUiStateChanges.
            if (isSafe()) liveViewModel.showFoundCamera(welreRaWirelessCamerasFound, MainFragmentOrientationHandler(this, 1))
        }
    }

    override fun onFlirWirelessHasEstablishedWifiConnection() {
        liveViewModel.onUiEvent(com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent.ConnectedToCamerasWifi)
    }

    override fun onWifiConnectionChangedTo5Ghz() {
        if (!isSafe()) return
        // Shown through wirelessNotificationLambda in the view's scope, so it is dropped if the
        // view goes away.
        viewLifecycleOwner.lifecycleScope.launch { wirelessNotificationLambda(this@WelreRaMainFragment, false, true) }
    }

    /**
     * Connection lost: the connection-lost screen, given the retries made so far; it offers another
     * until they are used up. The camera and its Wi-Fi both report a drop, each on its own thread
     * and each with the next failure count: the screen opens once, on the UI thread.
     */
    override fun onErrorThrown(connectionRetries: Int) {
        activity?.runOnUiThread {
            val tag = ConnectionLostFragment::class.java.name
            // The tag lookup keeps the second report from adding a second screen;
            // executePendingTransactions below makes the first screen findable at once instead of
            // after the queued commit.
            if (!isSafe() || parentFragmentManager.findFragmentByTag(tag) != null) return@runOnUiThread
            // The post-increment passes the count before this screen: the first drop after a
            // connect passes 0, the next 1, and so on until onCameraConnected resets it.
            parentFragmentManager.switchFragment(
                liveActivityListener.fragmentContainerId,
                ConnectionLostFragment.newInstance(connectionLostScreens++),
                addToBackStack = true,
                fragmentTag = tag
            )
            parentFragmentManager.executePendingTransactions()
        }
    }

    // ---- State from the view model ----

    fun handleCameraUiStateChanges(state: LiveViewUiState) {
        if (!isSafe()) return
        // The flag is only ever set here, never cleared, so a later state without the indicator
        // leaves the dot on.
        if (state.firmwareUiState.showUpdateAvailableIndicator) {
            updateAvailableIndicator = true
            updateRedDot()
        }
        val notification = viewBinding.firmwareUpgradeNotification
        // The listeners are set again on every matching state; each one captures that state's
        // serial number and version, so Not now dismisses exactly the update that was offered.
        // Guidance mode never shows the dialog.
        if (state.firmwareUiState.showUpdateDialog && !isGuidanceMode()) {
            notification.bUpdateNow.setOnClickListener {
                notification.root.remove()
                parentFragmentManager.switchFragment(
                    liveActivityListener.fragmentContainerId,
                    UpdateFirmwareFragment.newInstance("notification"),
                    addToBackStack = true
                )
            }
            notification.bNotNow.setOnClickListener {
                notification.root.remove()
                liveViewModel.handleFirmwareUpgradeDismissedByUser(
                    state.firmwareUiState.cameraSerialNr, state.firmwareUiState.newFirmwareVersion
                )
            }
            notification.root.show()
        }
        // Any result except SUCCESS clears photoInProgress; on SUCCESS the flag is left as it is.
        if (state.capturePhotoResult != WelreRaCameraProvider.CapturePhotoResult.SUCCESS) {
            liveViewModel.photoInProgress = false
        }
        // The found card's connect button marks its camera as the one being connected: connect to it once.
        val camera = state.currentCameraIdentity
        if (state.isConnectingToCamera && camera != null && camera !== connectingCamera) {
            connectingCamera = camera
            // scanOnlyOnUsb is false because the chosen camera came from the wireless found list.
            startDiscovery(camera, scanOnlyOnUsb = false)
        }
    }

    fun handleBluetoothWifiStateChanges(state: BleWifiState) {
        if (!isSafe()) return
        val notification = viewBinding.welreRaWirelessNotification
        val wireless = settingsService.loadConnectionTutorialCameraType().isWirelessCamera()
        // Shown only when wireless is chosen, Bluetooth or Wi-Fi is off, and no scan is starting;
        // for example, BLE on, Wi-Fi off and startScan false shows it.
        if (wireless && (!state.isBleEnabled || !state.isWifiEnabled) && !state.startScan) {
            notification.setContent {
                ShowBluetoothOrWifiNotEnabledNotification(state.isBleEnabled, state.isWifiEnabled)
            }
            notification.show()
        } else {
            notification.remove()
            // Discovery restarts only once both radios are on, so switching on the missing one
            // starts the search.
            if (wireless && state.isBleEnabled && state.isWifiEnabled) discoverCameraAndConnect()
        }
    }

    /**
     * Location was switched on or off: geotagging asks to have it on again.
     */
    fun handleGlobalLocationStateChanges() {
        if (!isSafe()) return
        // Only when geotagging is on; otherwise a location change is ignored.
        if (settingsService.loadShouldStoreLocation()) {
            liveViewModel.checkGlobalLocationActive(requireActivity() as AppCompatActivity)
        }
    }

    // ---- Live view ----

    fun initLiveView() {
        if (!isSafe()) return
        viewBinding.clConnectCameraAnimation.remove()
        viewBinding.clLiveContainer.show()
        viewBinding.ivMeasurements.show()
        viewBinding.ivMenu.show()
        // This fragment is registered for the stream and scale callbacks, onNewLiveImage and
        // onIRScaleImageReceiver.
        liveViewModel.initializeStreamListeners(this, this)
        liveViewModel.showIRScale(this)
    }

    fun restoreCameraSettings() {
        if (!isSafe()) return
        // The palette selector lists the palettes of the resource arrays (names and images in the same order).
        val paletteNames = resources.obtainTypedArray(com.zentetor.uilib.R.array.f1e_palette_names)
        val paletteImages = resources.obtainTypedArray(com.zentetor.uilib.R.array.f1e_palette_images)
        // The item count follows the names array, and -1 is the fallback id for an entry without a
        // resource.
        viewBinding.f1LiveView.setPaletteItems(Array(paletteNames.length()) {
            WelreRaPaletteSelectorItem(paletteNames.getResourceId(it, -1), paletteImages.getResourceId(it, -1))
        })
        // Each TypedArray must be recycled once read.
        paletteImages.recycle()
        paletteNames.recycle()
        // Each setting goes to both the live view, for what the controls show, and the view model,
        // for what the camera uses, keeping the two in step.
        val palette = settingsService.loadSelectedPalette()
        viewBinding.f1LiveView.setActivePalette(palette)
        liveViewModel.setActivePalette(palette)
        val msx = settingsService.loadMsxChange()
        viewBinding.f1LiveView.setMsxAlignment(msx)
        liveViewModel.setMsxAlignment(msx)
        // A null saved mode leaves the live view's current button.
        settingsService.loadImageMode()?.let { viewBinding.f1LiveView.setActiveImageButton(it) }
        viewBinding.f1LiveView.restoreLevelSpan(settingsService.loadLevelSpanVisible())
        restoreTempRange()
        restoreMeasurements()
    }

    /**
     * The range selector's rows are the camera's ranges, the saved one picked. Also run when the
     * dashboard closes (LiveActivity): it lies over this screen, which is then not resumed.
     */
    fun restoreTempRange() {
        // Index 0 is the low range and 1 the high, the same indices onLowGain and onHighGain save;
        // a camera with fewer ranges leaves the missing text unset.
        val ranges = liveViewModel.tempRanges
        ranges.getOrNull(0)?.let { viewBinding.f1LiveView.setLowRangeText(it) }
        ranges.getOrNull(1)?.let { viewBinding.f1LiveView.setHighRangeText(it) }
        // A saved index that typeToEnum does not map leaves the selection unchanged.
        WelreRaTempRangeSelectedRange.typeToEnum(settingsService.loadSelectedTempRangeIndex())?.let { viewBinding.f1LiveView.setSelectedRange(it) }
    }

    /**
     * Puts the saved measurements back on the live image as the measurement list shows them: each
     * saved spot under its list row (a row is made for one the list lacks), the hot and cold spot
     * through the list's switches.
     */
    fun restoreMeasurements() {
        // A dropped camera took the measurements and their touch view away; they are drawn on it again.
        liveViewModel.registerTouchView(requireContext(), viewBinding.touchView)
        val measurements = settingsService.loadMeasurements()
        // IDs of the spot rows the list already shows, checked against each saved spot.
        val listed = viewBinding.f1LiveView.getMeasurementItemsInList().map { it.measurementItemID }
        for (measurement in measurements) {
            // Every non-spot measurement is added again by type, whether it is listed or not.
            if (measurement.getType() != WelreRaMeasurementItemType.SPOT) {
                viewBinding.f1LiveView.addMeasurementOfType(measurement.getType())
            } else if (measurement.getId() !in listed) {
                // A saved spot with no row gets a new one and takes that row's ID; for example,
                // saved spot 7 with only row 3 listed gets a fresh row and its ID.
                measurement.setId(viewBinding.f1LiveView.addMeasurementOfType(WelreRaMeasurementItemType.SPOT, false).measurementItemID)
            }
        }
        // Runs after the IDs are fixed up, so the view model restores the spots under the IDs the
        // list now shows.
        liveViewModel.restoreMeasurements(measurements)
    }

    fun checkFirmwareUpgrade() {
        val state = liveViewModel.uiState.value
        // OR-ed with the current flag, so a dot already raised stays; the state is read once here,
        // not collected.
        updateAvailableIndicator = updateAvailableIndicator || state.firmwareUiState.showUpdateAvailableIndicator
        updateRedDot()
    }

    fun hideMeasurementAndMenuIcons() {
        if (!isSafe()) return
        // Only the measurements icon is removed.
        viewBinding.ivMeasurements.remove()
    }

    /**
     * The menu button's red dot: a firmware update on offer, or a survey postponed.
     */
    fun updateRedDot() {
        if (!isSafe()) return
        // Either cause lights the dot; for example, no update but a postponed survey still shows
        // it.
        val showDot = updateAvailableIndicator || settingsService.loadSurveyPostponed()
        viewBinding.ivMenu.isActivated = showDot
    }

    // ---- Guidance ----

    fun isGuidanceMode(): Boolean = guidancePageCounter != null

    /**
     * Resets the photo count for the new step, so Next stays disabled until a photo is taken;
     * without a view, onViewCreated sets up the toolbar later.
     */
    fun setGuidanceMode(pageCounter: String) {
        guidancePageCounter = pageCounter
        guidancePhotoCount = 0
        if (isSafe()) setupGuidanceView()
    }

    fun removeGuidanceMode() {
        guidancePageCounter = null
        guidancePhotoCount = 0
        // The view model's guidance state is cleared even when the view is gone; only the view
        // changes need it.
        liveViewModel.resetLiveViewGuidanceState()
        if (!isSafe()) return
        viewBinding.llGuidanceToolbar.remove()
        viewBinding.flGuidanceNavigation.remove()
        viewBinding.ivMenu.show()
    }

    fun setupGuidanceView() {
        if (!isSafe()) return
        viewBinding.llGuidanceToolbar.show()
        viewBinding.flGuidanceNavigation.show()
        viewBinding.tvStepCounter.text = guidancePageCounter
        // Next is enabled only after a photo in this step: 0 photos keeps it disabled, 1 enables
        // it.
        viewBinding.llNextButton.isEnabled = guidancePhotoCount > 0
        // The menu is hidden during guidance; removeGuidanceMode shows it again.
        viewBinding.ivMenu.remove()
    }

    // ---- Overlay, scale ----

    override fun getOverlayBitmap(): Bitmap? =
        if (isSafe() && viewBinding.flOverlay.width > 0) viewBinding.flOverlay.drawToBitmap() else null

    /**
     * The camera provider draws on this overlay; getOverlayBitmap returns null while it has no
     * width, since drawToBitmap needs a laid-out view.
     */
    override fun getOverlayView(): ViewGroup = viewBinding.flOverlay

    override fun onNewLiveImage(newLiveImage: Bitmap) {
        activity?.runOnUiThread {
            if (!isSafe()) return@runOnUiThread
            // As the editor's picture, the overlay (and the touch view on it) takes the frame's shape,
            // so markers placed at fractions of the touch view lie over the pixels they read.
            val params = viewBinding.flOverlay.layoutParams as ConstraintLayout.LayoutParams
            val ratio = "${newLiveImage.width}:${newLiveImage.height}"
            // The ratio string is compared first, so a layout pass is requested only when the
            // frame shape changes; a stream of 640:480 frames sets it once.
            if (params.dimensionRatio != ratio) viewBinding.flOverlay.layoutParams = params.apply { dimensionRatio = ratio }
            viewBinding.ivStream.setImageBitmap(newLiveImage)
        }
    }

    override fun onIRScaleImageReceiver(image: Bitmap, min: Double, max: Double) {
        activity?.runOnUiThread {
            if (isSafe()) tempRangeUpdateLambda(this, min, max, image)
        }
    }

    // ---- Live view controls ----

    override fun onOpenGallery() {
        // Added to the back stack, so Back returns to the live view.
        analyticsService.eventTapGallery()
        parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, GalleryFragment(), addToBackStack = true)
    }

    /**
     * The record button checks here before acting: video goes to startRecordVideo, any other type
     * to savePhoto, each given clickHandler to call.
     */
    override fun onCheckPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) {
        when (buttonType) {
            WelreRaRecordButtonType.VIDEO_BUTTON -> liveViewModel.startRecordVideo(clickHandler)
            else -> liveViewModel.savePhoto(clickHandler)
        }
    }

    override fun onTakePhoto() {
        // The location-dialog callback goes to the view model, which decides when to invoke it.
        liveViewModel.takePhoto(this) { showLocationDialog() }
        // In guidance, each capture started adds to the step's count, and the first one enables
        // Next.
        if (isGuidanceMode()) {
            guidancePhotoCount++
            viewBinding.llNextButton.isEnabled = true
        }
    }

    override fun onStartRecordVideo() {
        liveViewModel.startVideoRecording(viewBinding.flOverlay) { showLocationDialog() }
    }

    override fun onStopRecordVideo() {
        liveViewModel.stopRecordVideo()
    }

    private fun showLocationDialog() {
        // The callback can come from a background thread, and the permission dialog needs the UI
        // thread and a live view.
        activity?.runOnUiThread {
            if (isSafe()) liveViewModel.askForLocationPermission(requireActivity() as AppCompatActivity)
        }
    }

    override fun onHamburgerPressed() {
        liveViewListener?.onDrawerClicked()
    }

    override fun onMeasurementListHidden() {
    }

    override fun onTriggerCalibration() {
        liveViewModel.calibrateCamera()
    }

    override fun onDcSelected(userTriggered: Boolean) {
        // Each image mode saves its button for restoreCameraSettings and sets its fusion mode: DC
        // visual only, IR thermal only, MSX as MSX.
        settingsService.saveImageMode(WelreRaImageModeActiveButton.DC)
        liveViewModel.setFusionMode(FlirFusionMode(FusionMode.VISUAL_ONLY))
    }

    override fun onIrSelected(userTriggered: Boolean) {
        settingsService.saveImageMode(WelreRaImageModeActiveButton.IR)
        liveViewModel.setFusionMode(FlirFusionMode(FusionMode.THERMAL_ONLY))
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        settingsService.saveImageMode(WelreRaImageModeActiveButton.MSX)
        liveViewModel.setFusionMode(FlirFusionMode(FusionMode.MSX))
    }

    override fun onVividIrModeSelected(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
        settingsService.saveVividIrMode(vividIrMode)
        liveViewModel.onVividIrClicked(vividIrMode)
    }

    override fun onMsxChange(value: Float) {
        settingsService.saveMsxChange(value)
        liveViewModel.setMsxAlignment(value)
    }

    override fun onSpanLocked(userTriggered: Boolean) {
        // The lock state is not saved, unlike the level and span visibility below.
        liveViewModel.onSpanLocked(true)
    }

    override fun onSpanUnlocked(userTriggered: Boolean) {
        liveViewModel.onSpanLocked(false)
    }

    override fun onSpanLevelVisible() {
        // Saved so that restoreCameraSettings applies it again on the next connect.
        settingsService.saveLevelSpanVisible(true)
        liveViewModel.onSpanLevelVisibility(this, true)
    }

    override fun onSpanLevelHidden() {
        settingsService.saveLevelSpanVisible(false)
        liveViewModel.onSpanLevelVisibility(this, false)
    }

    override fun onMeasurementAdded(item: WelreRaMeasurementItem) {
        liveViewModel.onMeasurementAdded(item)
    }

    override fun onMeasurementRemoved(item: WelreRaMeasurementItem) {
        liveViewModel.onMeasurementRemoved(item)
    }

    override fun paletteSelected(index: Int) {
        // The saved index is the one restoreCameraSettings applies again after a connect.
        settingsService.saveSelectedPalette(index)
        liveViewModel.setActivePalette(index)
    }

    override fun paletteChanged(index: Int) {
        // A change is handled the same way as a selection.
        paletteSelected(index)
    }

    override fun onLowGain() {
        // Index 0 is low gain and 1 high, the indices restoreTempRange maps to the range texts.
        settingsService.saveSelectedTempRangeIndex(0)
        liveViewModel.changeTemperatureRange(0)
    }

    override fun onHighGain() {
        settingsService.saveSelectedTempRangeIndex(1)
        liveViewModel.changeTemperatureRange(1)
    }

    override fun onTempSpanChange(delta: Double) {
        // The view model applies delta and returns the new span; the second argument is fixed at
        // 1f, and the label takes max before min.
        val span = liveViewModel.onTempSpanChange(delta, 1f)
        viewBinding.f1LiveView.setRangeText(span.maxTemp, span.minTemp)
    }

    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) {
        liveViewModel.setMinMaxTempRange(min, max)
    }

    override fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType) {
        // Any type other than VIDEO_BUTTON is stored as Photo.
        settingsService.saveCaptureButton(
            if (recordButtonType == WelreRaRecordButtonType.VIDEO_BUTTON) SettingsService.SelectedCaptureButton.Video
            else SettingsService.SelectedCaptureButton.Photo
        )
    }
}
