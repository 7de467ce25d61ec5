/*
 * Declares the camera controller. Discovery connects to a camera and sends frames to a stream
 * listener. Once connected, measurements, palettes, temperature ranges, fusion mode, the MSX
 * alignment and recording are all driven through this interface. Connection listeners and the
 * touch view are added and removed through paired calls.
 */
package com.zentetor.onelib.service

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.supportlib.service.CameraConnectionListener
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirFusionMode
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirMeasurement
import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener
import com.zentetor.supportlib.thermalsdk.service.CameraDisconnectListener
import com.zentetor.uilib.component.WelreRaMeasurementItem

/**
 * Because it extends CameraDisconnectListener, every implementer must also handle the disconnect
 * callback.
 */
interface WelreRaCameraService: CameraDisconnectListener {
    /**
     * Only the activity and the stream listener have no default. The other listeners and the
     * identity default to null, and scanOnlyOnUsb defaults to false, so scanning only on USB must
     * be requested explicitly.
     */
    fun discoverCameraAndConnect(
        appCompatActivity: AppCompatActivity,
        streamDataListener: StreamDataListener?,
        welreRaCameraInfoReceivedListener: LiveViewProvider.WelreRaCameraInfoReceivedListener? = null,
        overlayListener: WelreRaCameraProvider.OverlayListener? = null,
        errorHandlingListener: WelreRaCameraProvider.ErrorHandlingListener? = null,
        cameraIdentity: CameraIdentity? = null,
        scanOnlyOnUsb: Boolean = false
    )

    fun retryConnectionToCamera()
    fun stopDiscovery()

    /**
     * Both flags default to false, so a call with no arguments neither restarts discovery nor
     * removes the disconnect listener.
     */
    fun disconnectCamera(
        restartDiscovery: Boolean = false,
        removeCameraDisconnectListener: Boolean = false
    )

    fun restoreMeasurements(measurements: ArrayList<FlirMeasurement>)
    /**
     * Recording takes a BitmapReceiver and an overlay view, and stopVideoRecording takes the
     * output path.
     */
    fun startVideoRecording(bitmapReceiver: BitmapReceiver, overlayView: View)
    fun stopVideoRecording(filePath: String)

    /**
     * A suspend function, so it must be called from a coroutine and returns the capture result
     * when it resumes.
     */
    suspend fun takePhoto(overlayListener: WelreRaCameraProvider.OverlayListener): WelreRaCameraProvider.CapturePhotoResult
    fun isCameraConnected(): Boolean

    fun addCameraConnectionListener(cameraConnectionListener: CameraConnectionListener)
    fun removeCameraConnectionListener(cameraConnectionListener: CameraConnectionListener)
    fun onMeasurementAdded(welreRaMeasurementItem: WelreRaMeasurementItem)
    fun onMeasurementRemoved(welreRaMeasurementItem: WelreRaMeasurementItem)
    fun changeTempRange(tempRangeIndex: Int)
    fun setMsxAlignment(value: Float)
    fun setStreamListeners(streamDataListener: StreamDataListener?, irScaleListener: LiveViewService.IRScaleListener?)
    fun removeAllMeasurements()
    fun registerTouchView(context: Context, touchView: ViewGroup)
    fun unregisterTouchView()
    fun setLayoutRotation(layoutRotation: Orientation, manualRotationAngle: Int)
    fun setIRScaleListener(irScaleListener: LiveViewService.IRScaleListener?)
    fun removeCameraInfoReceivedListener()
    fun removeCameraDisconnectListener()
    fun calibrateCamera()
    fun setMinMaxTempRange(min: Double, max: Double)
    fun setMinMaxTempRangeWithBoundaries(min: Double, max: Double)
    val batteryPercentage: Int
    fun setActivePaletteIndex(index: Int)
    val tempRangesListOfStrings: ArrayList<String>
    val minSpanTemperature: Double
    val maxSpanTemperature: Double
    fun isDiscovering(): Boolean
    fun getLocation(): Location?
    val serialNumber: String?
    val flirCamera: FlirCamera
    /**
     * fusionMode is a var, so implementers must allow it to be both read and set.
     */
    var fusionMode: FlirFusionMode
    /**
     * The IR scale lock is read and written through a getter and a setter method instead of a
     * property.
     */
    fun getIRScaleLock(): Boolean
    fun setIRScaleLock(lockedIRScale: Boolean)
}
