/*
 * Adapts the live-view screen's calls to the camera, video and permission services. Most members
 * pass straight through to WelreRaCameraService, while onTempSpanChange and restoreMeasurements
 * convert values on the way. Photo, video and location actions first run a permission check or
 * request through PermissionService, and handleCheckPermission or handleRequestPermission then
 * decides which of the caller's handlers to run. Errors from those chains are only logged. Every
 * chain is added to compositeDisposable, so cleanUp ends them all.
 */
package com.zentetor.onelib.provider

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.measurements.parcelable.ParcelableSpotMeasurement
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.VideoService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.service.PERMISSION_REQUEST_FINE_LOCATION
import com.zentetor.supportlib.service.PERMISSION_REQUEST_STORAGE
import com.zentetor.supportlib.service.PERMISSION_REQUEST_VIDEO_RECORDING
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurement
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementSpot
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import android.util.Log
import com.zentetor.supportlib.service.PermissionRequestResult
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject

/**
 * Forwards live-view calls to WelreRaCameraService and wraps permission-gated actions in Rx chains
 * held by compositeDisposable.
 */
class LiveViewProvider @Inject constructor(
    private val welreRaCameraService: WelreRaCameraService,
    private val permissionService: PermissionService,
    private val videoService: VideoService,
    private val settingsService: SettingsService
) : LiveViewService {

    /**
     * Every permission flow is added here; after cleanUp has disposed it, RxJava disposes anything
     * added later straight away.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Ask for location permission from user.
     *
     * @param permissionGranted - lambda to be called when permission is granted
     */
    override fun askForLocationPermission(permissionGranted: () -> Unit) {
        compositeDisposable.add(
            permissionService.permissionsForLocation()
                .flatMapCompletable {
                    // Only the granted handler is given, so a refusal does nothing here.
                    handleRequestPermission(
                        it,
                        permissionGranted,
                        null,
                        null,
                        null,
                        null
                    )
                }
                .subscribeBy(onError = {
                    handleCheckPermissionError(it)
                })
        )
    }

    override fun calibrateCamera() {
        welreRaCameraService.calibrateCamera()
    }

    override fun checkShouldSaveLocation(showLocationDialog: () -> Unit) {
        compositeDisposable.add(
            permissionService.checkPermissions(PERMISSION_REQUEST_FINE_LOCATION)
                .flatMapCompletable {
                    // The dialog callback runs only when fine location is not held; when it is
                    // held nothing happens, and no request is made since no retry is passed.
                    handleCheckPermission(
                        it,
                        null,
                        null,
                        showLocationDialog,
                        null,
                        null
                    )
                }
                .subscribeBy(onError = {
                    handleCheckPermissionError(it)
                })
        )
    }

    override fun cleanUp() {
        // Disposal is final: this CompositeDisposable stays disposed for the rest of the
        // provider's life.
        compositeDisposable.dispose()
    }

    override fun discoverCameraAndConnect(
        appCompatActivity: AppCompatActivity,
        streamDataListener: StreamDataListener?,
        welreRaCameraInfoReceivedListener: WelreRaCameraInfoReceivedListener?,
        overlayListener: WelreRaCameraProvider.OverlayListener,
        cameraIdentity: CameraIdentity?,
        errorHandlingListener: WelreRaCameraProvider.ErrorHandlingListener?,
        scanOnlyOnUsb: Boolean ) {
        // Arguments go positionally, with errorHandlingListener ahead of cameraIdentity, the
        // reverse of this method's parameter order.
        welreRaCameraService.discoverCameraAndConnect(
            appCompatActivity,
            streamDataListener,
            welreRaCameraInfoReceivedListener,
            overlayListener,
            errorHandlingListener,
            cameraIdentity,
            scanOnlyOnUsb)
    }

    /**
     * Reads and writes go straight to the service; nothing is cached here.
     */
    override var fusionMode: FlirFusionMode
        get() = welreRaCameraService.fusionMode
        set(flirFusionMode) {
            welreRaCameraService.fusionMode = flirFusionMode
        }

    override val maxSpanTemperature: Double
        get() = welreRaCameraService.maxSpanTemperature

    override val minSpanTemperature: Double
        get() = welreRaCameraService.minSpanTemperature

    /**
     * Taken from the service's string list, not built here.
     */
    override val tempRanges: ArrayList<String>
        get() = welreRaCameraService.tempRangesListOfStrings

    /**
     * Queried on every access; onTempSpanChange reads it once per call.
     */
    override val isIRScaleLocked: Boolean
        get() = welreRaCameraService.getIRScaleLock()

    override fun onMeasurementAdded(welreRaMeasurementItem: WelreRaMeasurementItem) {
        welreRaCameraService.onMeasurementAdded(welreRaMeasurementItem)
    }

    override fun onMeasurementRemoved(welreRaMeasurementItem: WelreRaMeasurementItem) {
        welreRaCameraService.onMeasurementRemoved(welreRaMeasurementItem)
    }

    override fun onTempSpanChange(delta: Double, deltaModifier: Float): TemperatureSpan {
        var minTempLocal = minSpanTemperature
        var maxTempLocal = maxSpanTemperature

        // Only a locked scale is shifted, with both bounds moving by delta * deltaModifier. For
        // example, a span of 20.0..30.0 with delta 2 and modifier 0.5 is asked to become
        // 21.0..31.0. The values are then read back because the service applies its boundaries. An
        // unlocked scale returns the current span unchanged.
        if (isIRScaleLocked) {
            val modifiedDelta = delta * deltaModifier
            minTempLocal += modifiedDelta
            maxTempLocal += modifiedDelta
            welreRaCameraService.setMinMaxTempRangeWithBoundaries(minTempLocal, maxTempLocal)
            minTempLocal = minSpanTemperature
            maxTempLocal = maxSpanTemperature
        }

        // Locale.ENGLISH keeps '.' as the decimal separator on every device locale; one decimal
        // place, e.g. 21.04 becomes "21.0". The strings come from the values read back from the
        // service after the range is applied.
        val minTempString = String.format(Locale.ENGLISH, "%.1f", minTempLocal)
        val maxTempString = String.format(Locale.ENGLISH, "%.1f", maxTempLocal)
        return TemperatureSpan(minTempString, maxTempString)
    }

    override fun restoreMeasurements(measurements: ArrayList<ParcelableSpotMeasurement>) {
        val flirMeasurements = ArrayList<FlirMeasurement>()

        // Only SPOT items become FlirMeasurementSpot objects, carrying id, start position in
        // percent and draggable flag. Other types are dropped, and the service still gets the
        // list, empty when nothing matched.
        measurements.forEach { item ->
            when (item.getType()) {
                WelreRaMeasurementItemType.SPOT -> {
                    flirMeasurements.add(
                        FlirMeasurementSpot().apply {
                            this.id = item.getId()
                            this.xInitialPercentage = item.xPercent
                            this.yInitialPercentage = item.yPercent
                            this.draggable = item.draggable
                        }
                    )
                }
                else -> {}
            }
        }

        welreRaCameraService.restoreMeasurements(flirMeasurements)
    }

    override fun savePhoto(clickHandler: () -> Unit) {
        compositeDisposable.add(
            permissionService.checkPermissions(PERMISSION_REQUEST_STORAGE)
                .flatMapCompletable {
                    // A held permission runs clickHandler at once. Otherwise storage permission is
                    // requested and, when granted, savePhoto runs again with the same handler,
                    // checks once more and then runs it. A refusal does nothing.
                    handleCheckPermission(
                        it,
                        clickHandler,
                        null,
                        null,
                        this::savePhoto,
                        null
                    )
                }
                .subscribeBy(onError = {
                    handleCheckPermissionError(it)
                })
        )
    }

    override fun setActivePalette(index: Int) {
        welreRaCameraService.setActivePaletteIndex(index)
    }

    override fun setIRScaleLock(lockedIRScale: Boolean) {
        welreRaCameraService.setIRScaleLock(lockedIRScale)
    }

    override fun setLayoutRotation(layoutRotation: Orientation, manualRotationAngle: Int) {
        welreRaCameraService.setLayoutRotation(layoutRotation, manualRotationAngle)
    }

    override fun setMinMaxTempRange(min: Double, max: Double) {
        welreRaCameraService.setMinMaxTempRangeWithBoundaries(min, max)
    }

    override fun setMsxAlignment(value: Float) {
        welreRaCameraService.setMsxAlignment(value)
    }

    override fun showIRScale(irScaleListener: LiveViewService.IRScaleListener?) {
        welreRaCameraService.setIRScaleListener(irScaleListener)
    }

    override fun startRecordVideo(clickHandler: () -> Unit) {
        compositeDisposable.add(
            permissionService.checkPermissions(PERMISSION_REQUEST_VIDEO_RECORDING)
                .flatMapCompletable {
                    // Same flow as savePhoto with the video-recording permission; this method
                    // itself only ends up calling clickHandler.
                    handleCheckPermission(
                        it,
                        clickHandler,
                        null,
                        null,
                        this::startRecordVideo,
                        null
                    )
                }
                .subscribeBy(onError = {
                    handleCheckPermissionError(it)
                })
        )
    }

    override fun stopDiscovery() {
        welreRaCameraService.stopDiscovery()
    }

    override fun stopRecordVideo() {
        // Unlike starting, stopping needs no permission check and goes to VideoService rather than
        // the camera service.
        videoService.stopVideoRecording()
    }

    /**
     * Default arguments let callers omit the flags, which then read false.
     */
    interface WelreRaCameraInfoReceivedListener {
        fun onBluetoothOrWifiStateStatus(isBleEnabled: Boolean = false, isWifiEnabled: Boolean = false)

        fun onCameraConnected(
            featureSet: FeatureSet?,
            welreRaFirmwareVersion: String?,
            measurementsService: MeasurementsService
        )

        fun onCameraDisconnected(
            shouldScanForCameras: Boolean = false,
            userCancelledNativeWifiConnectionDialog: Boolean = false
        )

        fun onCameraIdentitiesCleared()

        fun onFlirWirelessCamerasFound(welreRaWirelessCamerasFound: List<CameraIdentity>)

        fun onFlirWirelessHasEstablishedWifiConnection()

        fun onWifiConnectionChangedTo5Ghz()
    }

    /**
     * Holds both bounds already formatted to one decimal place, as produced by onTempSpanChange.
     */
    class TemperatureSpan(val minTemp: String, val maxTemp: String)

    /**
     * Handles the answer the user gave to a permission prompt: the granted handler runs when it was
     * granted, else the denied one. Ends the Rx chain.
     */
    private fun handleRequestPermission(
        result: PermissionRequestResult,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
        onNotGranted: (() -> Unit)?,
        retry: ((() -> Unit) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Completable {
        if (result.isGranted) onGranted?.invoke() else onDenied?.invoke()
        return Completable.complete()
    }

    /**
     * Handles a permission check: the granted handler runs at once when the permission is held.
     * Otherwise the not-granted handler runs and, when a retry is given, the permission is asked for
     * and the same flow starts again with the granted handler once the user grants it.
     */
    private fun handleCheckPermission(
        result: PermissionRequestResult,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
        onNotGranted: (() -> Unit)?,
        retry: ((() -> Unit) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Completable {
        if (result.isGranted) {
            onGranted?.invoke()
            return Completable.complete()
        }
        onNotGranted?.invoke()
        // Without a retry or a granted handler there is nothing to resume, so no request is made;
        // among the callers here this is the case for checkShouldSaveLocation.
        if (retry == null || onGranted == null) return Completable.complete()
        // A granted answer calls retry with the original handler, restarting the whole check,
        // while a refusal calls onDenied. An error goes to onError and then on to subscribeBy,
        // where handleCheckPermissionError logs it.
        return permissionService.permissionsRequest(result.permissionsRequest)
            .flatMapCompletable { answer ->
                if (answer.isGranted) retry(onGranted) else onDenied?.invoke()
                Completable.complete()
            }
            .doOnError { onError?.invoke(it) }
    }

    private fun handleCheckPermissionError(throwable: Throwable) {
        // Errors are only logged under TAG; the caller's handlers are not told.
        Log.e(TAG, "Permission check failed", throwable)
    }

    companion object {
        private const val TAG = "LiveViewProvider"
    }
}
