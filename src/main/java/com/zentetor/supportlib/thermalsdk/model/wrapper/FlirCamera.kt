/*
 * Wraps one SDK Camera and exposes streaming, battery, calibration, device information and image
 * settings to the app. Subscriptions and stream starts hand the SDK a FlirCameraCallback bound to
 * this instance, and SDK events come back through the companion's static handlers, which forward
 * them to whichever listener is registered. Stream frames go from handleStreamReady to an IO
 * coroutine, then handleStream, then the LivestreamListener, using the streamer picked in
 * startStream. So startStream must run before the first frame arrives, and disconnect clears the
 * listeners and subscriptions.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.torteno.helper.WelreRaConnectionType
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.image.ThermalImage
import com.zentetor.thermalsdk.image.WelreRaType
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.remote.Battery
import com.zentetor.thermalsdk.live.remote.Calibration
import com.zentetor.thermalsdk.live.remote.OnReceived
import com.zentetor.thermalsdk.live.streaming.Stream
import com.zentetor.thermalsdk.live.streaming.Streamer
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.thermalsdk.live.streaming.VisualStreamer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * getBatteryPercentage returns this when no reading is available; being negative, it fails both
 * upgrade thresholds.
 */
const val INVALID_BATTERY_PERCENTAGE = -1
/**
 * Thresholds in percent, compared with >=: a wired camera at 49 fails, while a wireless one at 30
 * passes.
 */
const val MINIMUM_CLASSIC_CAMERA_CHARGE_FOR_UPGRADE = 50
const val MINIMUM_EDGE_CAMERA_CHARGE_FOR_UPGRADE = 30

@Suppress("UNCHECKED_CAST")
class FlirCamera {

    companion object {
        /**
         * Only called inside the error lambda given to Stream.start, so the exception comes out of
         * that callback, not out of startStream.
         */
        private fun throwStreamError(error: ErrorCode) {
            throw Exception("Is Error = ${error.isError} -> ${error.code}: ${error.message}")
        }

        @JvmStatic
        fun handleStreamReady(flirCamera: FlirCamera, ignored: Void?) {
            // Each notification launches a new IO coroutine, so the listener runs off the SDK
            // callback; handleStream reads the lateinit streamer, which startStream must already
            // have set.
            CoroutineScope(Dispatchers.IO).launch { flirCamera.handleStream() }
        }

        @JvmStatic
        fun handlePercentageCharge(flirCamera: FlirCamera, percentage: Int) {
            flirCamera.batteryStateChangeListener?.onPercentageChange(percentage)
        }

        @JvmStatic
        fun handleChargingState(flirCamera: FlirCamera, chargingState: Battery.ChargingState?) {
            // Only MANAGED_CHARGING is mapped; null and every other SDK state become
            // UNKNOWN_STATUS, and NO_CHARGING is never produced here.
            val state = when (chargingState) {
                Battery.ChargingState.MANAGED_CHARGING -> BatteryState.MANAGED_CHARGING
                else -> BatteryState.UNKNOWN_STATUS
            }
            // isCharging is updated before the listener is told, so a listener reading it sees the
            // new value.
            flirCamera.isCharging = state == BatteryState.MANAGED_CHARGING
            flirCamera.batteryStateChangeListener?.onStateChange(state)
        }

        @JvmStatic
        fun handleNucState(flirCamera: FlirCamera, nucState: Calibration.NucState?) {
            // Reports true only for PROGRESS; null or any other state reports false.
            flirCamera.calibrationStateListener?.onCalibrationStateChanged(nucState == Calibration.NucState.PROGRESS)
        }
    }

    enum class WelreRaState { ACTIVE, PASSIVE }

    enum class BatteryState { MANAGED_CHARGING, UNKNOWN_STATUS, NO_CHARGING }

    interface CalibrationStateListener {
        fun onCalibrationStateChanged(inProgress: Boolean)
    }

    interface LivestreamListener {
        fun handleAndUpdateStream(streamer: Streamer)
    }

    interface BatteryStateChangeListener {
        fun onPercentageChange(percentage: Int)
        fun onStateChange(batteryState: BatteryState) {}
    }

    val camera: Camera = Camera()
    /**
     * Read from the camera on each access, so the list reflects the current connection.
     */
    val streams: List<Stream> get() = camera.streams
    var isCharging: Boolean = false
        private set
    val isConnected: Boolean
        get() = camera.isConnected
    private var batteryStateChangeListener: BatteryStateChangeListener? = null
    private var livestreamListener: LivestreamListener? = null
    private var calibrationStateListener: CalibrationStateListener? = null
    /**
     * Assigned only in startStream once a matching stream is found; calling handleStream earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var streamer: Streamer

    /**
     * The calibration mode asked for: ACTIVE lets the camera calibrate on its own, PASSIVE holds
     * automatic calibration off (while a video is recorded).
     */
    var desiredState: WelreRaState = WelreRaState.ACTIVE

    /**
     * The chosen unit and emissivity that applyImageSettings gives each frame's image; the camera
     * provider sets them from the settings before each frame.
     */
    var temperatureUnit: FlirUnit = FlirUnit.CELSIUS
    /**
     * When null, the image keeps its own emissivity.
     */
    var emissivity: Double? = null

    /**
     * Applies the view settings to a live frame's image: palette, emissivity, fusion mode and the
     * chosen unit, so the frame's picture, scale, spots and photo follow them. autoCalibrate (the
     * caller passes the charging state) sets nothing on the image.
     */
    fun applyImageSettings(thermalImage: ThermalImage, paletteIndex: Int, fusionMode: FlirFusionMode, autoCalibrate: Boolean) {
        val image = BaseThermalImage(thermalImage)
        image.setPalette(FlirPaletteManager.getPaletteFromIndex(paletteIndex))
        emissivity?.let { image.setEmissivity(it) }
        image.setFusionMode(fusionMode)
        image.setFlirUnit(temperatureUnit)
    }

    /**
     * True whenever the camera lists at least one stream, whether or not it is connected.
     */
    fun canStream(): Boolean {
        return camera.streams.isNotEmpty()
    }

    fun isStreaming(): Boolean {
        // Only the thermal stream is checked, so a running visual stream still reports false here.
        return camera.streams.find { it.isThermal }?.isStreaming ?: false
    }

    fun startStream(listener: LivestreamListener, useThermalStream: Boolean = true) {
        // The listener is set before starting, so the first ready notification already has a
        // target.
        setLiveStreamListener(listener)
        startStream(useThermalStream)
    }

    fun startStream(useThermalStream: Boolean = true) {
        if (canStream()) {
            // Picks the first stream whose thermal flag equals the request, so false selects a
            // visual stream. The streamer is replaced even if that stream is already running, but
            // start is only called when it is idle and the camera is connected. No match throws
            // NullPointerException.
            camera.streams.find { it.isThermal == useThermalStream }?.let {
                streamer = if (useThermalStream) ThermalStreamer(it) else VisualStreamer(it)
                if (!it.isStreaming && isConnected)
                    it.start(
                        FlirCameraCallback(this, 3) as OnReceived<Void>,
                        { error -> throwStreamError(error) }
                    )
            } ?: throw NullPointerException("No thermal stream found/exist.")
        } else {
            // Reached when the camera lists no streams at all.
            throw ErrorHandlingService.NoStreamSupportException
        }
    }

    internal fun handleStream() {
        livestreamListener?.handleAndUpdateStream(streamer)
    }

    private fun removeBatteryStateChangeListener() {
        // Drops both battery subscriptions made in setBatteryStateChangeListener; does nothing
        // without a remote control.
        camera.remoteControl?.battery?.chargingState()?.unsubscribe()
        camera.remoteControl?.battery?.percentage()?.unsubscribe()
    }

    fun changeWiFiSsid(newSsid: String) {
        // Blocks until the SDK call completes; does nothing without a remote control.
        camera.remoteControl?.system?.wifiSsid()?.executeSync(newSsid)
    }

    fun disconnect() {
        // Cleanup only happens while connected, so calling this on a disconnected camera leaves
        // the listeners and subscriptions in place.
        if (isConnected) {
            setLiveStreamListener(null)
            setCalibrationStateListener(null)
            removeBatteryStateChangeListener()
            camera.disconnect()
        }
    }

    fun forceCalibration() {
        camera.remoteControl?.calibration?.nuc()?.executeSync()
    }

    /**
     * Synchronous read on each call, e.g. 72, or -1 when there is no remote control or reading.
     */
    fun getBatteryPercentage(): Int =
        camera.remoteControl?.battery?.percentage()?.sync ?: INVALID_BATTERY_PERCENTAGE

    fun getCameraType(): String {
        return camera.identity?.cameraType?.name ?: "Null camera type"
    }

    fun getFirmwareVersion(): String? = camera.remoteControl?.cameraInformation()?.sync?.firmwareRevision

    fun getWelreRaCameraType(): WelreRaCameraType {
        // Every call does a fresh synchronous camera-information read; null or unlisted types fall
        // back to FLIR_ONE_GEN_3_CONSUMER.
        return when (camera.remoteControl?.cameraInformation()?.sync?.determineF1Type()) {
            WelreRaType.GEN3PRO -> WelreRaCameraType.FLIR_ONE_GEN_3_PRO
            WelreRaType.GEN3PROLT -> WelreRaCameraType.FLIR_ONE_GEN_3_PRO_LT
            WelreRaType.EDGE -> WelreRaCameraType.FLIR_ONE_EDGE
            WelreRaType.EDGEPRO -> WelreRaCameraType.FLIR_ONE_EDGE_PRO
            else -> WelreRaCameraType.FLIR_ONE_GEN_3_CONSUMER
        }
    }

    fun getWelreRaConnectionType(): WelreRaConnectionType {
        // Only EDGE and EDGEPRO count as wireless, matching isWelreRaWirelessCamera.
        return when (camera.remoteControl?.cameraInformation()?.sync?.determineF1Type()) {
            WelreRaType.EDGE -> WelreRaConnectionType.WIRELESS
            WelreRaType.EDGEPRO -> WelreRaConnectionType.WIRELESS
            else -> WelreRaConnectionType.WIRED
        }
    }

    fun getLicenseData(): ByteArray? = camera.licenseData

    fun getSerialNumber(): String? = camera.remoteControl?.cameraInformation()?.sync?.serialNumber

    fun getSwCombinationVersion(): String =
        camera.remoteControl?.cameraInformation()?.sync?.swCombinationVersion!!

    fun getTempRangesListOfPairs(flirUnit: FlirUnit): ArrayList<Pair<Double, Double>> {
        // Converts both ends of each range to the requested unit, with any unit other than Celsius
        // or Fahrenheit treated as Kelvin; the result is an empty list when ranges are
        // unavailable.
        return camera.remoteControl?.temperatureRange?.ranges()?.sync?.mapTo(ArrayList<Pair<Double, Double>>()) {
            Pair(
                if (flirUnit.isCelsius()) it.first.asCelsius().value
                else if (flirUnit.isFahrenheit()) it.first.asFahrenheit().value
                else it.first.asKelvin().value,
                if (flirUnit.isCelsius()) it.second.asCelsius().value
                else if (flirUnit.isFahrenheit()) it.second.asFahrenheit().value
                else it.second.asKelvin().value
            )
        } ?: arrayListOf()
    }

    fun hasEnoughBatteryChargeForUpgrade(): Boolean {
        // For example, an Edge camera at 35 percent passes, while a Gen 3 Pro at 35 percent fails.
        return if (isWelreRaWirelessCamera())
            getBatteryPercentage() >= MINIMUM_EDGE_CAMERA_CHARGE_FOR_UPGRADE
        else
            getBatteryPercentage() >= MINIMUM_CLASSIC_CAMERA_CHARGE_FOR_UPGRADE
    }

    fun isWelreRaWirelessCamera(): Boolean {
        val welreRaCameraType = getWelreRaCameraType()
        return welreRaCameraType == WelreRaCameraType.FLIR_ONE_EDGE ||
                welreRaCameraType == WelreRaCameraType.FLIR_ONE_EDGE_PRO
    }

    fun isInHighGain(): Boolean {
        return try {
            // High gain means selected range index 0. A null chain compares unequal to 0 and
            // yields false, while an exception yields true.
            return camera.remoteControl?.temperatureRange?.selectedIndex()?.sync == 0
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun setBatteryStateChangeListener(batteryStateChangeListener: BatteryStateChangeListener) {
        this.batteryStateChangeListener = batteryStateChangeListener
        // The listener is stored before subscribing, so callbacks that fire right away find it.
        camera.remoteControl?.battery?.percentage()?.subscribe(FlirCameraCallback(this, 1) as OnReceived<Int>)
        camera.remoteControl?.battery?.chargingState()?.subscribe(FlirCameraCallback(this, 2) as OnReceived<Battery.ChargingState>)
    }

    fun setCalibrationStateListener(calibrationStateListener: CalibrationStateListener?) {
        this.calibrationStateListener = calibrationStateListener
        // Passing null unsubscribes, which is how disconnect tears down calibration updates.
        if (calibrationStateListener != null) camera.remoteControl?.calibration?.nucState()?.subscribe(FlirCameraCallback(this, 0) as OnReceived<Calibration.NucState>)
        else camera.remoteControl?.calibration?.nucState()?.unsubscribe()
    }

    fun setLiveStreamListener(livestreamListener: LivestreamListener?) {
        this.livestreamListener = livestreamListener
    }

    fun setMSXAlignment(msxAlignment: Double) {
        // The value is written as the fusion controller's distance.
        camera.remoteControl?.fusionController?.distance()?.setSync(msxAlignment)
    }

    fun setTempRange(tempRangeIndex: Int) {
        // Does nothing when the camera has no temperature-range control.
        camera.remoteControl?.temperatureRange?.let { it.selectedIndex().setSync(tempRangeIndex) }
    }

    fun stopStream() {
        // Stops every running stream, thermal or visual; the streamer and the listener are kept.
        camera.streams.forEach { stream ->
            // Stop camera stream
            if (stream.isStreaming) stream.stop()
        }
    }
}
