/*
 * Wraps a meter connection in an RxJava Observable. Each subscription calls the SDK service's
 * connect with a new listener, and that listener turns each callback into a
 * MeterlinkConnectionResponse that pairs an event with its payload. A connection error ends the
 * stream. connectMeterlink adds a disconnect on disposal to this stream.
 * applyActionToMeterlinkEvent works the other way, unpacking a response into the matching typed
 * callback.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.util.Log
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkConnectionResponse
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkEvents
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseBLEProgress
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseConnectionStatus
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseData
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseJPEG
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseLog
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkResponseProgress
import com.zentetor.supportlib.thermalsdk.service.MeterlinkConnectService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkSdkService
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.MeterlinkBleTransferType
import com.zentetor.thermalsdk.meterlink.MeterlinkException
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener
import com.zentetor.thermalsdk.meterlink.model.DataReading
import com.zentetor.thermalsdk.meterlink.model.MeterFileType
import com.zentetor.thermalsdk.meterlink.model.SensorPoll
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import javax.inject.Inject

class MeterlinkConnectProvider @Inject constructor(
    private val sdkService: MeterlinkSdkService
) : MeterlinkConnectService {

    override fun connectMeterlink(meterlink: AbstractMeterlinkDevice): Observable<MeterlinkConnectionResponse> {
        // The disconnect runs when the subscriber disposes; the bare stream from
        // getConnectionObservable has no such hook.
        return getConnectionObservable(meterlink)
            .doOnDispose { doDisconnectMeterlink(meterlink) }
    }

    /**
     * Cold stream: each subscription connects again with a fresh listener, and no cancel action is
     * set on the emitter.
     */
    override fun getConnectionObservable(meterlink: AbstractMeterlinkDevice): Observable<MeterlinkConnectionResponse> =
        Observable.create { subscriber: ObservableEmitter<MeterlinkConnectionResponse> ->

            doConnectMeterlink(meterlink, getConnectionListener(subscriber))
        }

    override fun doConnectMeterlink(
        meterlink: AbstractMeterlinkDevice,
        listener: OnMeterlinkTransferEventListener
    ) {
        sdkService.connect(meterlink, listener)
    }

    override fun doDisconnectMeterlink(meterlink: AbstractMeterlinkDevice) {
        sdkService.disconnect(meterlink)
    }

    // The listener reference is passed to connect
    override fun getConnectionListener(connectionSubscriber: ObservableEmitter<MeterlinkConnectionResponse>): OnMeterlinkTransferEventListener =
        object : OnMeterlinkTransferEventListener {
            // Each callback below logs and emits one response, wrapping its payload as received,
            // including nulls.
            override fun onBleTransferInProgress(meterlinkBleTransferType: MeterlinkBleTransferType) {
                Log.d("TSA", "onBleTransferInProgress")
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.BLE_TRANSFER_IN_PROGRESS, MeterlinkResponseBLEProgress(meterlinkBleTransferType)))
            }

            override fun onConnectionError(e: MeterlinkException?) {
                Log.d("TSA", "MeterlinkConnectionError = $e")
                // The stream ends with a plain Throwable whose message holds the exception text
                // ("null" when e is null); the exception is not attached as a cause, and events
                // arriving afterwards are dropped by the emitter.
                connectionSubscriber.onError(Throwable("MeterlinkConnectionError = ${e?.localizedMessage}"))
            }

            override fun onDataReceived(sensorPoll: SensorPoll?) {
                Log.d("TSA", "onDataReceived")
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.DATA_RECEIVED, MeterlinkResponseData(sensorPoll)))
            }

            override fun onJpegImageReceived(byteArray: ByteArray?) {
                Log.d("TSA", "onJpegImageReceived")
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.JPEG_IMAGE_RECEIVED, MeterlinkResponseJPEG(byteArray)))
            }

            override fun onLogReadingReceived(dataReading: DataReading?) {
                Log.d("TSA", "onLogReadingReceived")
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.LOG_RECEIVED, MeterlinkResponseLog(dataReading)))
            }

            override fun onMeterlinkConnected(meterlink: AbstractMeterlinkDevice) {
                Log.d("TSA", "onMeterlinkConnected")
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.METERLINK_CONNECTED, MeterlinkResponseConnectionStatus(meterlink)))
            }

            override fun onMeterlinkDisconnected(meterlink: AbstractMeterlinkDevice) {
                Log.d("TSA", "onMeterlinkDisconnected")
                // A disconnect arrives as an ordinary event and does not complete the stream.
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.METERLINK_DISCONNECTED, MeterlinkResponseConnectionStatus(meterlink)))
            }

            override fun onProgress(fileType: MeterFileType, current: Int, total: Int) {
                Log.d("TSA", "onProgress")
                // current and total are passed through unchanged, so any percentage is left to the
                // receiver.
                connectionSubscriber.onNext(MeterlinkConnectionResponse(MeterlinkEvents.PROGRESS, MeterlinkResponseProgress(fileType, current, total)))
            }
        }

    override fun applyActionToMeterlinkEvent(
        response: MeterlinkConnectionResponse,
        actionReceivedJpeg: (ByteArray?) -> Unit,
        actionReceivedData: (SensorPoll?) -> Unit,
        actionReceivedLog: (DataReading?) -> Unit,
        actionReceivedProgress: (MeterFileType?, Int, Int) -> Unit,
        actionReceivedBLEProgress: (MeterlinkBleTransferType?) -> Unit,
        actionReceivedMeterlinkConnected: (AbstractMeterlinkDevice?) -> Unit,
        actionReceivedMeterlinkDisconnected: (AbstractMeterlinkDevice?) -> Unit,
    ) {
        // Each event calls exactly one action. The standalone cast smart-casts response.element
        // for the following line, and it throws ClassCastException if the element does not match
        // its event; responses built by the listener above always pair them correctly.
        when (response.event) {
            MeterlinkEvents.JPEG_IMAGE_RECEIVED -> {
                response.element as MeterlinkResponseJPEG
                actionReceivedJpeg(response.element.byteArray)
            }
            MeterlinkEvents.DATA_RECEIVED -> {
                response.element as MeterlinkResponseData
                actionReceivedData(response.element.sensorPoll)
            }
            MeterlinkEvents.LOG_RECEIVED -> {
                response.element as MeterlinkResponseLog
                actionReceivedLog(response.element.dataReading)
            }
            MeterlinkEvents.PROGRESS -> {
                response.element as MeterlinkResponseProgress
                // fileType is non-null when built by the listener, but the action accepts null.
                actionReceivedProgress(response.element.fileType, response.element.current, response.element.total)
            }
            MeterlinkEvents.BLE_TRANSFER_IN_PROGRESS -> {
                response.element as MeterlinkResponseBLEProgress
                actionReceivedBLEProgress(response.element.meterlinkBleTransferType)
            }
            MeterlinkEvents.METERLINK_CONNECTED -> {
                response.element as MeterlinkResponseConnectionStatus
                actionReceivedMeterlinkConnected(response.element.meterlink)
            }
            MeterlinkEvents.METERLINK_DISCONNECTED -> {
                response.element as MeterlinkResponseConnectionStatus
                actionReceivedMeterlinkDisconnected(response.element.meterlink)
            }
        }
    }


}
