/*
 * Declares camera discovery over network, USB and Bluetooth, delivering found cameras as lists of
 * CameraIdentity through an RxJava Observable. The handler methods each take the ObservableEmitter
 * feeding that stream, so a DiscoveryEventListener built by getDiscoveryListener can route found,
 * lost and error events to the same subscriber.
 */
package com.zentetor.supportlib.thermalsdk.service

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

interface CameraDiscoverService {
    /**
     * Every interface flag defaults to false and both timeout and the analytics listener default
     * to null, so callers pass only what they need.
     */
    fun startDiscovery(
        activity: AppCompatActivity,
        onNetwork: Boolean = false,
        onUsb: Boolean = false,
        onBluetooth: Boolean = false,
        timeout: Long? = null,
        wirelessCameraLostAnalyticsListener: WirelessCameraLostAnalyticsListener? = null
    ): Observable<ArrayList<CameraIdentity>>

    fun stopDiscovery()

    fun getDiscoveryListener(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        onNetwork: Boolean,
        onUsb: Boolean,
        onBluetooth: Boolean
    ): DiscoveryEventListener

    fun onDiscoveryCameraLost(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        identity: Identity?
    )

    /**
     * Returns its own Boolean stream for one found identity instead of emitting into the discovery
     * emitter.
     */
    fun onCameraFoundCornerCaseWorkAround(identity: Identity): Observable<Boolean>

    fun onCameraDiscoveryError(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        error: ErrorCode?
    )

    fun onCameraDiscoveryFound(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        discoveredCamera: DiscoveredCamera?,
        onNetwork: Boolean,
        onUsb: Boolean,
        onBluetooth: Boolean
    )

    fun onDestroy()

    fun getOnTimeoutActionAsObservable(): Observable<ArrayList<CameraIdentity>>

    fun isDiscovering(): Boolean
}
