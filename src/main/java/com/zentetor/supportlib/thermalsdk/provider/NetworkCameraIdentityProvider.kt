/*
 * Polls the heartbeat service once per interval and turns each device's status history into add
 * and remove callbacks for network camera identities. Listeners register through addListener and
 * removeListener, and retrieve starts the poll. Disposing the Disposable that retrieve returns
 * calls onStopped on each registered listener and empties the set. Each listener keeps its own
 * history of statuses, so a listener added later is told about devices that are already present on
 * its next tick. All reads and writes of the listeners and their histories happen while holding
 * the listeners monitor.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatStatus
import com.zentetor.supportlib.service.NetworkDeviceStatus
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraIdentityService
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.IpSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NetworkCameraIdentityProvider @Inject constructor(
        private val heartbeatService: NetworkDeviceHeartbeatService) : NetworkCameraIdentityService {

    private val listeners: MutableSet<NetworkCameraIdentityService.NetworkCameraIdentityListener> = mutableSetOf()
    /**
     * The statuses recorded for each listener. An entry is appended only when it passes the change
     * test. Lookups use findLast, so the newest record for a device wins.
     */
    private val statusesByListener: MutableMap<NetworkCameraIdentityService.NetworkCameraIdentityListener, List<NetworkDeviceStatus>> = mutableMapOf()

    companion object {

        private const val TAG = "NetworkCameraIdentityProvider"
        const val RETRIEVE_INTERVAL_IN_MS = 1000L

        // A leading "/" is dropped from the host's string form, so only the address text goes into
        // IpSettings.
        private fun toIdentity(status: NetworkDeviceStatus) = Identity(
                CommunicationInterface.NETWORK,
                CameraType.GENERIC,
                status.deviceId,
                IpSettings.Builder().ipAddress(status.host.toString().removePrefix("/")).build())
    }

    override fun addListener(listener: NetworkCameraIdentityService.NetworkCameraIdentityListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: NetworkCameraIdentityService.NetworkCameraIdentityListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Observable.interval emits only after one full period, so the first poll runs about 1000 ms
     * after subscription. flatMapCompletable merges each tick's Completable, so a slow poll does
     * not hold back the next tick.
     */
    override fun retrieve(scheduler: Scheduler): Disposable = Observable.interval(RETRIEVE_INTERVAL_IN_MS, TimeUnit.MILLISECONDS, scheduler)
            .flatMapCompletable { parseDeviceHeartbeatStatusList() }
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .doOnDispose {
                // synchronized is reentrant, so a listener that calls removeListener from
                // onStopped on this thread does not block.
                synchronized(listeners) {
                    // Iterate over a copy, listeners may remove themselves in onStopped
                    listeners.toList().forEach { it.onStopped() }
                    listeners.clear()
                }
            }
            .subscribe()

    /**
     * Fetches the full status list once and feeds each status through every listener's history.
     * The inner subscription is handed to the emitter, so disposing the poll also disposes it. Its
     * completion or error completes or fails this Completable.
     */
    private fun parseDeviceHeartbeatStatusList(): Completable = Completable.create { emitter ->
        emitter.setDisposable(Single.fromCallable { heartbeatService.getAllHeartbeatStatus() }
                .flatMapObservable { Observable.fromIterable(it) }
                .doOnNext { status ->
                    synchronized(listeners) {
                        for (listener in listeners) {
                            // Seeds an empty history so the !! lookups below cannot fail for a
                            // newly added listener.
                            if (!statusesByListener.containsKey(listener)) {
                                statusesByListener[listener] = listOf()
                            }
                            val isStatusChanged = isStatusChanged(listener, status)
                            // Example: the first PRESENT for an unseen device finds no record with
                            // that deviceId and host, and the default SILENT differs from PRESENT,
                            // so it is recorded and onAddIdentity fires. A repeated PRESENT
                            // matches the last record, and isStatusChanged is false, so nothing
                            // happens. The match here uses deviceId and host, so a device that
                            // reappears on a new host passes this test.
                            if (statusesByListener[listener]!!.findLast { it.deviceId == status.deviceId && it.host == status.host }?.status ?: NetworkDeviceHeartbeatStatus.SILENT != status.status
                                    || isStatusChanged) {
                                statusesByListener[listener] = statusesByListener[listener]!!.plus(status)
                                // Only PRESENT and SILENT reach the listener; other statuses are
                                // recorded without a callback.
                                if (status.status == NetworkDeviceHeartbeatStatus.PRESENT) {
                                    listener.onAddIdentity(toIdentity(status))
                                }
                                if (status.status == NetworkDeviceHeartbeatStatus.SILENT) {
                                    listener.onRemoveIdentity(toIdentity(status))
                                }
                            }
                        }
                    }
                }
                .ignoreElements()
                .subscribe({ emitter.onComplete() }, { emitter.onError(it) }))
    }

    /**
     * Called before the new status is appended, so it compares against the previous record.
     * Records are matched on deviceId alone. With no record it returns true, so a first SILENT for
     * an unseen device is recorded and fires onRemoveIdentity.
     */
    private fun isStatusChanged(listener: NetworkCameraIdentityService.NetworkCameraIdentityListener, status: NetworkDeviceStatus): Boolean {
        var isChanged = true
        if (statusesByListener.containsKey(listener)) {
            val deviceStatus = statusesByListener[listener]?.findLast { it.deviceId == status.deviceId }
            if (deviceStatus != null) {
                // SILENT and PENDING count as one unreachable state, so only a move between that
                // state and any other status counts as a change; PENDING to SILENT does not,
                // PENDING to PRESENT does.
                isChanged = (deviceStatus.status == NetworkDeviceHeartbeatStatus.SILENT || deviceStatus.status == NetworkDeviceHeartbeatStatus.PENDING) != (status.status == NetworkDeviceHeartbeatStatus.SILENT || status.status == NetworkDeviceHeartbeatStatus.PENDING)
            }
        }
        return isChanged
    }
}
