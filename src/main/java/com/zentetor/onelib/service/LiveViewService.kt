/*
 * Declares the live thermal camera view contract: palette, temperature span and scale lock, MSX
 * alignment, rotation, measurement items, photo and video capture, location checks, and camera
 * discovery with connection. The span limits, temperature range labels and scale lock state are
 * read-only properties. fusionMode is the only property callers can set.
 */
package com.zentetor.onelib.service

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.measurements.parcelable.ParcelableSpotMeasurement
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.uilib.component.WelreRaMeasurementItem
import java.util.ArrayList

interface LiveViewService {

    val minSpanTemperature: Double

    val maxSpanTemperature: Double

    val tempRanges: ArrayList<String>

    val isIRScaleLocked: Boolean

    var fusionMode: FlirFusionMode

    fun setActivePalette(index: Int)

    fun setMinMaxTempRange(min: Double, max: Double)

    fun onMeasurementAdded(welreRaMeasurementItem: WelreRaMeasurementItem)

    fun onMeasurementRemoved(welreRaMeasurementItem: WelreRaMeasurementItem)

    /**
     * Takes a Double delta and a Float modifier, and returns the resulting
     * LiveViewProvider.TemperatureSpan.
     */
    fun onTempSpanChange(delta: Double, deltaModifier: Float): LiveViewProvider.TemperatureSpan

    fun setMsxAlignment(value: Float)

    fun setLayoutRotation(layoutRotation: Orientation, manualRotationAngle: Int)

    fun setIRScaleLock(lockedIRScale: Boolean)

    fun showIRScale(irScaleListener: IRScaleListener?)

    fun checkShouldSaveLocation(showLocationDialog: () -> Unit)

    fun askForLocationPermission(permissionGranted: () -> Unit)

    fun startRecordVideo(clickHandler: () -> Unit)

    fun stopRecordVideo()

    fun savePhoto(clickHandler: () -> Unit)

    fun calibrateCamera()

    /**
     * Three arguments have no default: the activity, the nullable stream listener and the overlay
     * listener. scanOnlyOnUsb defaults to false, and the remaining arguments default to null.
     */
    fun discoverCameraAndConnect(appCompatActivity: AppCompatActivity,
                                 streamDataListener: StreamDataListener?,
                                 welreRaCameraInfoReceivedListener: LiveViewProvider.WelreRaCameraInfoReceivedListener? = null,
                                 overlayListener : WelreRaCameraProvider.OverlayListener,
                                 cameraIdentity: CameraIdentity? = null,
                                 errorHandlingListener: WelreRaCameraProvider.ErrorHandlingListener? = null,
                                 scanOnlyOnUsb: Boolean = false
    )

    fun stopDiscovery()

    fun cleanUp()

    fun restoreMeasurements(measurements: ArrayList<ParcelableSpotMeasurement>)

    /**
     * Receives a Bitmap together with its min and max Double values.
     */
    interface IRScaleListener {
        fun onIRScaleImageReceiver(image: Bitmap, min: Double, max: Double)
    }
}
