/*
 * Drives the live camera screen by turning UI events and service callbacks into state that the
 * screen collects, and by passing most screen commands straight to services looked up once from
 * the application. Camera connection, battery, Bluetooth/Wi-Fi, location, signal strength, cloud
 * user and firmware results arrive through listener callbacks. Each callback becomes an update of
 * the UI or camera state flows, an emission on a shared flow, or a UI event routed back through
 * onUiEvent. UI state changes go through updateUiState, which rebuilds every field, so a branch
 * that must keep the connection fields passes them back in. Camera state changes go through
 * updateCameraState, which keeps any field not given. Listener registration starts in init, and
 * onCleared disposes the Rx subscriptions gathered in disposables.
 */
package com.zentetor.onelib.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.provider.Orientation
import com.zentetor.torteno.service.RotationService
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.domain.state.BleWifiState
import com.zentetor.onelib.compose.ui.domain.state.CameraState
import com.zentetor.onelib.compose.ui.domain.state.FirmwareUiState
import com.zentetor.onelib.compose.ui.domain.state.GuidanceUiState
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.compose.ui.domain.state.SignalStrengthUiState
import com.zentetor.onelib.measurements.parcelable.ParcelableSpotMeasurement
import com.zentetor.onelib.model.ConnectedCameraSettings
import com.zentetor.onelib.model.GlobalLocationState
import com.zentetor.onelib.model.SurveyState
import com.zentetor.onelib.provider.BatteryProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.CalibrationService
import com.zentetor.onelib.service.FirmwareService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.GlobalLocationChangedListener
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.NotificationService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.UserInfoListener
import com.zentetor.onelib.service.VideoService
import com.zentetor.supportlib.service.BleAndWifiStateChangedListener
import com.zentetor.supportlib.service.BleAndWifiStateService
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.service.PermissionsRequest
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.OnSignalReceivedListener
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraSignalService
import com.zentetor.uilib.component.WelreRaImageModeToggleViewType
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaNotificationView
import com.zentetor.uilib.component.fui.compose.domain.UiEvent
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

const val CAMERA_CONNECTED_COUNT_FOR_SURVEY = 5

/**
 * Implementing these listener interfaces lets the services this object registers with call
 * straight back into it. Most callbacks end in a state update or a UI event, and
 * onUserRetrieveError defers to the interface default.
 */
class LiveViewViewModel(val app: Application) : WelreRaBaseViewModel(app),
    BatteryProvider.BatteryStatsListener,
    BleAndWifiStateChangedListener,
    GlobalLocationChangedListener,
    OnSignalReceivedListener,
    UserInfoListener,
    FirmwareUpdateListener {

    /**
     * Every service is resolved once, at construction, by casting the application to DI in the
     * base class, so the application class must implement DI.
     */
    private val featureService = getService(FeatureService::class.java)
    private val liveViewService = getService(LiveViewService::class.java)
    private val calibrationService = getService(CalibrationService::class.java)
    private val permissionService = getService(PermissionService::class.java)
    private val settingsService = getService(SettingsService::class.java)
    private val cameraService = getService(WelreRaCameraService::class.java)
    private val batteryService = getService(BatteryService::class.java)
    private val blueToothWifiStateService = getService(BleAndWifiStateService::class.java)
    private val analyticsService = getService(AnalyticsService::class.java)
    internal val mixPanelAnalyticsService = getService(MixPanelAnalyticsService::class.java)
    private val locationService = getService(LocationService::class.java)
    private val lambdaApiService = getService(LambdaApiService::class.java)
    private val notificationService = getService(NotificationService::class.java)
    private val firmwareService = getService(FirmwareService::class.java)
    private val rotationService = getService(RotationService::class.java)
    private val videoService = getService(VideoService::class.java)

    /**
     * Only cancelled here, in onActivityStart; the class itself never assigns it, so whoever sets
     * it decides which job it holds.
     */
    var pendingJob: Job? = null
    private val activeFlag: AtomicBoolean = AtomicBoolean(false)

    private val wirelessCameraSignalService = getService(WirelessCameraSignalService::class.java)

    private val mutableUiState = MutableStateFlow(LiveViewUiState())
    private val mutableCameraState = MutableStateFlow(CameraState())
    /**
     * Shared flows without replay: a value emitted while nobody collects is not kept for later
     * collectors, and emit suspends until current collectors have taken it.
     */
    private val mutableBleWifiState = MutableSharedFlow<BleWifiState>()
    internal val mutableGlobalLocationState = MutableSharedFlow<GlobalLocationState>()
    /**
     * showSurveyNotification is set in init when the survey threshold is met and cleared in
     * onActivityStop.
     */
    private val mutableSurveyState: MutableStateFlow<SurveyState> =
        MutableStateFlow(SurveyState())

    var activityStarted: Boolean = false
    /**
     * Guards takePhoto against overlapping captures: it is set before the capture coroutine starts
     * and cleared at the end of that coroutine.
     */
    var photoInProgress: Boolean = false

    val uiState = mutableUiState.asStateFlow()
    val cameraState = mutableCameraState.asStateFlow()
    val bleWifiState = mutableBleWifiState.asSharedFlow()
    val globalLocationState = mutableGlobalLocationState.asSharedFlow()
    val surveyState = mutableSurveyState.asStateFlow()

    /**
     * Receives only failed capture results, emitted from the IO dispatcher inside takePhoto.
     */
    private val mutableSavePhotoErrors = MutableSharedFlow<WelreRaCameraProvider.CapturePhotoResult>()

    /**
     * Each photo capture that failed, for the host's error dialog.
     */
    val savePhotoErrors = mutableSavePhotoErrors.asSharedFlow()

    /**
     * Holds the permission subscription from checkForWirelessDiscoveryPermissions until onCleared
     * clears it.
     */
    private val disposables = CompositeDisposable()

    private val timeoutMillis = 10000L
    init {
        // Registering here means callbacks can arrive as soon as the view model exists; the
        // Bluetooth/Wi-Fi and location callbacks emit into replay-less shared flows, so values
        // sent before the screen collects are not delivered to it.
        blueToothWifiStateService.startToListenToBleAndWifiStateChanges(this)
        locationService.startToListenOnGlobalLocationChanges(this)
        lambdaApiService.addRemoveLambdaUserInfoListener(this, true)

        // The survey shows once the stored connection count has reached 5 and the popup is not
        // recorded as shown; the Connected branch of onUiEvent raises that count and stops at 5.
        // Example: count 5 and popup not shown sets the flag to true, while count 4 leaves it
        // false.
        if (!settingsService.loadSurveyPopupShown() && settingsService.loadCameraConnectedCount() >= 5) {
            mutableSurveyState.update { currentState ->
                currentState.copy(showSurveyNotification = true)
            }
        }
    }

    /**
     * These getters read through to their service on every access; nothing is cached here.
     */
    val flirCamera: FlirCamera
        get() = cameraService.flirCamera

    val tempRanges: ArrayList<String>
        get() = liveViewService.tempRanges

    val lastUsedSSID: String
        get() = settingsService.loadLastUsedSSID()

    suspend fun isCameraConnected(): Boolean {
        return cameraService.isCameraConnected()
    }

    suspend fun isCameraDisconnected(): Boolean {
        return !cameraService.isCameraConnected()
    }

    fun isFlirWirelessCamera(): Boolean {
        return cameraService.flirCamera.isWelreRaWirelessCamera()
    }

    fun changeTemperatureRange(tempRangeIndex: Int) {
        cameraService.changeTempRange(tempRangeIndex)
    }

    fun hasBluetoothPermission() = permissionService.hasBluetoothPermission()

    fun hasLocationPermission() = permissionService.hasLocationPermission()

    /**
     * Wireless discovery needs the Bluetooth permission and both radios switched on; it is false
     * as soon as any one of the three is missing.
     */
    fun canDiscoverWirelessCameras(): Boolean {
        return hasBluetoothPermission() && blueToothWifiStateService.isBleEnabled && blueToothWifiStateService.isWifiEnabled
    }

    override fun onUiEvent(event: UiEvent) {
        // The when has no else branch, so an event type not listed here has no effect.
        when (event) {
            is LiveViewUIEvent.TryToConnectToCameraAndShowStream -> {
                // The event's camera item must be a CameraIdentity; any other type makes this cast
                // throw before analytics or state change.
                val identity = event.cameraItem as CameraIdentity
                analyticsService.eventConnectToWirelessCameraButtonClicked(
                    identity.welreRaWirelessBatteryLevel,
                    identity.welreRaWirelessSerialNumber,
                    identity.welreRaWirelessCameraBatteryCharging,
                    identity.welreRaWirelessCameraType,
                )

                // Sends the type of the camera the service currently holds next to the type of the
                // camera being chosen; the firmware version falls back to an empty string when the
                // identity has no camera details.
                mixPanelAnalyticsService.eventConnectToWirelessCameraButtonClicked(
                    cameraService.flirCamera.getWelreRaCameraType().name,
                    identity.welreRaWirelessCameraType,
                    identity.cameraDetails?.firmwareVersion ?: "",
                    identity.welreRaWirelessSerialNumber
                )
                identity.setStartWelreRaWirelessStreamingFlag()

                // Only identity and connecting flag are passed, so isConnectedToCameraWifi and
                // isCameraConnected go back to false, discoveryMode to null, and guidance and
                // firmware state to their defaults.
                updateUiState(
                    currentCameraIdentity = identity,
                    isConnectingToCamera = true,
                )
            }
            is LiveViewUIEvent.ConnectedToCamerasWifi -> {
                // Keeps the identity chosen before and adds the Wi-Fi flag; discoveryMode is not
                // passed, so it drops to null.
                updateUiState(
                    currentCameraIdentity = mutableUiState.value.currentCameraIdentity,
                    isConnectingToCamera = true,
                    isConnectedToCameraWifi = true,
                )
            }
            is LiveViewUIEvent.Connected -> {
                with(settingsService) {
                    // The counter only grows while the popup has not been shown and the count is
                    // under 5, so it stops at 5. Example: 4 becomes 5, and the next connection
                    // leaves it at 5.
                    if (!loadSurveyPopupShown() && loadCameraConnectedCount() < 5) {
                        saveCameraConnectedCount(loadCameraConnectedCount() + 1)
                    }
                }
                // Marking the camera connected also clears the connecting and camera Wi-Fi flags,
                // because they are not passed.
                updateUiState(
                    currentCameraIdentity = mutableUiState.value.currentCameraIdentity,
                    isCameraConnected = true,
                    discoveryMode = DiscoveryMode.DISCOVERY_STOPPED,
                )
            }
            is LiveViewUIEvent.DiscoveryStopped -> {
                // Discovery is stopped on the service before the state changes; the state update
                // also clears the current identity and the connected flag, since neither is
                // passed.
                stopDiscovery()

                updateUiState(
                    discoveryMode = DiscoveryMode.DISCOVERY_STOPPED,
                )
            }
            is LiveViewUIEvent.Disconnected -> {
                // The identity survives only when the disconnection came from the user cancelling
                // the system Wi-Fi connection dialog; otherwise it is cleared along with all other
                // fields except the scan request.
                updateUiState(
                    currentCameraIdentity = if (event.userCancelledNativeWifiConnectionDialog) {
                        mutableUiState.value.currentCameraIdentity
                    } else {
                        null
                    },
                    shouldScanForCameras = event.shouldScanForCameras
                )
            }
            is LiveViewUIEvent.OnLowSignalPopupClicked -> {
                // The mute choice is stored in settings, while lowSignalHidden is set in either
                // case. onSignalReceived later reloads only the muted flags from settings and
                // copies the hidden flag as it is, so the popup stays hidden for the rest of this
                // state.
                settingsService.saveLowSignalMuted(event.dontShowAgain)
                mutableCameraState.update { prevState ->
                    prevState.copy(
                        signalStrengthUiState = prevState.signalStrengthUiState.copy(
                            lowSignalMuted = event.dontShowAgain,
                            lowSignalHidden = true
                        )
                    )
                }
            }
            is LiveViewUIEvent.OnVeryLowSignalPopupClicked -> {
                // Same handling as the low-signal popup, for the very-low-signal flags.
                settingsService.saveVeryLowSignalMuted(event.dontShowAgain)
                mutableCameraState.update { prevState ->
                    prevState.copy(
                        signalStrengthUiState = prevState.signalStrengthUiState.copy(
                            veryLowSignalMuted = event.dontShowAgain,
                            veryLowSignalHidden = true
                        )
                    )
                }
            }
            is LiveViewUIEvent.UpdateCameraTempRange -> {
                // Only the temperature unit is passed, so this event also clears the identity, the
                // connection flags and the discovery mode.
                updateUiState(temperatureUnit = event.loadTemperatureUnit)
            }
            is LiveViewUIEvent.OnGuidanceMeasurementsClicked -> {
                // The new guidance state is built from the current measurements flag and its
                // inverse, so the result depends on the state before the click; other UI fields
                // return to their defaults.
                val measurementsSelected = mutableUiState.value.guidanceUiState.isMeasurementsSelected
                updateUiState(
                    guidanceUiState = GuidanceUiState(measurementsSelected, false, !measurementsSelected)
                )
            }
            is LiveViewUIEvent.OnGuidanceAlignmentClicked -> {
                // Built from the current alignment flag and its inverse, in the same way as the
                // measurements branch.
                val alignmentSelected = mutableUiState.value.guidanceUiState.isAlignmentSelected
                updateUiState(
                    guidanceUiState = GuidanceUiState(alignmentSelected, !alignmentSelected, false)
                )
            }
            is LiveViewUIEvent.ShowFirmwareUpdateDialog -> {
                // Keeps identity, connected flag and discovery mode; the connecting and camera
                // Wi-Fi flags are reset because they are not passed.
                updateUiState(
                    currentCameraIdentity = mutableUiState.value.currentCameraIdentity,
                    isCameraConnected = mutableUiState.value.isConnectedToCamera,
                    discoveryMode = mutableUiState.value.discoveryMode,
                    firmwareUiState = FirmwareUiState(
                        showUpdateDialog = true,
                        cameraSerialNr = event.cameraSerialNr,
                        newFirmwareVersion = event.newFirmwareVersion
                    )
                )
            }
            is LiveViewUIEvent.FirmwareUpdateAvailable -> {
                // Only the firmware state is passed, so raising the indicator also resets the
                // identity, the connection flags and the discovery mode.
                updateUiState(firmwareUiState = FirmwareUiState(showUpdateAvailableIndicator = true))
            }
            is LiveViewUIEvent.CloudUserRetrieved -> {
                // Like the firmware indicator, this resets every other UI field while recording
                // that the cloud user arrived.
                updateUiState(isCloudUserRetrieved = true)
            }
        }
    }

    fun onMeasurementAdded(item: WelreRaMeasurementItem) {
        liveViewService.onMeasurementAdded(item)
    }

    fun onMeasurementRemoved(item: WelreRaMeasurementItem) {
        liveViewService.onMeasurementRemoved(item)
    }

    override fun onBatteryStatsChange(percentage: Int, chargingState: FlirCamera.BatteryState?) {
        // Any battery report also marks the camera as connected; the signal state is kept because
        // updateCameraState preserves omitted fields.
        updateCameraState(batteryPercentage = percentage, chargingState = chargingState, cameraConnected = true)
    }

    fun stopDiscovery() {
        cameraService.stopDiscovery()
    }

    fun handleFirmwareUpgradeDismissedByUser(
        cameraSerialNr: String?,
        newFirmwareVersion: String?,
    ) {
        // Nothing is stored unless both values are present. Otherwise the whole firmware record is
        // loaded, the version is set as muted for that serial, and the record is saved back,
        // replacing any version muted earlier for the same serial.
        if (cameraSerialNr != null && newFirmwareVersion != null) {
            settingsService.apply {
                val firmwareUpdate = loadFirmwareUpdate().apply {
                    mutedFirmwares[cameraSerialNr] = newFirmwareVersion
                }
                saveFirmwareUpdate(firmwareUpdate)
            }
        }
    }

    fun isIrScaleEnabled(): Boolean {
        // The feature service reports disabled flags, so these two checks return the inverse.
        return !featureService.isIrScaleDisabled()
    }

    fun isGainModesEnabled(): Boolean {
        return !featureService.isGainSelectorDisabled()
    }

    fun allImageModesActivated(): Boolean {
        return featureService.getEnabledImageButtons() == WelreRaImageModeToggleViewType.ALL_BUTTONS
    }

    /**
     * Only acts when the camera type saved for the connection tutorial is wireless; for other
     * types the listener is never called.
     */
    fun checkForWirelessDiscoveryPermissions(discoveryPermissionListener: DiscoveryPermissionListener) {
        with(settingsService) {
            if (loadConnectionTutorialCameraType().isWirelessCamera()) {
                // Once discovery permissions have been asked for, the listener hears
                // denied-or-not-asked without a new request, whatever the current grant state is.
                if (loadAskedForWirelessDiscoveryPermissions()) {
                    discoveryPermissionListener.onPermissionDeniedOrNotAsked()
                    return
                }
                // The listener is called from inside the permission result; an error only prints
                // its stack trace, and the listener is not called.
                val disposable = permissionService.permissionForDiscoverDevices()
                    .flatMapCompletable { permissionResult ->
                        if (permissionResult.isGranted) {
                            discoveryPermissionListener.onPermissionGranted()
                        } else {
                            discoveryPermissionListener.onPermissionDeniedOrNotAsked()
                        }
                        Completable.complete()
                    }.subscribeBy(
                        onError = { thr ->
                            thr.printStackTrace()
                        }
                    )
                disposables.add(disposable)
            }
        }
    }

    fun isCapturingVideo(): Boolean = videoService.isCapturing

    fun checkGlobalLocationActive(appCompatActivity: AppCompatActivity) {
        locationService.checkLocationActive(appCompatActivity)
    }

    fun cleanUpCameraInfoListener() {
        cameraService.removeCameraInfoReceivedListener()
    }

    fun cleanUpCameraStreamListeners() {
        // Counterpart of initializeStreamListeners: clears both stream listeners on the camera
        // service at once.
        cameraService.setStreamListeners(
            streamDataListener = null,
            irScaleListener = null
        )
    }

    fun cleanUpCameraMeasurements() {
        cameraService.removeAllMeasurements()
    }

    /**
     * An empty list shows nothing. Pressing a device goes through the
     * TryToConnectToCameraAndShowStream event, cancel retries with count 1 and then resets the
     * whole UI state, and refresh retries with count 2; reconnectToCamera uses the count only for
     * analytics.
     */
    fun showFoundCamera(
        welreRaWirelessCamerasFound: List<CameraIdentity>,
        onShowWelreRaWirelessList: (@Composable () -> Unit) -> Unit
    ) {
        if (welreRaWirelessCamerasFound.isNotEmpty()) {
            onShowWelreRaWirelessList {
                WelreRaWirelessListComposable.OnWelreRaListFound(
                    welreRaWirelessList = welreRaWirelessCamerasFound,
                    onDevicePressed = {
                        onUiEvent(LiveViewUIEvent.TryToConnectToCameraAndShowStream(it))
                    },
                    onCancelPressed = {
                        reconnectToCamera(1)
                        updateUiState()
                    },
                    onRefreshDeviceList = {
                        reconnectToCamera(2)
                    },
                )
            }
        }
    }

    fun onTempSpanChange(
        delta: Double,
        deltaModifier: Float
    ): LiveViewProvider.TemperatureSpan {
        return liveViewService.onTempSpanChange(delta, deltaModifier)
    }

    fun initializeStreamListeners(
        streamDataListener: StreamDataListener?,
        irScaleListener: LiveViewService.IRScaleListener?
    ) {
        cameraService.setStreamListeners(streamDataListener, irScaleListener)
    }

    fun showIRScale(irScaleListener: LiveViewService.IRScaleListener?) {
        liveViewService.showIRScale(irScaleListener)
    }

    fun setMsxAlignment(value: Float) {
        liveViewService.setMsxAlignment(value)
    }

    fun savePhoto(clickHandler: () -> Unit) {
        liveViewService.savePhoto(clickHandler)
    }

    fun startRecordVideo(clickHandler: () -> Unit) {
        liveViewService.startRecordVideo(clickHandler)
    }

    fun startVideoRecording(overlayView: View, showLocationDialog: () -> Unit) {
        // The location check receives the dialog callback and runs before the video service starts
        // recording the overlay view.
        liveViewService.checkShouldSaveLocation(showLocationDialog)
        videoService.startVideoRecording(overlayView)
    }

    fun stopRecordVideo() {
        liveViewService.stopRecordVideo()
    }

    fun onSpanLevelVisibility(irScaleListener: LiveViewService.IRScaleListener?, isVisible: Boolean) {
        // The IR scale call does not take the flag; isVisible is only saved to settings.
        liveViewService.showIRScale(irScaleListener)
        settingsService.saveLevelSpanVisible(isVisible)
    }

    fun onSpanLocked(isLocked: Boolean) {
        liveViewService.setIRScaleLock(isLocked)
    }

    fun onVividIrClicked(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
        // The analytics payload carries the formatted name of the newly chosen mode, sent before
        // the mode is saved.
        val prevSettings = ConnectedCameraSettings(vividIrMode = vividIrMode.formattedName)
        mixPanelAnalyticsService.eventLiveViewSettingsChanged(prevSettings)
        settingsService.saveVividIrMode(vividIrMode)
    }

    fun refreshBleAndWifiNotifications() {
        // Replays the service's current Bluetooth and Wi-Fi flags with startScan false, so the
        // change handling runs without asking for a camera scan.
        blueToothWifiStateService.apply {
            onBluetoothOrWifiStateChanged(
                isBleEnabled = isBleEnabled,
                isWifiEnabled = isWifiEnabled,
                startScan = false
            )
        }
    }

    fun registerFeatureSet(featureSet: FeatureSet?) {
        featureService.setFeatureSet(featureSet)
    }

    fun registerLiveView(f1LiveView: WelreRaLiveView) {
        // The calibration service and the feature service get the same live view, and the feature
        // service treats it as a resume.
        calibrationService.registerLiveView(f1LiveView)
        featureService.onResume(f1LiveView)
    }

    fun registerNotificationView(notificationView: WelreRaNotificationView) {
        notificationService.registerNotificationView(notificationView)
    }

    fun registerSensorListener(receiver: ((Orientation) -> Unit)) {
        // Paired with unregisterSensorListener, which maps to the rotation service's onStop.
        rotationService.onResume(receiver)
    }

    fun unregisterSensorListener() {
        rotationService.onStop()
    }

    fun registerTouchView(context: Context, touchView: ConstraintLayout) {
        cameraService.registerTouchView(context, touchView)
    }

    fun unregisterTouchView() {
        cameraService.unregisterTouchView()
    }

    fun setLayoutRotation(orientation: Orientation, manualRotationAngle: Int) {
        liveViewService.setLayoutRotation(orientation, manualRotationAngle)
    }

    fun setVideoRotation(orientation: Orientation) {
        videoService.setRotation(orientation)
    }

    fun setMinMaxTempRange(min: Double, max: Double) {
        liveViewService.setMinMaxTempRange(min, max)
    }

    fun setActivePalette(index: Int) {
        liveViewService.setActivePalette(index)
    }

    fun startCheckingSignalStrength(serialNumber: String) {
        // This view model is the signal listener, so readings come back through onSignalReceived
        // until stopListeningForSignalStrength.
        wirelessCameraSignalService.startCheckingSignalStrength(serialNumber, this)
    }

    fun stopListeningForSignalStrength() {
        wirelessCameraSignalService.stopListening()
    }

    fun setFusionMode(fusionMode: FlirFusionMode) {
        liveViewService.fusionMode = fusionMode
    }

    fun checkCameraFirmwareForUpdates(
        welreRaFirmwareVersion: String,
        cameraSerialNr: String,
        showUpdateDialog: Boolean
    ) {
        // This view model is passed as the firmware listener, and viewModelScope ties the check to
        // the view model's lifetime; results come back through showUpdateDialog and
        // onUpdateAvailable.
        firmwareService.checkCameraFirmwareForUpdates(
            welreRaFirmwareVersion,
            this,
            viewModelScope,
            cameraSerialNr,
            showUpdateDialog
        )
    }

    fun firmwareUpgradeCancelled() {
        // The upgrade service is looked up at call time and told on the IO dispatcher; the call
        // returns before the work runs.
        viewModelScope.launch(Dispatchers.IO) { getService(FirmwareUpgradeService::class.java).upgradeCancelled() }
    }

    fun stopServicesAndCleanUp() {
        // Launched on viewModelScope, so this returns before the three steps run; they run in the
        // order written.
        viewModelScope.launch {
            blueToothWifiStateService.stopListening()
            cameraService.unregisterTouchView()
            batteryService.onDeviceDisconnected()
        }
    }

    fun reconnectToCamera(retryCount: Int) {
        // The retry count is only reported to analytics; discovery is stopped before the
        // connection retry.
        analyticsService.eventWirelessCameraRetryConnection(retryCount)
        cameraService.apply {
            stopDiscovery()
            retryConnectionToCamera()
        }
    }

    fun onCameraConnectionErrorHelpClicked() {
        analyticsService.eventWirelessCameraConnectionErrorHelp()
    }

    fun resetLiveViewGuidanceState() {
        // Resets guidance, which also resets every other UI field, then stops discovery through
        // the DiscoveryStopped event, which writes the UI state a second time.
        updateUiState(
            guidanceUiState = GuidanceUiState(),
        )
        onUiEvent(LiveViewUIEvent.DiscoveryStopped)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the held subscriptions and leaves the container usable for new ones.
        disposables.clear()
    }

    fun onChangedSSIDAnalyticsEvent(cameFromDefaultSSID: Boolean) {
        val flirCamera = cameraService.flirCamera
        val batteryPercentage = flirCamera.getBatteryPercentage()
        val cameraBatteryCharging = flirCamera.isCharging
        // A missing serial number is reported as the text "empty SN".
        val cameraSerialNumber = flirCamera.getSerialNumber() ?: "empty SN"
        val cameraType = flirCamera.getCameraType()
        analyticsService.eventWirelessCameraChangedSSID(
            batteryPercentage,
            cameraSerialNumber,
            cameraBatteryCharging,
            cameraType,
            cameFromDefaultSSID
        )
    }

    fun calibrateCamera() {
        liveViewService.calibrateCamera()
    }

    override fun onGlobalLocationChanged(isEnabled: Boolean) {
        // emit suspends, so the state is sent from a coroutine; both branches build the same state
        // as GlobalLocationState(isEnabled).
        viewModelScope.launch {
            when (isEnabled) {
                true -> mutableGlobalLocationState.emit(GlobalLocationState(true))
                else -> mutableGlobalLocationState.emit(GlobalLocationState(false))
            }
        }
    }

    fun askForLocationPermission(appCompatActivity: AppCompatActivity) {
        // The passed callback checks whether system location is switched on; when it runs is
        // decided by the live view service.
        liveViewService.askForLocationPermission { checkGlobalLocationActive(appCompatActivity) }
    }

    fun onPermissionGranted(
        permissionsRequest: PermissionsRequest,
        permissionGranted: Boolean
    ) {
        permissionService.onPermissionGrant(permissionsRequest, permissionGranted)
    }

    // Every call replaces all fields of the UI state; fields not passed fall back to their defaults.
    private fun updateUiState(
        currentCameraIdentity: CameraIdentity? = null,
        isConnectingToCamera: Boolean = false,
        isConnectedToCameraWifi: Boolean = false,
        isCameraConnected: Boolean = false,
        shouldScanForCameras: Boolean = false,
        temperatureUnit: FlirUnit? = null,
        firmwareUiState: FirmwareUiState = FirmwareUiState(),
        isCloudUserRetrieved: Boolean = false,
        guidanceUiState: GuidanceUiState = GuidanceUiState(),
        discoveryMode: DiscoveryMode? = null,
        capturePhotoResult: WelreRaCameraProvider.CapturePhotoResult = WelreRaCameraProvider.CapturePhotoResult.SUCCESS
    ) {
        // copy receives its arguments by position, so their order must match the declaration order
        // of LiveViewUiState's properties. capturePhotoResult defaults to SUCCESS, so any call
        // that does not pass it also clears a stored failure.
        mutableUiState.update { prevState ->
            prevState.copy(
                isConnectingToCamera,
                isConnectedToCameraWifi,
                isCameraConnected,
                currentCameraIdentity,
                shouldScanForCameras,
                temperatureUnit,
                isCloudUserRetrieved,
                firmwareUiState,
                guidanceUiState,
                discoveryMode,
                capturePhotoResult
            )
        }
    }

    /**
     * The defaults are read from the current camera state when the call is made, so omitted fields
     * keep their values, unlike updateUiState.
     */
    private fun updateCameraState(
        batteryPercentage: Int = mutableCameraState.value.batteryPercentage,
        chargingState: FlirCamera.BatteryState? = mutableCameraState.value.chargingState,
        cameraConnected: Boolean = mutableCameraState.value.cameraConnected,
        signalStrengthUiState: SignalStrengthUiState = mutableCameraState.value.signalStrengthUiState
    ) {
        mutableCameraState.update { prevState ->
            prevState.copy(
                batteryPercentage = batteryPercentage,
                chargingState = chargingState,
                cameraConnected = cameraConnected,
                signalStrengthUiState = signalStrengthUiState
            )
        }
    }

    fun restoreMeasurements(measurements: ArrayList<ParcelableSpotMeasurement>) {
        liveViewService.restoreMeasurements(measurements)
    }

    override fun onUserRetrieved(userSpace: UserSpace, userInfo: UserInfo) {
        // The user data is not used; only the retrieved flag is raised, through the same path as a
        // UI event.
        onUiEvent(LiveViewUIEvent.CloudUserRetrieved)
    }

    override fun onUserRetrieveError(error: String?) {
        super<UserInfoListener>.onUserRetrieveError(error)
    }

    fun removeLambdaUserInfoListener() {
        // Counterpart of the registration in init, using the same method with false.
        lambdaApiService.addRemoveLambdaUserInfoListener(this, false)
    }

    override fun showUpdateDialog(cameraSerialNr: String, newFirmwareVersion: String) {
        // Firmware callbacks are turned into UI events, so they share the state handling of
        // onUiEvent.
        onUiEvent(LiveViewUIEvent.ShowFirmwareUpdateDialog(cameraSerialNr, newFirmwareVersion))
    }

    override fun onUpdateAvailable() {
        onUiEvent(LiveViewUIEvent.FirmwareUpdateAvailable)
    }

    override fun onSignalReceived(signalStrength: WirelessCameraSignalStrength?) {
        // The muted flags are reloaded from settings on every reading, while the hidden flags and
        // the other camera fields are kept; a null strength is stored as it is.
        val prevSignalStrengthUiState = mutableCameraState.value.signalStrengthUiState
        val veryLowSignalMuted: Boolean = settingsService.loadVeryLowSignalMuted()
        updateCameraState(
            signalStrengthUiState = prevSignalStrengthUiState.copy(
                signalStrength = signalStrength,
                lowSignalMuted = settingsService.loadLowSignalMuted(),
                veryLowSignalMuted = veryLowSignalMuted
            )
        )
    }

    fun takePhoto(overlayListener: WelreRaCameraProvider.OverlayListener, showLocationDialog: () -> Unit) {
        // A second call while a capture is running returns at once and does nothing.
        if (photoInProgress) return
        photoInProgress = true

        // The location check runs on the calling thread; the capture runs on the IO dispatcher.
        liveViewService.checkShouldSaveLocation(showLocationDialog)
        viewModelScope.launch(Dispatchers.IO) {
            val capturePhotoResult = cameraService.takePhoto(overlayListener)
            // Storing the capture result keeps the connection fields and resets the other UI
            // fields to their defaults.
            updateUiState(
                currentCameraIdentity = mutableUiState.value.currentCameraIdentity,
                isCameraConnected = mutableUiState.value.isConnectedToCamera,
                discoveryMode = mutableUiState.value.discoveryMode,
                capturePhotoResult = capturePhotoResult
            )
            // Only failures are emitted. Because emit waits for current collectors,
            // photoInProgress is cleared only after they have taken the error.
            if (capturePhotoResult != WelreRaCameraProvider.CapturePhotoResult.SUCCESS) {
                mutableSavePhotoErrors.emit(capturePhotoResult)
            }
            photoInProgress = false
        }
    }

    fun onActivityStart() {
        // Cancels whatever pendingJob holds and resets activeFlag each time the activity starts.
        activityStarted = true
        pendingJob?.cancel()
        activeFlag.set(false)
    }

    fun onActivityStop() {
        // Hides the survey notification for this state; Bluetooth/Wi-Fi listening is stopped in a
        // coroutine, after this method returns.
        activityStarted = false
        mutableSurveyState.update {
            it.copy(showSurveyNotification = false)
        }
        viewModelScope.launch {
            blueToothWifiStateService.stopListening()
        }
    }

    fun discoverCameraAndConnect(
        appCompatActivity: AppCompatActivity,
        welreRaCameraInfoReceivedListener: LiveViewProvider.WelreRaCameraInfoReceivedListener? = null,
        streamDataListener: StreamDataListener? = null,
        overlayListener: WelreRaCameraProvider.OverlayListener,
        errorHandlingListener: WelreRaCameraProvider.ErrorHandlingListener? = null,
        cameraIdentity: CameraIdentity? = null,
        scanOnlyOnUsb: Boolean = false
    ) {
        // Example: scanOnlyOnUsb true gives USB_ONLY, and false gives USBANDWIRELESS.
        val newDiscoveryMode = when (scanOnlyOnUsb) {
            true -> DiscoveryMode.USB_ONLY
            else -> DiscoveryMode.USBANDWIRELESS
        }

        // A repeat request for the mode already running is ignored unless it names a camera.
        // Example: USB_ONLY while already USB_ONLY with no identity returns, while the same call
        // with an identity goes on to connect.
        if (uiState.value.discoveryMode == newDiscoveryMode && cameraIdentity == null) {
            return
        }

        // Stored on the current state object without emitting a new state.
        mutableUiState.value.discoveryMode = newDiscoveryMode

        // The camera service takes the stream listener before the camera-info listener, which is
        // the reverse of this method's parameter order.
        cameraService.discoverCameraAndConnect(
            appCompatActivity,
            streamDataListener,
            welreRaCameraInfoReceivedListener,
            overlayListener,
            errorHandlingListener,
            cameraIdentity,
            scanOnlyOnUsb
        )
    }

    fun onCameraConnected(
        context: Context?,
        welreRaFirmwareVersion: String?
    ) {
        // Bluetooth/Wi-Fi listening is stopped only for cameras that are not wireless.
        if (cameraService.flirCamera.isWelreRaWirelessCamera().not()) {
            blueToothWifiStateService.stopListening()
        }

        // Battery is reset to -1 with no charging state until the battery service reports;
        // registering this view model next makes those reports arrive in onBatteryStatsChange.
        updateCameraState(batteryPercentage = -1, chargingState = null, cameraConnected = true)

        batteryService.apply {
            setBatteryStatsChangeListener(this@LiveViewViewModel)
        }

        // Start checking for low signal if last connection type was wireless.
        cameraService.serialNumber?.let { serialNumber ->
            if (settingsService.loadLastConnectedCameraConnectionType().isWirelessCamera()) {
                // Runs only when the camera has a serial number.
                startCheckingSignalStrength(serialNumber)
            }
            // The firmware check runs only with a serial number, a context and a firmware version;
            // the context is only tested for null and is not passed on.
            if (context != null && welreRaFirmwareVersion != null) {
                checkCameraFirmwareForUpdates(
                    welreRaFirmwareVersion = welreRaFirmwareVersion,
                    cameraSerialNr = serialNumber,
                    showUpdateDialog = true
                )
            }
        }
    }

    fun onCameraDisconnected() {
        // Resumes Bluetooth/Wi-Fi listening and marks the camera disconnected with an unknown
        // battery; the signal state is kept because it is not passed.
        blueToothWifiStateService.startToListenToBleAndWifiStateChanges(this)
        updateCameraState(batteryPercentage = -1, chargingState = null, cameraConnected = false)
        with(featureService) { onDeviceDisconnected() }
    }

    override fun onBluetoothOrWifiStateChanged(
        isBleEnabled: Boolean,
        isWifiEnabled: Boolean,
        startScan: Boolean
    ) {
        // Runs in a coroutine because both the connection query and emit suspend.
        viewModelScope.launch {
            // Discovering devices requires both WiFi and Bluetooth.
            // If any of them is not enabled, discovery is not started.
            if (startScan && isBleEnabled && isWifiEnabled) {
                // Requesting a scan goes through updateUiState, so it also resets every other UI
                // field.
                updateUiState(shouldScanForCameras = true)
            }
            // The connection status is queried when the state is built, not when the radio change
            // happened.
            val bleWifiState =
                BleWifiState(isBleEnabled, isWifiEnabled, cameraService.isCameraConnected())
            mutableBleWifiState.emit(bleWifiState)
        }
    }
}
