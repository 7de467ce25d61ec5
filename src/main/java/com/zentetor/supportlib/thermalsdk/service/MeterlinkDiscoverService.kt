/*
 * Declares meterlink device discovery as an Observable of Optional devices with a timeout, along
 * with a list of the devices found so far. The start, timeout-shutdown and timeout-action parts
 * are exposed as separate observables, and getDiscoveryListener builds a listener around an
 * emitter.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener
import com.gojuno.koptional.Optional
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.ArrayList

interface MeterlinkDiscoverService {
    fun isDiscovering(): Boolean
    /**
     * timeout defaults to 15 seconds. Each emission is an Optional, so it may hold no device.
     */
    fun startDiscovery(timeout: Long = Constants.METERLINK_DISCOVERY_TIMEOUT_SEC): Observable<Optional<AbstractMeterlinkDevice>>
    fun stopDiscovery()
    fun getStartDiscoveryObservable(): Observable<Optional<AbstractMeterlinkDevice>>
    /**
     * timeout has no default here, unlike in startDiscovery.
     */
    fun getShutDownOnTimeoutObservable(timeout: Long): Observable<Optional<AbstractMeterlinkDevice>>
    fun getOnTimeoutActionAsObservable(): Observable<Optional<AbstractMeterlinkDevice>>
    fun getDiscoveryListener(discoverySubscriber: ObservableEmitter<Optional<AbstractMeterlinkDevice>>): OnMeterlinkDiscoveryEventListener
    fun addDeviceToFoundDevicesList(device: AbstractMeterlinkDevice)
    fun clearFoundDevicesList()
    /**
     * Returns an ArrayList, so callers receive a mutable list type.
     */
    fun getFoundDevicesList(): ArrayList<AbstractMeterlinkDevice>
    fun isAlreadyDiscovered(device: AbstractMeterlinkDevice): Boolean
}
