/*
 * Processes each thermal frame for a WelreRaCameraProvider, or builds an App Check token task,
 * depending on how the handler is used. As a Consumer, accept applies the provider's display
 * settings and scale to the wrapped image, then works through the provider's pending measurement
 * queues and clear request, and draws the active measurements. Only after that does it complete
 * any pending photo request and close out a recording in progress. As a Continuation, then shares
 * one in-flight token task through the app check's o field, so concurrent callers reuse a request
 * that has not finished.
 */
package app.camera.callbacks

import bf.HpkeEncapsulation

import com.zentetor.onelib.model.ConnectedCameraInfo
import com.zentetor.onelib.model.ConnectedCameraSettings
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.WelreRaCameraProvider.CapturePhotoResult
import com.zentetor.onelib.provider.SavedFileQueueCoroutine
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurementBox
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirPaletteManager
import com.zentetor.supportlib.thermalsdk.model.wrapper.GuidanceTags
import com.zentetor.thermalsdk.image.ThermalImage
import com.zentetor.thermalsdk.utils.Consumer
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck

import app.firmware2.CameraEventHandler
import app.rx.RxLambdaSwitch
import app.tasks.TaskSuccessContinuation

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Behaviour depends on the runtime type of target. As a Consumer it expects a
 * WelreRaCameraProvider; as a Continuation it expects a DefaultFirebaseAppCheck, and mode picks
 * the result shape. Any other target throws ClassCastException.
 */
class CameraFrameHandler(val target: Any?, val flag: Boolean, val mode: Int) :
    Continuation<Any?, Any?>, Consumer<ThermalImage> {

    override fun accept(thermalImage: ThermalImage) {
        val provider = target as WelreRaCameraProvider
        val image = BaseThermalImage(thermalImage)
        // The camera-on events below are sent on any frame where isCameraOnLogged is false;
        // nothing in this method changes that flag.
        if (!provider.isCameraOnLogged) {
            // Hot and cold spot presence for this event is read from rectangle index 0 of the new
            // image.
            provider.analyticsService.eventCameraOn(image.hasHotSpot(0), image.hasColdSpot(0), image.getPaletteName(provider.context.resources.getStringArray(R.array.f1e_palette_names)), image.getFusionModeName(), provider.isManualScale, provider.connectedAccessory != null, provider.batteryLevel.toFloat(), provider.isLowBattery, provider.cameraSerialNumber, provider.camera.isCharging, image.spotMeasurements.size)
            val cameraType = provider.camera.welreRaCameraType.toString()
            val connectionType = provider.camera.welreRaConnectionType.toString()
            val serialNumber = provider.cameraSerialNumber
            val firmwareVersion = provider.camera.firmwareVersion
            val scaleMode: String
            val levelSpanState: String
            scaleMode = if (provider.isManualScale) {
                "Manual Scale"
            } else {
                "Automatic Scale"
            }
            levelSpanState = if (provider.settingsService.loadLevelSpanVisible()) {
                "On"
            } else {
                "Off"
            }
            val paletteName = FlirPaletteManager.getPaletteFromIndex(provider.settingsService.loadSelectedPalette()).palette.name
            val spotCount = provider.settingsService.loadSpotMeasurmentCount()
            val hasColdSpot = provider.settingsService.loadColdSpotMeasurement() != null
            val hasHotSpot = provider.settingsService.loadHotSpotMeasurement() != null
            val imageMode = provider.settingsService.loadImageMode().name
            // Only index 1 is reported as "high"; every other index, including 0, is reported as
            // "low".
            val tempRange = if (provider.settingsService.loadSelectedTempRangeIndex() == 1) "high" else "low"
            val emissivityType = provider.settingsService.loadEmissivityType().toString()
            val vividIrMode: String?
            vividIrMode = if (provider.featureConfig.isVividIrModeDisabled()) {
                null
            } else {
                provider.settingsService.loadVividIrMode().formattedName
            }
            provider.mixPanelAnalyticsService.eventLiveViewViewed(ConnectedCameraInfo(cameraType, connectionType, firmwareVersion, serialNumber), ConnectedCameraSettings(scaleMode, levelSpanState, paletteName, spotCount, hasColdSpot, hasHotSpot, imageMode, tempRange, emissivityType, vividIrMode))
        }
        // The displayed palette comes from provider.selectedPaletteIndex, not from the saved
        // palette reported to analytics above.
        image.palette = FlirPaletteManager.getPaletteFromIndex(provider.selectedPaletteIndex)
        image.emissivity = provider.settingsService.loadEmissivityType().value
        image.fusionMode = provider.fusionMode
        val currentTemperatureUnit = provider.settingsService.currentTemperatureUnit
        val imageTemperatureUnit = image.temperatureUnit
        // The manual limits are converted only when the units differ and the scale is manual. They
        // go from the image's unit into the current settings unit before being applied. In
        // automatic scale they are passed through as stored.
        if (currentTemperatureUnit.thermalUnit !== imageTemperatureUnit.thermalUnit && provider.isManualScale) {
            provider.scaleMinTemperature = provider.unitConverter.convertTempUnit(imageTemperatureUnit, currentTemperatureUnit, provider.scaleMinTemperature)
            provider.scaleMaxTemperature = provider.unitConverter.convertTempUnit(imageTemperatureUnit, currentTemperatureUnit, provider.scaleMaxTemperature)
        }
        // This must follow the conversion so the range is set from the possibly converted limits
        // before the image unit is switched.
        image.setIRScaleTempRange(provider.scaleMinTemperature, provider.scaleMaxTemperature)
        // Throws NullPointerException if the current unit has no thermalUnit.
        image.setTemperatureUnit(currentTemperatureUnit.thermalUnit!!)
        // Apply the measurements queued for adding since the last frame.
        if (provider.pendingAddedMeasurements.size > 0) {
            val pendingAdded = provider.pendingAddedMeasurements
            // Always takes the head of the queue and removes it after handling, so the loop ends
            // only once the queue is empty. Items of any type other than the three below are
            // dropped without effect.
            while (pendingAdded.isNotEmpty()) {
                val addMeasurement = pendingAdded[0]
                when (addMeasurement.measurementItemType) {
                    WelreRaMeasurementItemType.SPOT -> {
                        // The second argument is true unless the feature config allows only a
                        // single spot. The provider is also the listener.
                        provider.measurementsService.addSpotMeasurement(addMeasurement.measurementItemID, !provider.featureConfig.isOnlySingleSpot, image, listener = provider, onMeasurementAdded = CameraEventHandler(provider, 0))
                        // Spot data is refreshed after each added spot, so later items see the
                        // updated image.
                        provider.updateSpotMeasurements(image)
                    }
                    WelreRaMeasurementItemType.HOTSPOT -> {
                        provider.settingsService.addHotSpot()
                        provider.measurementsService.addHotSpot(addMeasurement.measurementItemID, image, null)
                    }
                    WelreRaMeasurementItemType.COLDSPOT -> {
                        provider.settingsService.addColdSpot()
                        provider.measurementsService.addColdSpot(addMeasurement.measurementItemID, image, null)
                    }
                    else -> Unit
                }
                pendingAdded.remove(addMeasurement)
            }
        }
        // Apply the measurements queued for removal since the last frame.
        if (provider.pendingRemovedMeasurements.size > 0) {
            // The queue is cleared once after the loop rather than item by item, so the list is
            // not modified while it is being iterated.
            for (removeMeasurement in provider.pendingRemovedMeasurements) {
                if (removeMeasurement.measurementItemType == WelreRaMeasurementItemType.SPOT) {
                    provider.settingsService.removeSpotMeasurement(removeMeasurement.measurementItemID)
                    provider.measurementsService.removeSpotMeasurement(removeMeasurement.measurementItemID, image)
                    provider.updateSpotMeasurements(image)
                }
                if (removeMeasurement.measurementItemType == WelreRaMeasurementItemType.HOTSPOT) {
                    provider.settingsService.removeHotSpot(removeMeasurement.measurementItemID)
                    // Removing a hot spot rewrites the box with the hot flag off and keeps the
                    // cold flag from the image's first full-image rectangle. The coldspot branch
                    // below mirrors this.
                    provider.measurementsService.changeBoxMeasurement(removeMeasurement.measurementItemID, image, false, false, image.hasColdSpot(image.firstFullImageRectangleIndex), true)
                }
                if (removeMeasurement.measurementItemType == WelreRaMeasurementItemType.COLDSPOT) {
                    provider.settingsService.removeColdSpot(removeMeasurement.measurementItemID)
                    provider.measurementsService.changeBoxMeasurement(removeMeasurement.measurementItemID, image, false, image.hasHotSpot(image.firstFullImageRectangleIndex), false, true)
                }
            }
            provider.pendingRemovedMeasurements.clear()
        }
        if (provider.clearMeasurementsRequested) {
            // The flag is reset before clearing, so each clear request is handled on exactly one
            // frame.
            provider.clearMeasurementsRequested = false
            image.removeAllMeasurements()
        }
        try {
            // A drawing failure is only printed; the frame still goes on to photo capture and
            // video handling.
            provider.measurementsService.drawActiveMeasurements(image, true, onMeasurementsDrawn = RxLambdaSwitch(15))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val capturePhotoListener = provider.capturePhotoListener
        if (capturePhotoListener != null) {
            // The saved image rotation depends on the current device orientation.
            val captureRotation: Float
            // Worked cases with a base rotation of 90: orientation -90 gives 0, orientation 0
            // gives 90, orientation -180 gives -90. Any other orientation, such as 90, gives 180.
            when (provider.deviceOrientation) {
                -90 -> {
                    captureRotation = provider.captureRotationProvider.captureRotation - 90f
                }
                0 -> {
                    captureRotation = provider.captureRotationProvider.captureRotation - Math.abs(provider.deviceOrientation)
                }
                -180 -> {
                    captureRotation = provider.captureRotationProvider.captureRotation - Math.abs(provider.deviceOrientation)
                }
                else -> {
                    captureRotation = provider.captureRotationProvider.captureRotation + 90f
                }
            }
            val guidanceCacheService = provider.guidanceCacheService
            val mixPanelAnalytics = provider.mixPanelAnalyticsService
            val hasHotSpot: Boolean
            val hasColdSpot: Boolean
            val hotSpotActive: Boolean
            val coldSpotActive: Boolean
            // The hot and cold flags come from the first rectangle, which is cast to
            // FlirMeasurementBox. With no rectangles both flags are false.
            if (image.rectangleMeasurements.isNotEmpty()) {
                val rectangles = image.rectangleMeasurements
                hasHotSpot = (rectangles.get(0) as FlirMeasurementBox).isHotSpotActive
                val boxes = image.rectangleMeasurements
                hasColdSpot = (boxes.get(0) as FlirMeasurementBox).isColdSpotActive
                hotSpotActive = hasHotSpot
                coldSpotActive = hasColdSpot
            } else {
                hotSpotActive = false
                coldSpotActive = false
            }
            // The first argument false marks a photo, and the final 0 is the duration passed for
            // it.
            provider.analyticsService.eventPictureVideoTaken(false, image.getPaletteName(provider.context.resources.getStringArray(R.array.f1e_palette_names)), image.getFusionModeName(), provider.isManualScale, provider.connectedAccessory != null, provider.batteryLevel.toFloat(), provider.isLowBattery, provider.cameraSerialNumber, provider.camera.isCharging, image.spotMeasurements.size, hotSpotActive, coldSpotActive, 0)
            mixPanelAnalytics.eventImageCaptured()
            val overlayBitmap = provider.overlayListener.getOverlayBitmap()
            val captureResult: CapturePhotoResult
            // Without an overlay bitmap nothing is saved and the listener receives UNKNOWN_ERROR.
            if (overlayBitmap != null) {
                val guidanceTagsBeforeFaultInspection: GuidanceTags?
                guidanceTagsBeforeFaultInspection = if (guidanceCacheService.isGuidanceActive) {
                    guidanceCacheService.guidanceTagsBeforeFaultInspection
                } else {
                    null
                }
                // The labelled run lets the catch return THERMAL_IMAGE_SAVE_ERROR as the value of
                // the whole block when saveAs throws.
                captureResult = run saving@{
                    val savedPath: String
                    val fileName: String?
                    try {
                        savedPath = image.saveAs(provider.context, captureRotation, provider.location, overlayBitmap, guidanceTagsBeforeFaultInspection)
                        fileName = File(savedPath).name
                    } catch (exception: Exception) {
                        return@saving CapturePhotoResult.THERMAL_IMAGE_SAVE_ERROR
                    }
                    if (fileName != null) {
                        // The saved file is copied to external storage. On success, an upload of
                        // the file name is launched on the IO dispatcher only if auto upload is
                        // on, the user is logged in and a lifecycle scope exists; otherwise the
                        // upload is skipped, but the result is still SUCCESS.
                        val saveResult = provider.storageService.saveFromInternalToExternalStorage(savedPath)
                        if (saveResult.isSuccess) {
                            if (provider.settingsService.loadAutoUpload() && provider.authenticationService.isUserLoggedIn) {
                                val lifecycleScope = provider.lifecycleScope
                                if (lifecycleScope != null) {
                                    lifecycleScope.launch(Dispatchers.IO, block = SavedFileQueueCoroutine(provider, fileName, null))
                                }
                            }
                            CapturePhotoResult.SUCCESS
                        } else if (saveResult.exceptionOrNull() != null) {
                            mixPanelAnalytics.eventImageCapturedFailed()
                            CapturePhotoResult.SAVE_FROM_INTERNAL_STORAGE
                        } else {
                            CapturePhotoResult.OVERLAY_BITMAP_ERROR
                        }
                    } else {
                        CapturePhotoResult.OVERLAY_BITMAP_ERROR
                    }
                }
            } else {
                captureResult = CapturePhotoResult.UNKNOWN_ERROR
            }
            capturePhotoListener.onPhotoCaptured(captureResult)
            // The listener is cleared after its single callback, so the next frame does not
            // capture again.
            provider.capturePhotoListener = null
        }
        // The recording event is sent only when a start time is set. Resetting the start time to 0
        // and the recording flag to false afterwards means this block runs once per recording.
        if (provider.isRecordingVideo && provider.videoRecordingStartTime > 0) {
            // The minute event is sent only if more than 60000 ms have passed since the start.
            if (System.currentTimeMillis() - provider.videoRecordingStartTime > 60000) {
                provider.analyticsService.eventVideoRecordingMinutePassed()
            }
            // The last argument is the elapsed time in milliseconds, narrowed to Int.
            provider.analyticsService.eventPictureVideoTaken(true, image.getPaletteName(provider.context.resources.getStringArray(R.array.f1e_palette_names)), image.fusionMode.toString(), provider.isManualScale, provider.connectedAccessory != null, provider.batteryLevel.toFloat(), provider.isLowBattery, provider.cameraSerialNumber, flag, image.spotMeasurements.size, image.hasHotSpot(0), image.hasColdSpot(0), (System.currentTimeMillis() - provider.videoRecordingStartTime).toInt())
            provider.mixPanelAnalyticsService.eventVideoCaptured()
            provider.videoRecordingStartTime = 0L
            provider.isRecordingVideo = false
        }
    }

    /**
     * Mode 0 yields a task of the token itself and fails the task when no provider is installed.
     * Every other mode yields a task of DefaultAppCheckTokenResult and folds the missing-provider
     * error into a successful result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            0 -> {
                val appCheck = target as DefaultFirebaseAppCheck
                val result: Task<*>
                // When flag is false and a() returns true, the stored n is returned at once and
                // m's getToken is not called.
                if (!flag && appCheck.a()) {
                    result = Tasks.forResult(appCheck.n)
                } else if (appCheck.m == null) {
                    result = Tasks.forException<Any>(FirebaseException("No AppCheckProvider installed."))
                } else {
                    val pendingToken = appCheck.o
                    // The stored task o is reused while it is still pending. It is replaced by a
                    // new getToken chain on executor g when it is null, complete or cancelled.
                    if (pendingToken == null || pendingToken.isComplete || appCheck.o.isCanceled) {
                        appCheck.o = appCheck.m.getToken().onSuccessTask(appCheck.g, TaskSuccessContinuation(appCheck, 10))
                    }
                    result = appCheck.o
                }
                return result
            }
            else -> {
                val appCheck = target as DefaultFirebaseAppCheck
                val result: Task<*>
                if (!flag && appCheck.a()) {
                    result = Tasks.forResult(DefaultAppCheckTokenResult.constructFromAppCheckToken(appCheck.n))
                } else if (appCheck.m == null) {
                    result = Tasks.forResult(DefaultAppCheckTokenResult.constructFromError(FirebaseException("No AppCheckProvider installed.")))
                } else {
                    val pendingToken = appCheck.o
                    if (pendingToken == null || pendingToken.isComplete || appCheck.o.isCanceled) {
                        appCheck.o = appCheck.m.getToken().onSuccessTask(appCheck.g, TaskSuccessContinuation(appCheck, 10))
                    }
                    // The shared pending task is continued on executor h, so the shared field o
                    // itself is not changed by this continuation.
                    result = appCheck.o.continueWithTask(appCheck.h, HpkeEncapsulation(8))
                }
                return result
            }
        }
    }
}
