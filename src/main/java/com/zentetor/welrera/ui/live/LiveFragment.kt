/*
 * Drives a live thermal preview screen: it inflates the layout, connects a GLSurfaceView to
 * FrameRenderer through an inner renderer, and takes its services from the application's DI
 * container, casting several to their concrete classes so it can set their fields directly. Device
 * connect and disconnect callbacks start and stop the preview, attach the device to the battery,
 * calibration and camera-info services, and fill in the gain range labels. Lifecycle methods work
 * in pairs: onResume registers the listeners and frame receiver that onPause removes, and onStop
 * ends the preview and logs how long the session lasted. Actions from WelreRaLiveView set fusion
 * mode, gain, span lock and measurements, and save these choices under per-device keys;
 * restoreUISettings reads them back whenever camera info changes. A capture requested while its
 * service is not ready is stored and tried again on the next resume.
 */
package com.zentetor.welrera.ui.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zentetor.welrera.R
import com.zentetor.welrera.app.BaseMenuActivity
import com.zentetor.welrera.device.DeviceInfoMapper
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.welrera.sdk.DeviceCallback
import com.zentetor.welrera.sdk.FlirImage
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.sdk.FrameRenderer
import com.zentetor.welrera.sdk.GLFrameReceiver
import com.zentetor.welrera.sdk.TemperatureSpan
import com.zentetor.welrera.sdk.device.Device
import com.zentetor.welrera.sdk.device.DeviceInfo
import com.zentetor.welrera.sdk.device.Frame
import com.zentetor.welrera.sdk.device.PreviewCallback
import com.zentetor.welrera.sdk.measurements.CircleMeasurement
import com.zentetor.welrera.sdk.measurements.Measurement
import com.zentetor.welrera.sdk.measurements.RectMeasurement
import com.zentetor.welrera.sdk.measurements.SpotMeasurement
import com.zentetor.welrera.sdk.palettes.PaletteManager
import com.zentetor.welrera.settings.PermissionManager
import com.zentetor.welrera.settings.AppSettings
import com.zentetor.welrera.ui.gallery.GalleryActivity
import com.zentetor.provider.AnalyticsServiceImpl
import com.zentetor.provider.BatteryServiceImpl
import com.zentetor.provider.CalibrationCallback
import com.zentetor.provider.CalibrationServiceImpl
import com.zentetor.impl.DeviceServiceImpl
import com.zentetor.impl.NotificationServiceImpl
import com.zentetor.provider.PermissionProvider
import com.zentetor.provider.RestoreServiceImpl
import com.zentetor.provider.RestoreSettingsHelper
import com.zentetor.provider.RotationProvider
import com.zentetor.provider.SharedPreferencesStorage
import com.zentetor.torteno.di.DI
import com.zentetor.util.RetryWithDelay
import com.zentetor.service.AnalyticsService
import com.zentetor.service.BatteryService
import com.zentetor.service.CalibrationService
import com.zentetor.service.CaptureService
import com.zentetor.service.DeviceService
import com.zentetor.service.FeatureService
import com.zentetor.service.NotificationService
import com.zentetor.service.PermissionService
import com.zentetor.service.PhotoService
import com.zentetor.service.RestoreService
import com.zentetor.service.RotationService
import com.zentetor.service.VideoService
import com.zentetor.uilib.component.WelreRaConnectDeviceView
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaLiveViewActionListener
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementListView
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaPaletteSelectorItem
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelectedRange
import com.zentetor.uilib.gesture.SwipeGestureListener
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.roundToInt

/**
 * Live thermal preview screen. It links the device, the GL renderer and the injected services to
 * WelreRaLiveView, and stores per-device settings.
 */
class LiveFragment : Fragment(),
    WelreRaLiveViewActionListener,
    DeviceCallback, PreviewCallback, TemperatureSpan.SpanChangeListener,
    PermissionManager.PermissionGrantListener {

    private val TAG = LiveFragment::class.qualifiedName
    /**
     * Passed to startLapse as its interval argument; onCaptureIntervalChange replaces it.
     */
    private var captureInterval = 500
    /**
     * Passed to startLapse as its playback frame rate; onPlaybackFramerateChange replaces it.
     */
    private var playbackFrameRate = 9

    private var restoreSettingsHelper: RestoreSettingsHelper? = null
    private lateinit var settingsManager: AppSettings
    private val disposables = CompositeDisposable()
    /**
     * Set by restoreUISettings from the saved per-device alignment and handed to the live view.
     */
    private var msxAlignment: Float? = null
    /**
     * Set by restoreUISettings from the saved or default range; it only drives the live view's
     * selected range.
     */
    private var gainRange: WelreRaTempRangeSelectedRange? = null
    /**
     * True between onLockLevelSpan and onUnLockLevelSpan; onTempSpanChange shifts the span only
     * while it is true.
     */
    private var lockedTempRange: Boolean = false
    private var spanLevelVisible: Boolean = false
    /**
     * Created lazily by findLiveViewById and emptied in onDestroyView, so views from a destroyed
     * layout are not handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var fragmentView: View? = null
    /**
     * Created in onViewCreated; paletteSelected reaches the GL thread through its pending flag.
     */
    private var renderer: CustomGLSurfaceViewRenderer? = null
    /**
     * Set only in onResume, and only when mGLPreview exists; onPause dereferences it with !!, so
     * onPause relies on an earlier onResume having set it.
     */
    private var mFrameReceiver: GLFrameReceiver? = null
    /**
     * Set when a disconnect arrives while the fragment has no activity; onResume then replays
     * onDeviceDisconnected and clears it.
     */
    private var pendingDisconnect = false
    /**
     * The device that is currently previewing. onDeviceConnected sets it, and disconnect and
     * onStop clear it; isDeviceReady treats null as not ready.
     */
    private var mDevice: Device? = null
    private var mGLPreview: GLSurfaceView? = null
    /**
     * Created once in onResume as a 1×256 bitmap, which onSpanChange fills with the span colours.
     */
    private var mScaleBitmap: Bitmap? = null
    /**
     * Written on the UI thread by paletteSelected and read when the GL thread posts the palette
     * back to the live view.
     */
    private var selectedPaletteIndex: Int = 0
    /**
     * Set on the main thread after a surface change while a device is present; onSpanChange
     * dereferences it with !!.
     */
    private var temperatureSpan: TemperatureSpan? = null
    private var photoService: PhotoService? = null
    private var videoService: VideoService? = null
    private var permissionService: PermissionService? = null
    private var notificationService: NotificationService? = null
    private var batteryService: BatteryService? = null
    private var calibrationService: CalibrationService? = null
    private var rotationService: RotationService? = null
    private var restoreService: RestoreService? = null
    private var deviceService: DeviceService? = null
    private var analyticsService: AnalyticsService? = null
    private var featureService: FeatureService? = null
    /**
     * Null until the default feature set arrives, then true; abortWaitForCameraInfo resets it to
     * null.
     */
    private var allDeviceInfoAvailable: Boolean? = null

    /**
     * Built once and kept across view recreations, because onViewCreated only creates it when it
     * is null.
     */
    private var swipeUpDownDetector: GestureDetector? = null
    /**
     * A single deferred capture. A later request overwrites an earlier one, and resumeMode records
     * which service must be ready before it runs.
     */
    private var runOnResume: Runnable? = null
    private var resumeMode: WelreRaRecordButtonType? = null
    /**
     * Read lazily from a dimension resource on the first locked span change, then cached.
     */
    private var tempRangeDeltaModifier: Double? = null

    /**
     * While true, onResume skips the storage permission request; tapping the photo or video button
     * sets it back to false.
     */
    private var storagePermissionHasBeenDeclined = false

    /**
     * Releases the links that services hold to views of the layout being destroyed, so they cannot
     * call into dead views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The casts here and below need DI to return these concrete classes; any other
        // implementation would throw ClassCastException.
        notificationService?.let {
            val notificationImpl = it as NotificationServiceImpl
            notificationImpl.cancelAll()
            notificationImpl.stopAfter(5L)
            notificationImpl.notificationView?.removeNotificationActionListener(notificationImpl)
            notificationImpl.notificationView = null
        }

        calibrationService?.let {
            (it as CalibrationServiceImpl).liveView = null
        }

        // Once this is null, the ?. calls in later lifecycle methods skip the GL view, and the
        // cache is emptied because its views belong to the old hierarchy.
        mGLPreview = null
        clearFindViewByIdCache()
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes any pending feature-set wait so it cannot write to this fragment after detach.
        abortWaitForCameraInfo()
    }

    /**
     * Resets the pre-draw counter to its waiting state with frameCount 0, so the renderer counts
     * frames from the start again after the next resume.
     */
    override fun onPause() {
        super.onPause()
        restoreSettingsHelper?.let {
            val counter = it.preDrawCounter
            counter.view.viewTreeObserver.removeOnPreDrawListener(counter)
            counter.layoutReady = false
            counter.frameCount = 0
            counter.waiting = true
        }
        // Stops connect and disconnect callbacks while paused; onResume registers them again.
        WelreRa.mDeviceCallbacks.remove(this)
        // Throws if onResume never created the receiver, for example when mGLPreview was null at
        // that time.
        FrameRenderer.removeReceiver(this.mFrameReceiver!!)
        mGLPreview?.onPause()
        FrameRenderer.onPause()
        photoService?.onStop()
        videoService?.onStop()
        // Removes the accelerometer listener that onResume registered.
        rotationService?.let {
            val rotationImpl = it as RotationProvider
            rotationImpl.receiver = null
            rotationImpl.sensorManager.unregisterListener(rotationImpl)
        }
        deviceService?.let {
            (it as DeviceServiceImpl).liveView = null
        }
        // Hiding the connect view also logs the StartedViewingCameraScreen event, as every call
        // with false does.
        showConnectDeviceView(false)
        abortWaitForCameraInfo()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Adds back the pre-draw listener that onPause or onStop removed.
        restoreSettingsHelper?.let {
            val counter = it.preDrawCounter
            counter.view.viewTreeObserver.addOnPreDrawListener(counter)
        }

        if (mScaleBitmap == null) {
            mScaleBitmap = Bitmap.createBitmap(1, 256, Bitmap.Config.ARGB_8888)
        }

        mGLPreview?.let {
            it.onResume()
            // With RENDERMODE_WHEN_DIRTY, a frame is drawn only when requested, so each frame
            // handed over by FrameRenderer triggers exactly one requestRender.
            mFrameReceiver = GLFrameReceiver { mGLPreview?.requestRender() }
            FrameRenderer.glFrameReceiver = mFrameReceiver!!
        }

        // Completes a disconnect that arrived while the fragment had no activity.
        if (pendingDisconnect) {
            onDeviceDisconnected()
            pendingDisconnect = false
        }

        WelreRa.registerDeviceCallback(this)

        photoService?.onStart()
        videoService?.onStart()

        // Runs a capture that was deferred because its service was not ready. isDeviceReady errors
        // until it is ready, and RetryWithDelay(10, 100) controls the resubscription. If it gives
        // up, the error is only logged and runOnResume stays set for the next resume.
        if (runOnResume != null) {
            // A null resumeMode gives a null service, so isDeviceReady fails every attempt.
            val captureService: CaptureService? = when (resumeMode) {
                WelreRaRecordButtonType.PHOTO_BUTTON -> photoService
                WelreRaRecordButtonType.VIDEO_BUTTON -> videoService
                null -> null
            }
            isDeviceReady(captureService)
                .retryWhen(RetryWithDelay(10, 100))
                .subscribe({
                    runOnResume?.run()
                    runOnResume = null
                    resumeMode = null
                }, { error ->
                    Log.e(TAG, error.message, error)
                })
        }

        // Registers the accelerometer listener only when the device has that sensor, at
        // SENSOR_DELAY_NORMAL.
        rotationService?.let {
            val rotationImpl = it as RotationProvider
            rotationImpl.receiver = { }
            val defaultSensor = rotationImpl.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (defaultSensor != null) {
                rotationImpl.sensorManager.registerListener(
                    rotationImpl, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }

        // Gives the device service the live view and makes every camera-info change re-run
        // restoreUISettings.
        deviceService?.let {
            val view = findLiveViewById(R.id.f1LiveView) as WelreRaLiveView
            val deviceImpl = it as DeviceServiceImpl
            deviceImpl.liveView = view
            deviceImpl.onCameraInfoChanged = { restoreUISettings() }
            val liveView = deviceImpl.liveView
            if (liveView != null && deviceImpl.cameraInfo != null) {
                liveView.setCameraInfo(deviceImpl.cameraInfoText())
            }
        }

        // Calls the callback once right away, so the saved settings are applied on every resume
        // even without a new connection.
        deviceService?.let {
            (it as DeviceServiceImpl).onCameraInfoChanged()
        }

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).resetViewToStartState()

        // Asks for storage permission on each resume until it is declined; the result only updates
        // the declined flag.
        if (!storagePermissionHasBeenDeclined) {
            val onHavePermission = { storagePermissionHasBeenDeclined = false }
            val onNoPermission = { storagePermissionHasBeenDeclined = true }
            if (activity != null) {
                permissionService!!.handleStoragePermission(activity!! as AppCompatActivity)
                    .subscribe({ granted ->
                        if (granted) onHavePermission() else onNoPermission()
                    }, { error ->
                        Log.e(TAG, error.message, error)
                    })
            }
        }
    }

    /**
     * Checks readiness again on each subscription: it emits true and completes, or errors with
     * IllegalStateException so that retryWhen can subscribe again. The onComplete after onError
     * has no effect in RxJava.
     */
    private fun isDeviceReady(captureService: CaptureService?): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            if (mDevice != null && captureService != null && captureService.isReady()) {
                emitter.onNext(true)
            } else {
                emitter.onError(IllegalStateException())
            }
            emitter.onComplete()
        }

    private fun abortWaitForCameraInfo() {
        // clear() disposes every subscription but leaves the container usable, so the size() == 0
        // check in onDeviceConnected lets a new wait start.
        disposables.clear()
        allDeviceInfoAvailable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        photoService?.onDestroy()
        videoService?.onDestroy()

        abortWaitForCameraInfo()
    }

    /**
     * Binds a newly connected device to the services, starts its preview, and fills in the range
     * labels.
     */
    override fun onDeviceConnected(device: Device, freshConnection: Boolean) {
        // Starts at most one feature-set wait; take(3, SECONDS) stops listening after three
        // seconds. The !! throws if featureService is null.
        if (disposables.size() == 0) {
            disposables.add(
                featureService?.waitForDefaultFeatureSet(1000L)
                    ?.take(3L, TimeUnit.SECONDS)
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe { allDeviceInfoAvailable = true }!!
            )
        }

        // Marks the start of the viewing session that onStop reports.
        analyticsService?.let {
            (it as AnalyticsServiceImpl).sessionStart = System.currentTimeMillis()
        }

        batteryService?.let {
            val batteryImpl = it as BatteryServiceImpl
            Log.d(batteryImpl.tag, "onDeviceConnected")
            // Binds only the first device; if a device is already set, this connection leaves the
            // battery service unchanged.
            if (batteryImpl.device == null) {
                batteryImpl.device = device
                device.registerBatteryChangeListener(batteryImpl)
                batteryImpl.batteryLevel = device.batteryLevel
                batteryImpl.updateBatteryLevel()
            }
        }

        calibrationService?.let {
            val calibrationImpl = it as CalibrationServiceImpl
            calibrationImpl.device = device
            device.setTuningStateListener(calibrationImpl)
        }

        // Maps the device info for display, then calls onCameraInfoChanged, which runs
        // restoreUISettings once onResume has wired it.
        deviceService?.let {
            val deviceImpl = it as DeviceServiceImpl
            deviceImpl.cameraInfo = DeviceInfoMapper.map(device.deviceInfo)
            val liveView = deviceImpl.liveView
            if (liveView != null && deviceImpl.cameraInfo != null) {
                liveView.setCameraInfo(deviceImpl.cameraInfoText())
            }
            deviceImpl.onCameraInfoChanged()
        }

        showConnectDeviceView(false)
        mDevice = device
        device.startPreview()

        // This local value hides the settingsManager field.
        val settingsManager = AppSettings.getInstance(activity)

        val tempUnit = settingsManager.getTempUnit()

        // Converts the device limits with the chosen unit and rounds them, so a converted 149.6
        // becomes 150.
        val minTempLowGain = tempUnit.valueOf(device.lowGainMinimumTemperature).roundToInt()
        val maxTempLowGain = tempUnit.valueOf(device.lowGainMaximumTemperature).roundToInt()

        val minTempHighGain = tempUnit.valueOf(device.highGainMinimumTemperature).roundToInt()
        val maxTempHighGain = tempUnit.valueOf(device.highGainMaximumTemperature).roundToInt()

        val unitString = tempUnit.symbol

        // The format arguments are min, unit, max, unit, in that order.
        val lowGainText =
            resources.getString(
                R.string.f1_low_range,
                minTempLowGain,
                unitString,
                maxTempLowGain,
                unitString
            )

        val highGainText =
            resources.getString(
                R.string.f1_high_range,
                minTempHighGain,
                unitString,
                maxTempHighGain,
                unitString
            )

        // High gain covers the low temperature range and vice versa.
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setLowRangeText(
            highGainText
        )

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setHighRangeText(
            lowGainText
        )
    }

    /**
     * Returns the screen to its disconnected state and empties the measurement list and map.
     * Without an activity it stops here and sets pendingDisconnect, and onResume later runs this
     * whole method again.
     */
    override fun onDeviceDisconnected() {
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).resetViewToStartState()

        batteryService?.releaseDevice()

        calibrationService?.let {
            val calibrationImpl = it as CalibrationServiceImpl
            calibrationImpl.device?.setTuningStateListener(null)
            calibrationImpl.device = null
        }

        restoreSettingsHelper?.let {
            it.liveView.initMeasurementItemsInList()
            it.measurements.clear()
            it.measurementMap.clear()
        }

        showConnectDeviceView(true)

        if (activity == null) {
            pendingDisconnect = true
            return
        }

        // Stops the preview and drops the device, so isDeviceReady and the gain handlers see no
        // device.
        if (mDevice != null) {
            mDevice!!.stopPreview()
            mDevice = null
        }

        abortWaitForCameraInfo()
    }

    override fun onSpanLevelHidden() {
        spanLevelVisible = false
        restoreService?.saveSpanLevelVisible(spanLevelVisible)
    }

    /**
     * High gain passes false to setGainMode and low gain passes true; the selection is saved per
     * device.
     */
    override fun onHighGain() {
        mDevice?.setGainMode(false)
        restoreService?.saveTempRange(WelreRaTempRangeSelectedRange.HIGH_GAIN)
    }

    /**
     * Turns automatic span adjustment back on, which ends the manual shifting done by
     * onTempSpanChange.
     */
    override fun onUnLockLevelSpan(changeActiveMode: Boolean, userTriggered: Boolean) {
        lockedTempRange = false
        FrameRenderer.getTemperatureSpan().setAutoAdjust(true)

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).toggleActiveTempSpan(false)
    }

    /**
     * Logs the TapGallery event, then opens the gallery screen.
     */
    override fun onOpenGallery() {
        analyticsService?.let {
            val analyticsImpl = it as AnalyticsServiceImpl
            val bundle = Bundle()
            AnalyticsServiceImpl.addDefaultParameters(bundle)
            FirebaseAnalytics.getInstance(analyticsImpl.context).logEvent("TapGallery", bundle)
        }

        startActivity(Intent(activity, GalleryActivity::class.java))
    }

    override fun onStopRecordVideo() {
        videoService?.stopCapture()
    }

    override fun onSpanLevelVisible() {
        spanLevelVisible = true
        restoreService?.saveSpanLevelVisible(spanLevelVisible)
    }

    fun onCaptureIntervalChange(value: Int) {
        captureInterval = value
    }

    /**
     * Saves the palette index under the per-device palette key; nothing is saved when deviceKey
     * returns null.
     */
    override fun paletteChanged(index: Int) {
        restoreService?.let {
            val restoreImpl = it as RestoreServiceImpl
            val key = restoreImpl.deviceKey(restoreImpl.paletteKey)
            if (key != null) {
                restoreImpl.storage.putValue(key, index)
            }
        }
    }

    /**
     * Only sets a flag; the GL thread applies the change on its next onDrawFrame.
     */
    override fun paletteSelected(index: Int) {
        selectedPaletteIndex = index
        renderer?.paletteUpdatePending = true
    }

    override fun onMeasurementListDisplayed() {
        analyticsService?.let {
            val analyticsImpl = it as AnalyticsServiceImpl
            val bundle = Bundle()
            AnalyticsServiceImpl.addDefaultParameters(bundle)
            FirebaseAnalytics.getInstance(analyticsImpl.context).logEvent("TapMeasurement", bundle)
        }
    }

    override fun onSpanLocked(userTriggered: Boolean) {
    }

    override fun onMeasurementListHidden() {
    }

    override fun onVividIrModeSelected(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
    }

    override fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType) {
    }

    override fun onSpanUnlocked(userTriggered: Boolean) {
    }

    /**
     * Maps the slider value to a fusion distance by linear interpolation in 1/d: 1/d = value/near
     * + (1 - value)/3.05. For example, with near 0.05, a value of 1 gives 0.05, a value of 0 gives
     * 3.05, and a value of 0.5 gives 0.1525/1.55 ≈ 0.098. The Iditarod generation uses 0.2 as
     * near.
     */
    override fun onMsxChange(value: Float) {
        mDevice?.let { device ->
            val inverse = 1 - value
            var nearDistance = 0.05
            val deviceInfo = device.deviceInfo
            if (deviceInfo.generation == DeviceInfo.Generation.Iditarod) {
                nearDistance = 0.2
            }
            FrameRenderer.setFusionDistance(
                nearDistance * 3.05 / ((nearDistance - 3.05) * inverse - (0 - 3.05)))
        }

        // Stores the raw slider value in the "default" preferences file under the per-device
        // alignment key, which is where restoreUISettings reads it back.
        restoreService?.let {
            val restoreImpl = it as RestoreServiceImpl
            val key = restoreImpl.deviceKey(restoreImpl.msxAlignmentKey)
            if (key != null) {
                val alignment: Float? = value
                val storage = restoreImpl.storage as SharedPreferencesStorage
                val sharedPreferences = storage.context.getSharedPreferences("default", Context.MODE_PRIVATE)
                if (alignment != null) {
                    val editor = sharedPreferences.edit()
                    editor.putFloat(key, alignment)
                    // commit() writes synchronously on the calling thread.
                    editor.commit()
                } else {
                    storage.clearValue(key, null)
                }
            }
        }
    }

    override fun onSpanLockChange(locked: Boolean) {
    }

    override fun onPaletteChange() {
    }

    override fun onReceivedFrame(frame: Frame?) {
    }

    /**
     * Formats with Locale.ENGLISH so the decimal separator is always a dot, e.g. 23.456 becomes
     * "23.5". The text update is posted to the main looper so the view is touched on the UI thread
     * whatever thread calls this. setRangeText takes max first.
     */
    override fun onSpanChange(min: Double, max: Double) {
        val strMin = String.format(Locale.ENGLISH, "%.1f", min)
        val strMax = String.format(Locale.ENGLISH, "%.1f", max)

        temperatureSpan!!.getSpanColor(mScaleBitmap)

        Handler(Looper.getMainLooper()).post {
            (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setRangeText(strMax, strMin)
        }
    }

    /**
     * Restarts the session timer each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        analyticsService?.let {
            val currentTimeMillis = System.currentTimeMillis()
            (it as AnalyticsServiceImpl).sessionStart = currentTimeMillis
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the pre-draw counter in the same way as onPause.
        restoreSettingsHelper?.let {
            val counter = it.preDrawCounter
            counter.view.viewTreeObserver.removeOnPreDrawListener(counter)
            counter.layoutReady = false
            counter.frameCount = 0
            counter.waiting = true
        }

        // Everything in this block runs only when a device is bound, so the session event is
        // logged only for a screen that was showing a device.
        mDevice?.let {
            it.stopPreview()
            mDevice = null

            batteryService?.releaseDevice()

            calibrationService?.let { service ->
                val calibrationImpl = service as CalibrationServiceImpl
                calibrationImpl.device?.setTuningStateListener(null)
                calibrationImpl.device = null
            }

            analyticsService?.let { service ->
                val analyticsImpl = service as AnalyticsServiceImpl
                val sessionStart = analyticsImpl.sessionStart
                // Logs the duration in whole seconds, e.g. 125400 ms gives 125, then clears
                // sessionStart so each session is reported only once.
                if (sessionStart != null && sessionStart > 0L) {
                    val bundle = Bundle()
                    val currentTimeMillis = System.currentTimeMillis()
                    bundle.putLong("ViewingSessionLength",
                        (currentTimeMillis - analyticsImpl.sessionStart!!) / 1000)
                    AnalyticsServiceImpl.addCameraParameters(bundle)
                    FirebaseAnalytics.getInstance(analyticsImpl.context)
                        .logEvent("StoppedViewingCameraScreen", bundle)
                    analyticsImpl.sessionStart = null
                }
            }
        }

        deviceService?.let {
            (it as DeviceServiceImpl).liveView = null
        }

        abortWaitForCameraInfo()
    }

    /**
     * Switches the renderer to the thermal-only fusion mode and saves the choice per device.
     */
    override fun onIrSelected(userTriggered: Boolean) {
        FrameRenderer.setFusionMode(FlirImage.FUSION_MODE_THERMAL)

        restoreService?.saveImageMode(WelreRaImageModeActiveButton.IR)
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        FrameRenderer.setFusionMode(FlirImage.FUSION_MODE_MSX)

        restoreService?.saveImageMode(WelreRaImageModeActiveButton.MSX)
    }

    override fun onDcSelected(userTriggered: Boolean) {
        FrameRenderer.setFusionMode(FlirImage.FUSION_MODE_DC)

        restoreService?.saveImageMode(WelreRaImageModeActiveButton.DC)
    }

    /**
     * Captures now when the service is ready; otherwise the capture is deferred to the next
     * onResume, replacing any deferred action.
     */
    override fun onTakePhoto() {
        if (photoService!!.isReady()) {
            photoService!!.capture()
        } else {
            resumeMode = WelreRaRecordButtonType.PHOTO_BUTTON
            runOnResume = Runnable { photoService?.capture() }
        }
    }

    override fun onLowGain() {
        mDevice?.setGainMode(true)
        restoreService?.saveTempRange(WelreRaTempRangeSelectedRange.LOW_GAIN)
    }

    /**
     * Ignores the request while a calibration is running or when no device is attached.
     */
    override fun onTriggerCalibration() {
        calibrationService?.let {
            val calibrationImpl = (it as CalibrationServiceImpl)
            if (!calibrationImpl.calibrating) {
                calibrationImpl.device?.forceCalibrate(CalibrationCallback(calibrationImpl))
            }
        }
    }

    /**
     * Turning off auto-adjust freezes the span, so that onTempSpanChange can shift it by hand.
     */
    override fun onLockLevelSpan(userTriggered: Boolean) {
        lockedTempRange = true
        val temperatureSpan = FrameRenderer.getTemperatureSpan()
        temperatureSpan.setAutoAdjust(false)

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).toggleActiveTempSpan(true)
    }

    fun onStartRecordLapse() {
        if (videoService!!.isReady()) {
            videoService!!.startLapse(playbackFrameRate, captureInterval)
        } else {
            // A time lapse waits for the video service, as a video does.
            resumeMode = WelreRaRecordButtonType.VIDEO_BUTTON
            runOnResume = Runnable { videoService?.startLapse(playbackFrameRate, captureInterval) }
        }
    }

    override fun onStartRecordVideo() {
        if (videoService!!.isReady()) {
            videoService!!.capture()
        } else {
            resumeMode = WelreRaRecordButtonType.VIDEO_BUTTON
            runOnResume = Runnable { videoService?.capture() }
        }
    }

    fun onStopRecordLapse() {
        videoService?.stopCapture()
    }

    /**
     * Assumes the host activity is a BaseMenuActivity; any other host throws ClassCastException.
     */
    override fun onHamburgerPressed() {
        (activity as BaseMenuActivity).openDrawer()
    }

    /**
     * Reapplies the saved per-device image mode, MSX alignment, gain range and span-level
     * visibility to the live view and renderer. It needs restoreService and deviceService;
     * typeToEnum(...)!! throws when a stored type has no matching enum value.
     */
    private fun restoreUISettings() {
        val restoreImpl = restoreService!! as RestoreServiceImpl
        val imageModeKey = restoreImpl.deviceKey(restoreImpl.imageModeKey)
        val savedDisplayMode: WelreRaImageModeActiveButton
        if (imageModeKey != null) {
            val savedValue = restoreImpl.storage.getValue(imageModeKey, null, restoreImpl.defaultImageMode.type)
            savedDisplayMode = WelreRaImageModeActiveButton.typeToEnum(savedValue!!)!!
        } else {
            savedDisplayMode = restoreImpl.defaultImageMode
        }

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setActiveImageButton(
            savedDisplayMode
        )

        // Calling the selection handlers sets the renderer's fusion mode and saves the mode again.
        when (savedDisplayMode) {
            WelreRaImageModeActiveButton.MSX -> this.onMsxSelected()
            WelreRaImageModeActiveButton.IR -> this.onIrSelected()
            WelreRaImageModeActiveButton.DC -> this.onDcSelected()
        }

        // Uses the default alignment unless the preferences hold the key; the 0.0f fallback of
        // getFloat is never used because contains() is checked first.
        val savedAlignment: Float? = restoreService?.let {
            val msxImpl = it as RestoreServiceImpl
            val key = msxImpl.deviceKey(msxImpl.msxAlignmentKey)
            if (key != null) {
                var alignment: Float? = msxImpl.defaultMsxAlignment
                val sharedPreferences = (msxImpl.storage as SharedPreferencesStorage).context
                    .getSharedPreferences("default", Context.MODE_PRIVATE)
                if (sharedPreferences.contains(key)) {
                    alignment = sharedPreferences.getFloat(key, 0.0f)
                }
                alignment!!
            } else {
                msxImpl.defaultMsxAlignment
            }
        }
        msxAlignment = savedAlignment!!
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setMsxAlignment(msxAlignment!!)

        gainRange = restoreService?.let {
            val rangeImpl = it as RestoreServiceImpl
            val key = rangeImpl.deviceKey(rangeImpl.tempRangeKey)
            if (key != null) {
                val savedValue = rangeImpl.storage.getValue(key, null, rangeImpl.defaultTempRange.type)
                WelreRaTempRangeSelectedRange.typeToEnum(savedValue!!)!!
            } else {
                rangeImpl.defaultTempRange
            }
        }
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setSelectedRange(gainRange!!)

        // Span-level visibility is restored only when the device service reports no default span
        // level.
        if (!deviceService!!.hasDefaultSpanLevel()) {
            val savedSpanLevelVisible = restoreService?.isSpanLevelVisible()
            (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).restoreLevelSpan(savedSpanLevelVisible!!)
        }
    }

    /**
     * Detaches the measurement from the renderer and from the helper's list and map, then saves
     * the remaining map. For an unknown ID the lookup gives null, the removals do nothing, and the
     * unchanged map is saved.
     */
    override fun onMeasurementRemoved(item: WelreRaMeasurementItem) {
        analyticsService?.let {
            val listView = (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView)
                .findViewById<View>(R.id.f1MeasurementListView) as? WelreRaMeasurementListView
            it.logMeasurement(item, listView)
        }

        restoreSettingsHelper?.let { helper ->
            val measurement: Measurement? = helper.measurementMap[item.measurementItemID]

            helper.measurementMap.remove(item.measurementItemID)

            measurement?.remove()

            helper.measurements.remove(measurement)

            helper.restoreService.saveMeasurements(helper.measurementMap)
            Log.d(helper.tag, "Measurement removed $item")
        }
    }

    /**
     * Creates a renderer measurement for spot, circle and box items and stores it under the ID
     * that addMeasurement returns, which replaces the item's own ID. The map is saved for every
     * type.
     */
    override fun onMeasurementAdded(item: WelreRaMeasurementItem) {
        analyticsService?.let {
            val listView = (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView)
                .findViewById<View>(R.id.f1MeasurementListView) as? WelreRaMeasurementListView
            it.logMeasurement(item, listView)
        }

        restoreSettingsHelper?.let { helper ->
            when (item.measurementItemType) {
                WelreRaMeasurementItemType.SPOT -> {
                    // newInstance() needs a public no-argument constructor and throws through
                    // reflection otherwise.
                    val spotMeas = SpotMeasurement::class.java.newInstance()

                    item.measurementItemID = helper.addMeasurement(spotMeas)
                    helper.measurements.add(spotMeas)
                    helper.measurementMap[item.measurementItemID] = spotMeas
                }

                WelreRaMeasurementItemType.CIRCLE -> {
                    val circleMeas = CircleMeasurement::class.java.newInstance()

                    val overlay = helper.measurementOverlay!!
                    // The radius is half the overlay size, truncated: a size of 45 gives 22.
                    circleMeas.radius = ((overlay.layout.measurementSize / 2)).toInt()

                    item.measurementItemID = helper.addMeasurement(circleMeas)
                    helper.measurements.add(circleMeas)
                    helper.measurementMap[item.measurementItemID] = circleMeas
                }

                WelreRaMeasurementItemType.BOX -> {
                    val rectMeas = RectMeasurement::class.java.newInstance()

                    val overlay = helper.measurementOverlay!!
                    // A box uses the full overlay size for both width and height.
                    val size = overlay.layout.measurementSize.toInt()
                    rectMeas.setSize(size, size)

                    item.measurementItemID = helper.addMeasurement(rectMeas)
                    helper.measurements.add(rectMeas)
                    helper.measurementMap[item.measurementItemID] = rectMeas
                }

                // Hot and cold spots and headers have no measurement of their own in the renderer.
                else -> {}
            }

            helper.restoreService.saveMeasurements(helper.measurementMap)
            Log.d(helper.tag, "Measurement added $item")
        }
    }

    fun onPlaybackFramerateChange(value: Int) {
        playbackFrameRate = value
    }

    override fun onTempRangeMaxMinChange(min: Double, max: Double, isInitializing: Boolean) {
        // Sets the palette span directly to the chosen limits.
        FrameRenderer.getTemperatureSpan().setPaletteTemperatureSpan(min, max)
    }

    /**
     * While the span is locked, moves both ends by the same amount so the width stays fixed. For
     * example, with a modifier of 0.1 and a delta of 5, a span of 20..30 becomes 20.5..30.5.
     */
    override fun onTempSpanChange(delta: Double) {
        if (lockedTempRange) {
            val currentMin = FrameRenderer.getTemperatureSpan().spanMinTemperature
            val currentMax = FrameRenderer.getTemperatureSpan().spanMaxTemperature

            if (tempRangeDeltaModifier == null) {
                val value = TypedValue()
                // The true argument resolves resource references before the float is read.
                this.resources.getValue(
                    R.dimen.f1_temp_range_delta_modifier, value, true)

                tempRangeDeltaModifier = value.getFloat().toDouble()
            }

            val newMin = currentMin + tempRangeDeltaModifier!! * delta
            val newMax = currentMax + tempRangeDeltaModifier!! * delta

            FrameRenderer.getTemperatureSpan().setPaletteTemperatureSpan(newMin, newMax)
            val strMin = String.format(Locale.ENGLISH, "%.1f", newMin)
            val strMax = String.format(Locale.ENGLISH, "%.1f", newMax)

            (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setRangeText(
                strMax,
                strMin
            )
        }
    }

    /**
     * Shifts the container left by how far the GL view is wider than the display, or resets the
     * shift to 0. For example, a width of 2400 on a 2200 display gives a marginStart of -200. The
     * container's layout params must be RelativeLayout.LayoutParams.
     */
    private fun moveLiveViewOffsetToFixLogoPosition(applyLandscapeRightSideOffset: Boolean) {
        if (applyLandscapeRightSideOffset) {
            val glView = findLiveViewById(R.id.glPreview) as GLSurfaceView
            val width = glView.width

            // A width of 0 means the view has not been laid out yet, so nothing is changed.
            if (width > 0) {
                val display: Display? = activity?.windowManager?.defaultDisplay

                val screenSize =
                    Point()
                display?.getSize(screenSize)

                val xDif = width - screenSize.x
                val rlMain =
                    findLiveViewById(R.id.clLiveContainer) as ViewGroup
                val params = rlMain.layoutParams as RelativeLayout.LayoutParams
                params.marginStart = -xDif
                (findLiveViewById(R.id.clLiveContainer) as ViewGroup).layoutParams = params
            }
        } else {
            val rlMain =
                findLiveViewById(R.id.clLiveContainer) as ViewGroup
            val params = rlMain.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = 0
            (findLiveViewById(R.id.clLiveContainer) as ViewGroup).layoutParams = params
        }
    }

    private fun adjustIrStreamViewForPerfectFit(irStreamViewContainer: ConstraintLayout) {
        // A container wider than it is tall counts as landscape.
        moveLiveViewOffsetToFixLogoPosition(irStreamViewContainer.width > irStreamViewContainer.height)
    }

    // Runs the callback once, after the view has been laid out with a real size.
    private inline fun <T : View> T.waitForMeasurement(crossinline callback: T.() -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout can fire before the view has a size. The listener removes itself
                // before the callback runs, so the callback runs only once.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    callback()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        fragmentView =
            inflater.inflate(
                R.layout.fragment_live, container, false)

        val clContainer =
            fragmentView?.findViewById<ConstraintLayout>(R.id.clLiveContainer)!!

        // The fit adjustment needs the container's final size, so it waits for the first layout
        // with a non-zero size.
        clContainer.waitForMeasurement { adjustIrStreamViewForPerfectFit(this) }
        return fragmentView
    }

    /**
     * Shows the animated connect prompt and hides the toolbar, or does the opposite. Each hide
     * also logs StartedViewingCameraScreen.
     */
    private fun showConnectDeviceView(shouldShow: Boolean) {
        if (shouldShow) {
            val connectDeviceView =
                findLiveViewById(R.id.f1ConnectDeviceView) as WelreRaConnectDeviceView
            connectDeviceView.visibility = View.VISIBLE
            connectDeviceView.startAnimation()

            val liveView = findLiveViewById(R.id.f1LiveView) as WelreRaLiveView
            liveView.showToolbarView(false)
        } else {
            (findLiveViewById(R.id.f1ConnectDeviceView) as WelreRaConnectDeviceView).stopAnimation()
            (findLiveViewById(R.id.f1ConnectDeviceView) as WelreRaConnectDeviceView).visibility = View.INVISIBLE

            val liveView = findLiveViewById(R.id.f1LiveView) as WelreRaLiveView
            liveView.showToolbarView(true)

            analyticsService?.let {
                val analyticsImpl = it as AnalyticsServiceImpl
                val bundle = Bundle()
                AnalyticsServiceImpl.addCameraParameters(bundle)
                FirebaseAnalytics.getInstance(analyticsImpl.context)
                    .logEvent("StartedViewingCameraScreen", bundle)
            }
        }
    }

    /**
     * Wires the live view, GL preview, services, gesture detector, restore helper and palette
     * list. It runs before onStart, and onResume depends on the fields it sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = context!!
        val appContext = context.applicationContext
        settingsManager = AppSettings.getInstance(context)

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setLiveViewActionListener(this)
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).wireFlashEffect(findLiveViewById(R.id.flashLayout) as FrameLayout)

        mGLPreview = findLiveViewById(R.id.glPreview) as GLSurfaceView
        renderer = CustomGLSurfaceViewRenderer()
        // GLSurfaceView requires the client version to be set before setRenderer, and the render
        // mode to be set after it.
        mGLPreview!!.setEGLContextClientVersion(2)
        mGLPreview!!.setRenderer(renderer)
        mGLPreview!!.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        PaletteManager.init(activity)

        // The application context must implement DI; otherwise this cast throws.
        val injector = appContext as DI

        photoService = injector.getService(PhotoService::class.java)
        photoService!!.setCaptureListener { }

        videoService = injector.getService(VideoService::class.java)
        videoService!!.setCaptureListener { }

        permissionService = injector.getService(PermissionService::class.java)
        notificationService = injector.getService(NotificationService::class.java)
        calibrationService = injector.getService(CalibrationService::class.java)
        rotationService = injector.getService(RotationService::class.java)
        // The calibration service is given the live view it reports to; onDestroyView clears it.
        calibrationService?.let {
            (it as CalibrationServiceImpl).liveView =
                findLiveViewById(R.id.f1LiveView) as WelreRaLiveView
        }

        val notificationView = (findLiveViewById(R.id.f1LiveView) as
                WelreRaLiveView).getNotificationView()

        notificationService?.let {
            val notificationImpl = it as NotificationServiceImpl
            notificationView.addNotificationActionListener(notificationImpl)
            notificationImpl.notificationView = notificationView
        }

        batteryService = injector.getService(BatteryService::class.java)

        restoreService = injector.getService(RestoreService::class.java)
        deviceService = injector.getService(DeviceService::class.java)

        analyticsService = injector.getService(AnalyticsService::class.java)

        featureService = injector.getService(FeatureService::class.java)

        if (swipeUpDownDetector == null) {
            val swipeListener =
                SwipeGestureListener()
            swipeListener.onSwipe = { }
            swipeUpDownDetector = GestureDetector(context, swipeListener)
        }

        // The helper receives the GL view, restore service, live view and detector. It holds the
        // measurement list, map and pre-draw counter that other methods use.
        restoreSettingsHelper = RestoreSettingsHelper(
            mGLPreview!!,
            context,
            restoreService!!,
            findLiveViewById(R.id.f1LiveView) as WelreRaLiveView,
            swipeUpDownDetector!!,
            { },
            { })

        FirebaseAnalytics.getInstance(context)

        // Builds the palette list from two parallel typed arrays, pairing entry i of the names
        // with entry i of the images. A missing entry yields -1, and the loop length comes from
        // the names array.
        val paletteNames = resources.obtainTypedArray(R.array.f1e_palette_names)
        val paletteImages = resources.obtainTypedArray(R.array.f1e_palette_images)
        val paletteItems = ArrayList<WelreRaPaletteSelectorItem>()

        val start = 0
        val end = paletteNames.length()
        for (index in start until end) {
            val itemText = paletteNames.getResourceId(index, -1)
            val itemImage = paletteImages.getResourceId(index, -1)
            paletteItems.add(
                WelreRaPaletteSelectorItem(itemText, itemImage))
        }

        // Typed arrays must be recycled once they have been read.
        paletteImages.recycle()
        paletteNames.recycle()

        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setPaletteItems(
            paletteItems.toTypedArray()
        )
        val activePalette = restoreService!!.getActivePalette()
        (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setActivePalette(activePalette)

        analyticsService?.let {
            val analyticsImpl = it as AnalyticsServiceImpl
            val bundle = Bundle()
            AnalyticsServiceImpl.addDefaultParameters(bundle)
            FirebaseAnalytics.getInstance(analyticsImpl.context).logEvent("ScreenLoad", bundle)
        }

        // The session timer stays null until onStart or onDeviceConnected sets it.
        analyticsService?.let {
            (it as AnalyticsServiceImpl).sessionStart = null
        }
    }

    /**
     * Clears the declined flag so the next resume asks again; the click handler runs only when
     * permission is granted.
     */
    override fun onCheckPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) {
        when (buttonType) {
            WelreRaRecordButtonType.PHOTO_BUTTON -> {
                storagePermissionHasBeenDeclined = false
                if (activity != null) {
                    permissionService!!.handleStoragePermission(activity!! as AppCompatActivity)
                        .subscribe({ granted ->
                            if (granted) clickHandler()
                        }, { error ->
                            Log.e(TAG, error.message, error)
                        })
                }
            }
            WelreRaRecordButtonType.VIDEO_BUTTON -> {
                storagePermissionHasBeenDeclined = false
                if (activity != null) {
                    permissionService!!.handleVideoPermission(activity!! as AppCompatActivity)
                        .subscribe({ granted ->
                            if (granted) clickHandler()
                        }, { error ->
                            Log.e(TAG, error.message, error)
                        })
                }
            }
        }
    }

    /**
     * Completes the pending permission request for this type with one value; an unregistered type
     * is logged and throws RuntimeException.
     */
    override fun onPermissionGrant(type: PermissionManager.PermissionType?, isGranted: Boolean) {
        permissionService?.let {
            val permissionImpl = it as PermissionProvider
            val emitter = permissionImpl.mapPermissionTypeToObservable[type]
            if (emitter == null) {
                Log.e(permissionImpl.TAG, "Permission Type $type is not found in mapPermissionTypeToObservable")
                throw RuntimeException("Permission Type $type is not found in mapPermissionTypeToObservable")
            }
            emitter.onNext(isGranted)
            emitter.onComplete()
        }
    }

    /**
     * Its callbacks run on the GL thread, so any change to views is posted back to the UI thread.
     */
    inner class CustomGLSurfaceViewRenderer : GLSurfaceView.Renderer {

        /**
         * Volatile because the UI thread sets it and the GL thread reads and clears it.
         */
        @Volatile
        var paletteUpdatePending: Boolean = false

        private val settingsManager: AppSettings =
            AppSettings.getInstance(activity)

        override fun onDrawFrame(gl: GL10) {
            FrameRenderer.onDrawFrame()
            if (paletteUpdatePending) {
                // The stored emissivity index must fall within EmissivityType.values(), or the
                // lookup throws.
                FrameRenderer.setEmissivity(
                    EmissivityType.values()[settingsManager.getEmissivityIndex()].value
                )
                paletteUpdatePending = false

                // Views may only be changed on the UI thread, so the palette is applied through
                // post.
                mGLPreview!!.post {
                    (findLiveViewById(R.id.f1LiveView) as WelreRaLiveView).setActivePalette(selectedPaletteIndex)
                }
                // A palette change brings back automatic span adjustment.
                FrameRenderer.getTemperatureSpan().setAutoAdjust(true)
            }

            // Counts drawn frames until the first ones are on screen, then notifies once.
            restoreSettingsHelper?.let { helper ->
                val counter = helper.preDrawCounter
                // While waiting, counts each drawn frame and fires onFramesDrawn once, when at
                // least 8 frames have been drawn and the layout is ready. If the layout is ready
                // at frame 5, it fires at frame 8; if the layout becomes ready at frame 12, it
                // fires at frame 12. onPause and onStop reset the count.
                val waiting = counter.waiting
                if (waiting) {
                    counter.frameCount++
                    if (counter.frameCount >= 8 && counter.layoutReady && waiting) {
                        counter.view.viewTreeObserver.removeOnPreDrawListener(counter)
                        counter.waiting = false
                        counter.onFramesDrawn()
                    }
                }
            }
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            FrameRenderer.onSurfaceChanged(width, height)

            val metrics = DisplayMetrics()
            // Needs an attached activity; getRealMetrics gives the DPI of the whole display.
            activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)
            FrameRenderer.setDisplayDPI(metrics.densityDpi)

            // A new surface restarts the preview of a bound device and reads the temperature span
            // on the UI thread, since onSpanChange depends on it.
            if (mDevice != null) {
                mDevice!!.startPreview()
                this@LiveFragment.view!!.post {
                    temperatureSpan = FrameRenderer.getTemperatureSpan()
                }
            }

            // Ensures the next frame reapplies emissivity and the palette to the new surface.
            paletteUpdatePending = true
        }

        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {

            FrameRenderer.onSurfaceCreated()

        }
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Returns a cached view or looks it up in the fragment's root view. A cached null is looked up
     * again. Before the view exists it returns null, and callers that cast with as then throw.
     */
    fun findLiveViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var view = viewCache!![id]

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)

            viewCache!![id] = view
        }

        return view
    }

}
