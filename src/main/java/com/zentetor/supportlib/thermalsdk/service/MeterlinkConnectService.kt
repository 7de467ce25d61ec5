/*
 * Declares how a meterlink device is connected and disconnected, and how its transfer events
 * become an Observable stream of MeterlinkConnectionResponse. getConnectionListener builds a
 * transfer listener around an emitter, and connectMeterlink and getConnectionObservable return the
 * response stream. applyActionToMeterlinkEvent takes one response together with a set of per-event
 * callbacks.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.enums.MeterlinkConnectionResponse
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.MeterlinkBleTransferType
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener
import com.zentetor.thermalsdk.meterlink.model.DataReading
import com.zentetor.thermalsdk.meterlink.model.MeterFileType
import com.zentetor.thermalsdk.meterlink.model.SensorPoll
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

interface MeterlinkConnectService {
    fun connectMeterlink(meterlink: AbstractMeterlinkDevice): Observable<MeterlinkConnectionResponse>
    /**
     * Takes the listener directly instead of returning an Observable.
     */
    fun doConnectMeterlink(meterlink: AbstractMeterlinkDevice, listener: OnMeterlinkTransferEventListener)
    fun doDisconnectMeterlink(meterlink: AbstractMeterlinkDevice)
    /**
     * Each callback defaults to a no-op, so callers pass only the events they handle; the progress
     * callback gets the file type along with progress and total counts.
     */
    fun applyActionToMeterlinkEvent(
        response: MeterlinkConnectionResponse,
        actionReceivedJpeg: (frame: ByteArray?) -> Unit = {},
        actionReceivedData: (poll: SensorPoll?) -> Unit = {},
        actionReceivedLog: (poll: DataReading?) -> Unit = {},
        actionReceivedProgress: (transferType: MeterFileType?, progress: Int, total: Int) -> Unit = { _: MeterFileType?, _: Int, _: Int -> },
        actionReceivedBLEProgress: (transferType: MeterlinkBleTransferType?) -> Unit = {},
        actionReceivedMeterlinkConnected: (device: AbstractMeterlinkDevice?) -> Unit = {},
        actionReceivedMeterlinkDisconnected: (device: AbstractMeterlinkDevice?) -> Unit = {}
    )
    fun getConnectionObservable(meterlink: AbstractMeterlinkDevice): Observable<MeterlinkConnectionResponse>
    fun getConnectionListener(connectionSubscriber: ObservableEmitter<MeterlinkConnectionResponse>): OnMeterlinkTransferEventListener
}
