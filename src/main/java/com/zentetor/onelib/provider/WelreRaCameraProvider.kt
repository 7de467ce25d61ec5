/*
 * Connects this app to a thermal camera over USB or the camera's Wi-Fi, streams its frames and
 * turns each frame into live bitmaps, measurements and saved photos. discoverCameraAndConnect must
 * run first: it stores the activity's lifecycleScope, and every later launch uses that scope
 * through a null-safe call, so none of them runs without it. Discovery results lead to a USB
 * permission check, or to a Wi-Fi join that ends in onWifiStatus; both then reach
 * subscribeToCamera. Its success runs onCameraConnected and then, on an IO coroutine,
 * serialNumberRetrieved, which stores camera data and starts the stream. Each frame then arrives
 * in handleAndUpdateStream on the camera's thread, which applies settings, the measurement queues
 * filled from the UI thread, a pending photo request and the bitmap hand-off. disconnectCamera
 * reverses all of this and settles any photo still waiting.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.R
import com.zentetor.onelib.model.ConnectedCameraInfo
import com.zentetor.onelib.model.ConnectedCameraSettings
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.BitmapReceiver
import com.zentetor.onelib.service.CalibrationService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.ExternalStorageService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.supportlib.service.CameraConnectionListener
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper
import com.zentetor.supportlib.thermalsdk.helpers.StreamingViewHelper
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurement
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementSpot
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirUsbPermissionHandler
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirUsbPermissionListener
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.supportlib.thermalsdk.service.CameraDiscoverService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCameraService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCamerasWifiListener
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraLostAnalyticsListener
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.androidsdk.image.BitmapAndroid
import com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbPermissionHandler
import com.zentetor.thermalsdk.live.streaming.Streamer
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.thermalsdk.live.streaming.VividIrParameters
import com.zentetor.thermalsdk.log.ThermalLog
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import kotlin.math.roundToInt

/**
 * Log tag taken from the provider's simple class name.
 */
private val TAG = WelreRaCameraProvider::class.simpleName

/**
 * FLIR One camera provider implementation
 */
class WelreRaCameraProvider @Inject constructor(
    private val context: Context,
    private val calibrationService: CalibrationService,
    private val batteryService: BatteryService,
    private val featureService: FeatureService,
    private val cameraDiscoverService: CameraDiscoverService,
    internal val measurementsService: MeasurementsService,
    private val settingsService: SettingsService,
    private val connectToCameraService: ConnectToCameraService,
    private val locationService: LocationService,
    private val analyticsService: AnalyticsService,
    private val mixPanelAnalyticsService: MixPanelAnalyticsService,
    private val externalStorageService: ExternalStorageService,
    private val lambdaApiService: LambdaApiService,
    private val cloudUploadService: CloudUploadService,
    private val firmwareUpgradeService: FirmwareUpgradeService,
    private val unitConverterService: UnitConverterService,
    internal val internetConnectionService: InternetConnectionService,
    private val guidanceCacheService: GuidanceCacheService
) : WelreRaCameraService, FlirCamera.LivestreamListener, MeasurementsService.OnDragSpotListener,
    ConnectToCamerasWifiListener, InternetConnectionListener, WirelessCameraLostAnalyticsListener {

    private var recordingStopped = false

    /**
     * Receives each live bitmap; disconnectCamera clears it first, and serialNumberRetrieved only
     * starts the stream when it is set.
     */
    private var streamDataListener: StreamDataListener? = null
    private var errorHandlingListener: ErrorHandlingListener? = null
    private var bitmapReceiver: BitmapReceiver? = null
    private var irScaleListener: LiveViewService.IRScaleListener? = null
    /**
     * Public so callers can set or clear it directly; every call on it is null-safe, so discovery
     * and connection results are dropped while it is null.
     */
    var cameraInfoListener: LiveViewProvider.WelreRaCameraInfoReceivedListener? = null

    private var recordingStartTime : Long = 0
    /**
     * Set when serialNumberRetrieved runs; disconnectCamera subtracts it from the current time to
     * report the session length, then sets it back to 0.
     */
    private var connectionStartTime : Long = 0

    /**
     * Makes handleAndUpdateStream send the connected event once per discoverCameraAndConnect call,
     * on the first frame where the camera reports connected.
     */
    private var connectedSessionStarted = false
    /**
     * Null until discoverCameraAndConnect runs; with it null, connection, serial lookup, uploads
     * and analytics launches are all skipped.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * The wireless identity last handed to the Wi-Fi join; onWifiStatus subscribes to it on
     * success and retryConnectionToCamera reuses it.
     */
    private var pendingWifiIdentity: CameraIdentity? = null
    /**
     * Counts wireless connection failures passed to errorHandlingListener; reset to 0 once a
     * connection succeeds.
     */
    private var connectionRetries: Int = 0

    /**
     * The single camera wrapper used for connection, streaming and settings for the provider's
     * whole life.
     */
    override val flirCamera = FlirCamera()

    private var inHighGain = true

    /**
     * Supplies the overlay bitmap drawn into saved photos; replaced by takePicture and, when
     * non-null, by discoverCameraAndConnect.
     */
    private var overlayListener: OverlayListener? = null
    /**
     * Span of the current IR scale; tracked from the streamer while auto scale is on, otherwise
     * kept as last set.
     */
    override var minSpanTemperature = 0.0
        private set
    override var maxSpanTemperature = 0.0
        private set
    /**
     * Assigned only in startVideoRecording; processThermalFrame reads it only while recordingVideo
     * is true, which is set after the assignment.
     */
    private lateinit var videoOverlay: View
    /**
     * Palette applied to every frame in handleAndUpdateStream.
     */
    private var activePaletteIndex = 0
    private var recordingVideo = false

    private var layoutRotation: Orientation = Orientation.PORTRAIT
    private var manualRotationAngle: Int = 0

    /**
     * Empty means no connected session: disconnectCamera reports a session only when this is
     * non-empty and then empties it.
     */
    override var serialNumber = ""
        private set
    /**
     * Set by takePicture and consumed by the next frame; disconnectCamera clears it.
     */
    private var pictureRequested = false
    /**
     * Set by removeAllMeasurements and consumed by the next frame, which then strips all
     * measurements from that frame's image.
     */
    private var allMeasurementsRemoved = false

    /**
     * Fusion mode passed to applyImageSettings on every frame.
     */
    override var fusionMode = FlirFusionMode()

    // USB permission handling
    private val usbPermissionHandler = FlirUsbPermissionHandler()

    /**
     * When true, the next frame turns the streamer's auto scale off, so the min and max span stop
     * following the image.
     */
    private var irScaleLock = false


    /**
     * Holds the discovery and connection subscriptions; clear() in disconnectCamera disposes them
     * and leaves the composite usable for the next connection.
     */
    private val disposables = CompositeDisposable()
    /**
     * Queues filled on the UI thread and drained by the next frame; each list is its own lock.
     */
    private val removedMeasurements: ArrayList<WelreRaMeasurementItem> = ArrayList()
    private val addedMeasurements: ArrayList<WelreRaMeasurementItem> = ArrayList()
    /**
     * Told of connect (only once lifecycleScope is set) and of disconnect (on the main thread).
     */
    private val cameraConnectionListeners: ArrayList<CameraConnectionListener> = ArrayList()

    /**
     * FLIR USB permission listener
     */
    private val permissionListener = object : FlirUsbPermissionListener {
        // An unavailable device at request time makes it ask again with this same listener; every
        // other error is only logged.
        override fun onError(
            errorMessage: String,
            cameraIdentity: CameraIdentity?
        ) {
            Log.d(TAG, errorMessage)
            if (errorMessage == UsbPermissionHandler.UsbPermissionListener.ErrorType.DEVICE_UNAVAILABLE_WHEN_ASKED_PERMISSION.toString()) {
                if (cameraIdentity != null) {
                    usbPermissionHandler.requestWelreRaPermisson(
                        cameraIdentity,
                        context,
                        this
                    )
                }
            }
        }

        // A denial is only logged, so no connection follows until discovery reports the camera
        // again.
        override fun onPermissionDenied(cameraIdentity: CameraIdentity) {
            Log.d(TAG, "Permission Denied")
        }

        // A grant goes straight to connecting, the same step taken when permission was already
        // held.
        override fun onPermissionGranted(cameraIdentity: CameraIdentity) {
            connectToWelreRaUsbCamera(cameraIdentity)
        }
    }

    /**
     * Handle errors emitted by the camera discovery.
     *
     * @param throwable
     */
    private fun handleDiscoveryError(throwable: Throwable) {
        // Radio status is forwarded to the info listener, a second running discovery is stopped,
        // and any other error goes to crash reporting and the log.
        when (throwable) {
            is ErrorHandlingService.BleOrWifiEnabledStatus -> {
                cameraInfoListener?.onBluetoothOrWifiStateStatus(
                    throwable.isBleEnabled,
                    throwable.isWifiEnabled
                )
            }

            is ErrorHandlingService.SdkInterfaceAlreadyRunning -> {
                cameraDiscoverService.stopDiscovery()
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Handle the cameras found by the discovery: connect to a FLIR One USB camera if present,
     * otherwise report the FLIR One wireless cameras.
     *
     * @param cameraIdentities
     */
    private fun handleDiscoveryResult(cameraIdentities: ArrayList<CameraIdentity>?) {
        // A null or empty result clears the listener's camera list.
        if (!cameraIdentities.isNullOrEmpty()) {
            // A USB camera takes priority: when one is found, wireless cameras in the same result
            // are not reported.
            val usbCameraIdentity = cameraIdentities.firstOrNull { it.isWelreRaUsbCamera() }

            if (usbCameraIdentity != null) {
                // A USB identity failing this check ends handling without reporting anything.
                if (!usbPermissionHandler.isWelreRa(usbCameraIdentity)) {
                    return
                }

                if (usbPermissionHandler.hasWelreRaPermission(usbCameraIdentity, context)) {
                    connectToWelreRaUsbCamera(usbCameraIdentity)
                    return
                }

                // Connection then continues from permissionListener once the user answers.
                usbPermissionHandler.requestWelreRaPermisson(usbCameraIdentity, context, permissionListener)
                return
            }

            // Only wireless identities are passed on, for the user to choose from.
            val wirelessCameras = cameraIdentities.filterTo(ArrayList()) { it.isWelreRaWirelessCamera() }
            cameraInfoListener?.onFlirWirelessCamerasFound(wirelessCameras)
            return
        }

        cameraInfoListener?.onCameraIdentitiesCleared()
    }

    /**
     * Log the camera connected event to Mixpanel.
     */
    private fun mixPanelCameraConnectedEvent() {
        mixPanelAnalyticsService.eventCameraConnected(
            ConnectedCameraInfo(
                flirCamera.getWelreRaCameraType().toString(),
                flirCamera.getWelreRaConnectionType().toString(),
                flirCamera.getFirmwareVersion() ?: "null",
                serialNumber
            )
        )
    }

    /**
     * Notify listeners that the camera is connected and continue with the connection setup.
     */
    private fun onCameraConnected() {
        // A successful connection resets the count, so the next failure is reported as retry 1.
        connectionRetries = 0

        // Listeners hear of the connection only once discoverCameraAndConnect has set a scope.
        if (lifecycleScope != null) {
            for (listener in cameraConnectionListeners) {
                listener.onCameraConnected()
            }
        }

        // While firmware is upgrading, the serial lookup is skipped, so settings, streaming and
        // the setup that follows do not run.
        if (!firmwareUpgradeService.isUpgrading()) {
            lifecycleScope?.launch(Dispatchers.IO) {
                // The serial is read off the main thread; a null serial stops setup here.
                flirCamera.getSerialNumber()?.let { serialNumberRetrieved(it) }
            }
        }
    }

    /**
     * Store the connected camera's data and start streaming.
     *
     * @param serialNumber
     */
    private fun serialNumberRetrieved(serialNumber: String) {
        // Called on an IO coroutine; discovery stops because a camera is now in use.
        cameraDiscoverService.stopDiscovery()

        if (flirCamera.isWelreRaWirelessCamera()) {
            // The saved connection type later decides, in onCameraDisconnected, whether a drop is
            // counted as a wireless failure.
            settingsService.saveLastConnectedCameraConnectionType(SettingsService.F1CameraConnectionType.Wireless)
        } else {
            settingsService.saveLastConnectedCameraConnectionType(SettingsService.F1CameraConnectionType.Wired)
        }

        featureService.setFeatureSet(flirCamera.getWelreRaCameraType())
        // Session timing starts here, so the time spent connecting is not counted.
        connectionStartTime = System.currentTimeMillis()
        this.serialNumber = serialNumber

        val firmwareVersion = flirCamera.getFirmwareVersion() ?: "null"

        settingsService.setWelreRaCameraSerialNumber(this.serialNumber, flirCamera.getWelreRaCameraType())
        settingsService.saveFirmwareVersion(firmwareVersion)

        // Refreshed here and again by changeTempRange, which re-applies the saved range two lines
        // below.
        inHighGain = flirCamera.isInHighGain()
        calibrationService.onDeviceConnected(flirCamera)
        batteryService.onDeviceConnected(flirCamera)
        changeTempRange(settingsService.loadSelectedTempRangeIndex())

        // A saved flag makes this one-time event go out only on the first connection ever recorded
        // in settings.
        if (!settingsService.loadOneTimeCameraConnected()) {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            analyticsService.eventOneTimeCameraConnected(
                flirCamera.getBatteryPercentage(),
                firmwareVersion,
                this.serialNumber,
                androidId!!
            )
            settingsService.saveOneTimeCameraConnected()
        }

        // With a stream listener the stream starts now; without one only the feature set is
        // refreshed and the connected event sent directly, since handleAndUpdateStream would not
        // run to send it.
        if (streamDataListener != null) {
            // Rebooting applies only when the camera lists no streams and no upgrade is running;
            // during an upgrade the stream is started anyway.
            if (flirCamera.camera.getStreams().isEmpty() && !firmwareUpgradeService.isUpgrading()) {
                // no streams available, reboot the camera into operational mode
                FirmwareUpdateHelper.from(flirCamera.camera.getRemoteControl())
                    ?.rebootIntoOperationalMode({ }, { })
            } else {
                identifyFeatures()
                flirCamera.startStream()
            }
        } else {
            identifyFeatures()
            lifecycleScope?.launch(Dispatchers.Main) {
                mixPanelCameraConnectedEvent()
            }
        }

        // The live view is told of the connection (with the firmware version) once the internet
        // route suits the camera.
        lifecycleScope?.launch(Dispatchers.Main) {
            ConnectionSetupCoroutine(this@WelreRaCameraProvider, firmwareVersion).run()
        }
    }

    /**
     * Set the feature set of the connected camera on the UI thread.
     */
    private fun identifyFeatures() {
        // Posted to the main looper, as the caller runs on an IO coroutine; this repeats the
        // feature set already stored in serialNumberRetrieved.
        Handler(Looper.getMainLooper()).post {
            featureService.setFeatureSet(flirCamera.getWelreRaCameraType())
        }
    }

    /**
     * Connect to the Wi-Fi network of a wireless camera.
     *
     * @param cameraIdentity
     */
    private suspend fun tryToConnectToWifiCamera(cameraIdentity: CameraIdentity) {
        // Stored before joining so onWifiStatus can subscribe to this identity once the network is
        // up.
        pendingWifiIdentity = cameraIdentity

        // A wireless identity must carry camera details; the SSID is saved as the last one used
        // before the join begins.
        val cameraDetails = cameraIdentity.cameraDetails!!
        val ssid = cameraDetails.ssid

        settingsService.saveLastUsedSSID(ssid)
        // The provider is passed for both listener roles, so the join's outcome arrives in
        // onWifiStatus.
        connectToCameraService.connectToWifiNetwork(context, this, this, cameraDetails)
    }

    /**
     * Attempt connection to camera by identity.
     *
     * @param cameraIdentity
     */
    private fun connectToWelreRaUsbCamera(cameraIdentity: CameraIdentity) {
        // Registering the stream listener first means frames from this connection reach
        // handleAndUpdateStream.
        flirCamera.setLiveStreamListener(this)
        lifecycleScope?.launch(Dispatchers.IO) {
            // Wireless identities go through the Wi-Fi join first; any other identity is connected
            // directly.
            if (cameraIdentity.isWelreRaWirelessCamera()) {
                tryToConnectToWifiCamera(cameraIdentity)
            } else {
                disposables.add(subscribeToCamera(cameraIdentity))
            }
        }
    }

    /**
     * Add camera connection listener
     */
    override fun addCameraConnectionListener(cameraConnectionListener: CameraConnectionListener) {
        cameraConnectionListeners.add(cameraConnectionListener)
    }

    /**
     * Log current live view settings
     *
     * @param thermalImage
     */
    private fun logLiveViewSettings(thermalImage: BaseThermalImage) {
        mixPanelAnalyticsService.eventLiveViewSettingsChanged(
            ConnectedCameraSettings(
                measurementSpots = thermalImage.getSpotMeasurements().size
            )
        )
    }

    /**
     * Runs for every frame, so a mode changed in settings applies from the next frame.
     */
    private fun applyVividIrParameters(streamer: ThermalStreamer) {
        // set default vivid parameters
        val vividIrParameters: VividIrParameters
        val vividIrMode = settingsService.loadVividIrMode()

        when (vividIrMode) {
            // Quality mode upscales with super resolution at high latency; performance mode uses
            // trilateral upscaling at low latency, and the third argument is true only in quality
            // mode.
            WelreRaImageSettingsList.VividIrMode.QUALITY_MODE -> {
                vividIrParameters = VividIrParameters(
                    VividIrParameters.Upscale.SUPER_RESOLUTION,
                    VividIrParameters.Latency.LATENCY_HIGH,
                    true
                )
            }

            WelreRaImageSettingsList.VividIrMode.PERFORMANCE_MODE -> {
                // use the low latency trilateral setting to achieve the best performance
                vividIrParameters = VividIrParameters(
                    VividIrParameters.Upscale.TRILATERAL,
                    VividIrParameters.Latency.LATENCY_LOW,
                    false
                )
            }
        }

        streamer.setVividIrParameters(vividIrParameters)
    }

    /**
     * Starts at 0.1, replaced by setMsxAlignment and pushed to the camera at the start of every
     * frame.
     */
    private var msx_alignment = 0.1

    /**
     * Calibrate flir camera
     *
     */
    override fun calibrateCamera() {
        calibrationService.forceCalibration()
    }

    /**
     * Change temperature range
     *
     * @param tempRangeIndex is the index of the desired temperature range (refer to the temperature ranges spinner)
     */
    override fun changeTempRange(tempRangeIndex: Int) {
        // The gain state is read back because changing the range can switch the camera's gain.
        flirCamera.setTempRange(tempRangeIndex)
        inHighGain = flirCamera.isInHighGain()
    }

    /**
     * Connect to camera.
     *
     * @param cameraIdentity
     */
    private fun subscribeToCamera(cameraIdentity: CameraIdentity): Disposable {
        // Connection runs on the IO scheduler; success continues in onCameraConnected and failure
        // asks the info listener to scan again.
        return connectToCameraService.connectToCamera(
            flirCamera.camera,
            cameraIdentity.identity,
            this
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onCameraConnected() },
                {
                    it.printStackTrace()
                    cameraInfoListener?.onCameraDisconnected(shouldScanForCameras = true)
                }
            )
    }

    /**
     * Disconnect camera
     *
     * @param restartDiscovery - will attempt to restart discovery after disconnect.
     * @param removeCameraDisconnectListener - will remove disconnect listener if true
     */
    override fun disconnectCamera(
        restartDiscovery: Boolean,
        removeCameraDisconnectListener: Boolean
    ) {
        // Dropping the stream listener first stops frames from reaching the live view while the
        // connection is torn down.
        streamDataListener = null

        if (removeCameraDisconnectListener) {
            removeCameraDisconnectListener()
        }

        connectToCameraService.tryDisconnectFromCamerasWifi(flirCamera.camera)
        // This also disposes the discovery subscription and any pending connection subscription.
        disposables.clear()

        irScaleListener = null

        StreamingViewHelper.resetInitialBadFrames()

        // A non-empty serial means serialNumberRetrieved ran; for example, connected at 1000 ms
        // and disconnected at 61000 ms reports 60000 ms.
        if (serialNumber.isNotEmpty()) {
            analyticsService.eventCameraConnectionSession(
                serialNumber,
                settingsService.loadLastConnectedCameraTypeName(),
                System.currentTimeMillis() - connectionStartTime
            )

            serialNumber = ""
            connectionStartTime = 0
        }

        // A photo still waiting is answered with UNKNOWN_ERROR so a suspended takePhoto resumes
        // instead of waiting on a frame that will not come.
        pictureRequested = false
        capturePhotoListener?.onPhotoCaptured(CapturePhotoResult.UNKNOWN_ERROR)
        capturePhotoListener = null

        // Posted to the main looper because this may run on a camera callback thread and the
        // listeners and touch view belong to the UI.
        Handler(Looper.getMainLooper()).post {
            for (listener in cameraConnectionListeners) {
                listener.onCameraDisconnected()
            }

            measurementsService.unregisterTouchView()
            measurementsService.clearMeasurements()
        }

        stopDiscovery()
        batteryService.onDeviceDisconnected()

        // The camera is disconnected only after discovery stops and the battery service is told,
        // and the info listener is told last.
        flirCamera.disconnect()

        cameraInfoListener?.onCameraDisconnected(restartDiscovery)
    }

    /**
     * Start discovering and connecting to camera if available.
     * Give an already discovered camera identity to bypass discovery.
     *
     * @param appCompatActivity
     * @param streamDataListener
     * @param welreRaCameraInfoReceivedListener
     * @param overlayListener
     * @param errorHandlingListener
     * @param cameraIdentity
     * @param scanOnlyOnUsb
     */
    override fun discoverCameraAndConnect(
        appCompatActivity: AppCompatActivity,
        streamDataListener: StreamDataListener?,
        welreRaCameraInfoReceivedListener: LiveViewProvider.WelreRaCameraInfoReceivedListener?,
        overlayListener: OverlayListener?,
        errorHandlingListener: ErrorHandlingListener?,
        cameraIdentity: CameraIdentity?,
        scanOnlyOnUsb: Boolean
    ) {
        // Both listeners are replaced even when null, while a null overlay listener keeps the
        // previous one.
        this.streamDataListener = streamDataListener
        cameraInfoListener = welreRaCameraInfoReceivedListener

        this.errorHandlingListener = errorHandlingListener
        overlayListener?.let { this.overlayListener = it }

        lifecycleScope = appCompatActivity.lifecycleScope
        // Reset so the first connected frame of this session sends the connected event again.
        connectedSessionStarted = false

        // With no identity, discovery always scans USB, never the network, and scans Bluetooth
        // unless scanOnlyOnUsb is set.
        if (cameraIdentity == null) {
            // Start scanning for all cameras
            disposables.add(
                cameraDiscoverService
                    .startDiscovery(
                        appCompatActivity,
                        onNetwork = false,
                        onUsb = true,
                        onBluetooth = !scanOnlyOnUsb
                    )
                    .subscribe(
                        { handleDiscoveryResult(it) },
                        { handleDiscoveryError(it) }
                    )
            )
        } else if (cameraIdentity.isWelreRaWirelessCamera()) {
            // Select discovered camera
            connectToWelreRaUsbCamera(cameraIdentity)
        }
    }

    /**
     * Both the image and the scale image are needed; a frame missing either produces no callbacks.
     */
    private fun processThermalFrame(streamer: ThermalStreamer) {
        val thermalImage = streamer.getImage()
        val scaleImage = streamer.getScaleImage()

        if (thermalImage != null && scaleImage != null) {
            try {
                val thermalImageBitmap =
                    BitmapAndroid.createBitmap(thermalImage).getBitMap()

                val scaleImageBitmap =
                    BitmapAndroid.createBitmap(scaleImage).getBitMap()

                if (thermalImageBitmap != null && scaleImageBitmap != null) {
                    // Each live frame goes to the stream listener before the scale and recording
                    // hand-offs.
                    streamDataListener?.onNewLiveImage(thermalImageBitmap)

                    if (streamer.isAutoScale()) {
                        // keep track of the current scale range if the scale is autoadjust..
                        setMinMaxTempRange(streamer.scaleRangeMin.value, streamer.scaleRangeMax.value)
                    }

                    // With auto scale off, the listener gets the span last stored rather than one
                    // read from this frame.
                    irScaleListener?.onIRScaleImageReceiver(
                        scaleImageBitmap,
                        minSpanTemperature,
                        maxSpanTemperature
                    )

                    // While recording, each frame is also handed over with the overlay view set in
                    // startVideoRecording.
                    if (recordingVideo) {
                        bitmapReceiver?.onBitmapReceived(thermalImageBitmap, videoOverlay)
                    }
                }
            } catch (e: IllegalArgumentException) {
                // A frame that fails bitmap conversion is logged and skipped, and streaming
                // continues.
                ThermalLog.e(TAG, "Exception while streaming: $e")
            }
        }
    }

    /**
     * Remove camera connection listener
     *
     * @param cameraConnectionListener
     */
    override fun removeCameraConnectionListener(cameraConnectionListener: CameraConnectionListener) {
        cameraConnectionListeners.remove(cameraConnectionListener)
    }

    /**
     * Remove camera disconnect listener
     *
     */
    override fun removeCameraDisconnectListener() {
        connectToCameraService.removeCameraDisconnectListener()
    }

    /**
     * Remove camera info listener
     *
     */
    override fun removeCameraInfoReceivedListener() {
        cameraInfoListener = null
    }

    /**
     * Restore measurements from list of camera measurements
     *
     * @param measurements
     */
    override fun restoreMeasurements(measurements: ArrayList<FlirMeasurement>) {
        // Each restored spot is placed at its stored initial percentages.
        for (measurement in measurements) {
            // Only spot measurements are restored and other kinds are skipped. This provider is
            // passed as the drag listener, so moved spots are saved through onDragSpotFinished;
            // each restored spot is saved again once placed, as loading the list emptied the saved
            // ones.
            if (measurement.isSpot()) {
                val spot = measurement as FlirMeasurementSpot

                measurementsService.addSpotMeasurement(
                    measurement.getId(),
                    measurement.getDraggable(),
                    null,
                    spot.xInitialPercentage,
                    spot.yInitialPercentage,
                    this
                ) { measurementsService.onDragMeasurementFinished(it) }
            }
        }
    }

    /**
     * Attempt to retry connecting to camera.
     *
     */
    override fun retryConnectionToCamera() {
        // Does nothing unless a Wi-Fi join was attempted; the stored identity is wireless, so the
        // retry repeats the Wi-Fi join.
        pendingWifiIdentity?.let {
            connectToWelreRaUsbCamera(it)
        }
    }

    /**
     * Set minimum and maximum temperatures.
     *
     * @param min
     * @param max
     */
    override fun setMinMaxTempRange(min: Double, max: Double) {
        // No checks here; setMinMaxTempRangeWithBoundaries is the clamping variant.
        minSpanTemperature = min
        maxSpanTemperature = max
    }

    /**
     * Sets min and max - ensures consistency with boundary - when updating temperatureRanges
     *
     * @param min
     * @param max
     */
    override fun setMinMaxTempRangeWithBoundaries(
        min: Double,
        max: Double
    ) {
        // The camera's ranges are read in the current unit, and at least one must exist because
        // index 0 is read unconditionally.
        val currentTemperatureRangeIndex = settingsService.loadSelectedTempRangeIndex()
        val currentTemperatureUnit = settingsService.getCurrentTemperatureUnit()
        val tempRangesList: ArrayList<Pair<Double, Double>> =
            flirCamera.getTempRangesListOfPairs(currentTemperatureUnit)

        val tempRangeDefault = tempRangesList[0]
        val minTempDefault = tempRangeDefault.first
        val maxTempDefault = tempRangeDefault.second

        val minTemperature: Double
        val maxTemperature: Double


        if (tempRangesList.size > 1) {
            val tempRangeFrz = tempRangesList[1]
            val minTempFrz = tempRangeFrz.first
            val maxTempFrz = tempRangeFrz.second

            // Index 0 clamps to the first range and index 1 to the second; for example, with range
            // 0 of (-20, 120), a request of (-30, 150) is stored as (-20, 120).
            when (currentTemperatureRangeIndex) {
                0 -> {
                    minTemperature = min.coerceIn(minTempDefault, maxTempDefault)
                    maxTemperature = max.coerceIn(minTempDefault, maxTempDefault)
                }
                1 -> {
                    minTemperature = min.coerceIn(minTempFrz, maxTempFrz)
                    maxTemperature = max.coerceIn(minTempFrz, maxTempFrz)
                }

                else -> {
                    // keep the given min max values
                    minTemperature = min
                    maxTemperature = max
                }
            }
        } else {
            // With a single range only index 0 is clamped, and any other index keeps the given
            // values.
            if (currentTemperatureRangeIndex == 0) {
                // enforce default range
                minTemperature = min.coerceIn(minTempDefault, maxTempDefault)
                maxTemperature = max.coerceIn(minTempDefault, maxTempDefault)
            } else {
                // keep the given min max values
                minTemperature = min
                maxTemperature = max
            }
        }

        setMinMaxTempRange(minTemperature, maxTemperature)
    }


    /**
     * Set MSX Alignment from the given value (0.1 default alignment)
     *
     * @param value
     */
    override fun setMsxAlignment(value: Float) {
        // The input maps as 1 / (10 - 9.9 * value): 0 gives 0.1, 0.5 gives about 0.198 and 1 gives
        // about 10, with small drift from the float-to-double conversion.
        val nominalRed = 0.1f.toDouble()
        val nominalLow = 0
        val newRedMax = 10.0
        val newLowMax = 10.0

        val msx_alignment_value = nominalRed * newRedMax
        val msx_closest_value =
            msx_alignment_value /
                    ((nominalRed - newRedMax) * value - (nominalLow - newLowMax))

        // Stored only; the camera receives it at the start of the next frame.
        msx_alignment = msx_closest_value
    }

    /**
     * Set stream and ir scale listeners
     *
     * @param streamDataListener
     * @param irScaleListener
     */
    override fun setStreamListeners(
        streamDataListener: StreamDataListener?,
        irScaleListener: LiveViewService.IRScaleListener?
    ) {
        // Either listener may be null, which stops that kind of callback.
        this.streamDataListener = streamDataListener
        this.irScaleListener = irScaleListener
    }

    /**
     * Start video recording, delivering frames to the given bitmap receiver
     *
     * @param bitmapReceiver
     * @param overlayView
     */
    override fun startVideoRecording(
        bitmapReceiver: BitmapReceiver,
        overlayView: View
    ) {
        // Auto calibration is paused while recording and re-enabled by stopVideoRecording.
        calibrationService.setAutoCalibrate(false)
        videoOverlay = overlayView
        this.bitmapReceiver = bitmapReceiver

        // The overlay and receiver are set before this flag, so processThermalFrame never sees the
        // flag without them.
        recordingVideo = true
        recordingStartTime = System.currentTimeMillis()
    }

    /**
     * Stop discovering.
     */
    override fun stopDiscovery() {
        cameraDiscoverService.stopDiscovery()
    }

    /**
     * Stop video recording - upload the video file if auto upload is enabled.
     *
     * @param filePath
     */
    override fun stopVideoRecording(filePath: String) {
        // Stopping the flag first ends frame hand-off before the receiver is cleared.
        recordingVideo = false
        bitmapReceiver = null
        calibrationService.setAutoCalibrate(true)
        recordingStopped = true

        // Upload happens only with auto upload on and a logged-in user, and is skipped when no
        // scope is set.
        if (settingsService.loadAutoUpload() && lambdaApiService.isUserLoggedIn()) {
            lifecycleScope?.launch(Dispatchers.IO) {
                cloudUploadService.uploadVideo(filePath)
            }
        }
    }

    /**
     * Take picture.
     *
     * @param overlayListener
     */
    fun takePicture(overlayListener: OverlayListener) {
        // This only records the request and the overlay source; the next frame takes the picture
        // (handleAndUpdateStream). pictureRequested is also cleared on disconnect.
        this.overlayListener = overlayListener
        pictureRequested = true
    }

    /**
     * Requests a picture and suspends until the frame handler reports the capture result through
     * [capturePhotoListener].
     */
    override suspend fun takePhoto(overlayListener: OverlayListener): CapturePhotoResult =
        suspendCancellableCoroutine { continuation ->
            capturePhotoListener?.onPhotoCaptured(CapturePhotoResult.UNKNOWN_ERROR)
            // An earlier waiting capture was just answered with UNKNOWN_ERROR; the new listener
            // resumes only while the caller is still active, so a cancelled call is not resumed.
            capturePhotoListener = CapturePhotoListener { result -> if (continuation.isActive) continuation.resume(result) }
            takePicture(overlayListener)
        }

    /**
     * Holds at most one waiting capture; the frame that takes the picture, or disconnectCamera,
     * answers it and clears it.
     */
    var capturePhotoListener: CapturePhotoListener? = null

    /**
     * Saves the frame's image, with the overlay drawn in, into the gallery and queues it for upload
     * when auto upload is on and a user is logged in.
     */
    private fun capturePhoto(image: BaseThermalImage): CapturePhotoResult {
        // Without an overlay bitmap nothing is saved.
        val overlayBitmap = overlayListener?.getOverlayBitmap() ?: return CapturePhotoResult.OVERLAY_BITMAP_ERROR
        // Guidance tags are saved with the photo only while guidance is active.
        val guidanceTags = if (guidanceCacheService.isGuidanceActive()) guidanceCacheService.getGuidanceTagsBeforeFaultInspection() else null
        val savedPath = try {
            // Saving runs on the frame's thread with the capture rotation and, when allowed, the
            // location; any exception becomes THERMAL_IMAGE_SAVE_ERROR.
            image.saveAs(context, layoutRotation.captureRotation, getLocation(), overlayBitmap, guidanceTags)
        } catch (exception: Exception) {
            return CapturePhotoResult.THERMAL_IMAGE_SAVE_ERROR
        }
        // Each step returns its own error, so the first failure stops the rest and no upload is
        // queued.
        if (externalStorageService.saveFromInternalToExternalStorage(savedPath).isFailure) {
            return CapturePhotoResult.SAVE_FROM_INTERNAL_STORAGE
        }
        if (settingsService.loadAutoUpload() && lambdaApiService.isUserLoggedIn()) {
            lifecycleScope?.launch(Dispatchers.IO) {
                // The path queued for upload comes from FileUtils.getSavedFilePath applied to the
                // saved path.
                cloudUploadService.addToUploadQueue(FileUtils.getSavedFilePath(savedPath))
            }
        }
        return CapturePhotoResult.SUCCESS
    }

    /**
     * Functional interface, so takePhoto can supply the resuming callback as a lambda.
     */
    fun interface CapturePhotoListener {
        fun onPhotoCaptured(result: CapturePhotoResult)
    }

    /**
     * Unregister touch view - for handeling touch gestures.
     *
     */
    override fun unregisterTouchView() {
        measurementsService.unregisterTouchView()
    }

    /**
     * Get current battery charging percentage.
     */
    override val batteryPercentage: Int
        get() = flirCamera.getBatteryPercentage()

    /**
     * Get current location.
     */
    override fun getLocation(): Location? {
        // Returns null unless the user allows storing the location, so photos carry no location
        // then.
        return if (settingsService.loadShouldStoreLocation()) locationService.getCurrentLocation() else null
    }

    /**
     * Get current live stream handle and update current live stream
     *
     * @param streamer
     */
    @Synchronized
    override fun handleAndUpdateStream(streamer: Streamer) {
        // @Synchronized keeps frames from overlapping on this instance; the current alignment and
        // scale lock are applied before the update.
        flirCamera.setMSXAlignment(msx_alignment)

        val thermalStreamer = streamer as ThermalStreamer

        thermalStreamer.setRenderScale(true)
        // A locked scale turns auto scale off, so processThermalFrame stops tracking the span.
        thermalStreamer.isAutoScale = !irScaleLock

        applyVividIrParameters(thermalStreamer)

        // The streamer is updated before image settings and measurements are applied, so this
        // frame's image is the one edited.
        thermalStreamer.update()

        // Auto calibration for this frame follows whether the camera is charging.
        val autoCalibrate = flirCamera.isCharging
        // Unit and emissivity are read from settings on every frame, so changes apply from the
        // next frame.
        flirCamera.temperatureUnit = settingsService.getCurrentTemperatureUnit()
        flirCamera.emissivity = settingsService.loadEmissivityValue()

        thermalStreamer.withThermalImage { thermalImage ->
            flirCamera.applyImageSettings(thermalImage, activePaletteIndex, fusionMode, autoCalibrate)
            val image = BaseThermalImage(thermalImage)
            // The measurements queued from the list since the last frame are taken under the
            // queue's lock and emptied, so each item applies once, added ones before removed ones.
            val added = synchronized(addedMeasurements) { ArrayList(addedMeasurements).also { addedMeasurements.clear() } }
            val removed = synchronized(removedMeasurements) { ArrayList(removedMeasurements).also { removedMeasurements.clear() } }
            for (addMeasurement in added) {
                when (addMeasurement.measurementItemType) {
                    // A spot is saved with its place once its view is laid out.
                    WelreRaMeasurementItemType.SPOT -> measurementsService.addSpotMeasurement(
                        addMeasurement.measurementItemID, !featureService.isOnlySingleSpot(), image,
                        dragSpotListener = this, onDone = { measurementsService.onDragMeasurementFinished(it) }
                    )
                    WelreRaMeasurementItemType.HOTSPOT -> {
                        settingsService.addHotSpot()
                        measurementsService.addHotSpot(addMeasurement.measurementItemID, image, null)
                    }
                    WelreRaMeasurementItemType.COLDSPOT -> {
                        settingsService.addColdSpot()
                        measurementsService.addColdSpot(addMeasurement.measurementItemID, image, null)
                    }
                    else -> Unit
                }
            }
            for (removeMeasurement in removed) {
                when (removeMeasurement.measurementItemType) {
                    WelreRaMeasurementItemType.SPOT -> {
                        settingsService.removeSpotMeasurement(removeMeasurement.measurementItemID)
                        measurementsService.removeSpotMeasurement(removeMeasurement.measurementItemID, image)
                    }
                    // Turning one extreme off keeps the other as the full-image rectangle has it.
                    WelreRaMeasurementItemType.HOTSPOT -> {
                        settingsService.removeHotSpot(removeMeasurement.measurementItemID)
                        measurementsService.changeBoxMeasurement(removeMeasurement.measurementItemID, image, false, false,
                            image.hasColdSpot(image.getFirstFullImageRectangleIndex()), true)
                    }
                    WelreRaMeasurementItemType.COLDSPOT -> {
                        settingsService.removeColdSpot(removeMeasurement.measurementItemID)
                        measurementsService.changeBoxMeasurement(removeMeasurement.measurementItemID, image, false,
                            image.hasHotSpot(image.getFirstFullImageRectangleIndex()), false, true)
                    }
                    else -> Unit
                }
            }
            // Runs after the queued adds and removes, so a remove-all also clears items added for
            // this frame.
            if (allMeasurementsRemoved) {
                allMeasurementsRemoved = false
                image.removeAllMeasurements()
            }
            // Drawing errors are printed and swallowed, so the frame and a requested picture still
            // go on.
            try {
                measurementsService.drawActiveMeasurements(image, true) {}
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // A requested picture is taken from this frame, with its measurements; its result
            // ends takePhoto's wait.
            if (pictureRequested) {
                pictureRequested = false
                capturePhotoListener?.onPhotoCaptured(capturePhoto(image))
                capturePhotoListener = null
            }
        }

        // Bitmaps are produced after the measurements are drawn, so live frames include them.
        processThermalFrame(thermalStreamer)

        // The connected event is sent once per session, from the first frame where the camera
        // reports connected.
        if (!connectedSessionStarted && flirCamera.isConnected) {
            connectedSessionStarted = true

            lifecycleScope?.launch(Dispatchers.IO) {
                mixPanelCameraConnectedEvent()
            }
        }
    }

    /**
     * Check if flir camera is connected.
     */
    override fun isCameraConnected(): Boolean {
        return flirCamera.isConnected
    }

    /**
     * Check if flir camera is discovering.
     */
    override fun isDiscovering(): Boolean {
        return cameraDiscoverService.isDiscovering()
    }

    /**
     * Callback when a camera has disconnected
     *
     * @param errorCode
     * @param disconnectedByUser
     */
    override fun onCameraDisconnected(errorCode: ErrorCode?, disconnectedByUser: Boolean) {
        // A wireless drop not caused by the user or an upgrade raises the retry count and reports
        // it; for example, two such drops report 1 and then 2.
        if (settingsService.loadLastConnectedCameraConnectionType().isWirelessCamera()) {
            if (!disconnectedByUser && !firmwareUpgradeService.isUpgrading()) {
                errorHandlingListener?.onErrorThrown(++connectionRetries)
            }
        }

        // Wired drops always tear down and restart discovery; wireless drops do so only when no
        // upgrade is running, so an upgrade's reboot keeps the session.
        if (settingsService.loadLastConnectedCameraConnectionType().isWiredCamera() ||
            (settingsService.loadLastConnectedCameraConnectionType()
                .isWirelessCamera() && !firmwareUpgradeService.isUpgrading())) {
            disconnectCamera(true)
        }
    }

    override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
        // route internet traffic over mobile data while connected to a wireless camera
        if (isCameraConnected() && flirCamera.isWelreRaWirelessCamera()) {
            // The flags passed in are not read; only the camera's state decides.
            internetConnectionService.forceMobileDataInternetConnection()
        }
    }

    /**
     * Callback when dragging a spot measurement has finished.
     *
     * @param spotMeasurementId
     * @param xPosPercent
     * @param yPosPercent
     */
    override fun onDragSpotFinished(
        spotMeasurementId: Long,
        xPosPercent: Float,
        yPosPercent: Float
    ) {
        // The last argument tells settings whether several spots are allowed.
        settingsService.spotMeasurementUpdated(
            spotMeasurementId,
            xPosPercent,
            yPosPercent,
            !featureService.isOnlySingleSpot()
        )
    }

    /**
     * Collect added and removed measurement items (on the UI thread) for the next frame, which
     * applies them to its image (on the camera's thread)
     *
     * @param welreRaMeasurementItem
     */
    override fun onMeasurementAdded(welreRaMeasurementItem: WelreRaMeasurementItem) {
        synchronized(addedMeasurements) { addedMeasurements.add(welreRaMeasurementItem) }
    }

    /**
     * Read by the next frame under the same list lock.
     */
    override fun onMeasurementRemoved(welreRaMeasurementItem: WelreRaMeasurementItem) {
        synchronized(removedMeasurements) { removedMeasurements.add(welreRaMeasurementItem) }
    }

    override fun onWifiStatus(
        connectionSuccess: Boolean,
        message: String,
        showConnectionLostScreen: Boolean
    ) {
        // A failed join is logged to analytics, counted only when the lost-connection screen is to
        // be shown, and ends with a request to scan again.
        if (!connectionSuccess) {
            Log.d(TAG, "Tell the main view to hide found camera view and restart the discovery")

            analyticsService.eventWirelessCameraConnectionError(message)

            if (showConnectionLostScreen) {
                errorHandlingListener?.onErrorThrown(++connectionRetries)
            }

            cameraInfoListener?.onCameraDisconnected(shouldScanForCameras = true)
        } else {
            cameraInfoListener?.onFlirWirelessHasEstablishedWifiConnection()
            // On success the connection continues with the identity stored before the join.
            pendingWifiIdentity?.let { disposables.add(subscribeToCamera(it)) }
        }
    }

    /**
     * Callback when a wireless camera has been lost.
     *
     * @param batteryLevel
     * @param serialNr
     * @param isBatteryCharging
     * @param cameraType
     */
    override fun onWirelessCameraLostAnalyticsEvent(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String
    ) {
        analyticsService.eventCameraBleTimeout(
            batteryLevel,
            serialNr,
            isBatteryCharging,
            cameraType
        )
    }

    /**
     * Register touch view - for handeling touch gestures.
     *
     * @param context
     * @param touchView
     */
    override fun registerTouchView(
        context: Context,
        touchView: ViewGroup
    ) {
        measurementsService.registerTouchView(context, touchView)
    }

    /**
     * Remove all measurements.
     */
    override fun removeAllMeasurements() {
        // The touch view and measurement list are cleared now, while the frame's image is cleared
        // by the next frame.
        measurementsService.unregisterTouchView()
        measurementsService.clearMeasurements()
        allMeasurementsRemoved = true
    }

    /**
     * Set layout rotation
     *
     * @param layoutRotation
     * @param manualRotationAngle
     */
    override fun setLayoutRotation(
        layoutRotation: Orientation,
        manualRotationAngle: Int
    ) {
        // The layout rotation is kept for photo capture, while the touch rotation and manual angle
        // go to the measurement service.
        this.layoutRotation = layoutRotation

        this.manualRotationAngle = manualRotationAngle
        measurementsService.setLayoutRotation(layoutRotation.touchRotation, manualRotationAngle)
    }

    /**
     * Set current active palette.
     *
     * @param index
     */
    override fun setActivePaletteIndex(index: Int) {
        activePaletteIndex = index
    }

    /**
     * Set fusion mode.
     *
     * @param flirFusionMode
     */

    /**
     * Set IR scale temperature range change listener callback
     *
     * @param irScaleListener
     */
    override fun setIRScaleListener(irScaleListener: LiveViewService.IRScaleListener?) {
        this.irScaleListener = irScaleListener
    }

    /**
     * Lock or unlock the IR scale.
     *
     * @param lockedIRScale
     */
    override fun setIRScaleLock(lockedIRScale: Boolean) {
        // Read by the next frame and by getIRScaleLock.
        irScaleLock = lockedIRScale
    }

    /**
     * Builds one label per camera range in the current unit, with both ends rounded; for example,
     * (-20.4, 120.6) is formatted with -20 and 121 and the unit symbol.
     */
    override val tempRangesListOfStrings: ArrayList<String> get() {
        val currentTemperatureUnit = settingsService.getCurrentTemperatureUnit()
        val unitName = currentTemperatureUnit.symbol
        val tempRanges = flirCamera.getTempRangesListOfPairs(currentTemperatureUnit)
        val rangeTexts: ArrayList<String> = ArrayList()
        tempRanges.forEach {
            rangeTexts.add(
                context.getString(R.string.f1_low_range, it.first.roundToInt(),
                    unitName, it.second.roundToInt(), unitName))
        }
        return rangeTexts
    }

    override fun getIRScaleLock(): Boolean {
        return irScaleLock
    }

    /**
     * How a photo capture ended.
     */
    enum class CapturePhotoResult {
        SUCCESS,
        THERMAL_IMAGE_SAVE_ERROR,
        /**
         * Returned when copying the saved photo out of internal storage fails.
         */
        SAVE_FROM_INTERNAL_STORAGE,
        OVERLAY_BITMAP_ERROR,
        /**
         * Given to a waiting capture that is dropped by disconnectCamera or replaced by a newer
         * takePhoto.
         */
        UNKNOWN_ERROR
    }

    /**
     * Receives the running count of wireless connection failures since the last successful
     * connection.
     */
    interface ErrorHandlingListener {
        fun onErrorThrown(connectionRetries: Int)
    }

    /**
     * A null overlay bitmap makes capturePhoto save nothing and return OVERLAY_BITMAP_ERROR.
     */
    interface OverlayListener {
        fun getOverlayBitmap(): Bitmap?

        fun getOverlayView(): ViewGroup
    }
}
