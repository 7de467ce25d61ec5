/*
 * Declares connecting to an SDK Camera for a given Identity, with RxJava Observables returning the
 * Identity or a liveness flag, plus disconnecting, authentication checks and joining a camera's
 * Wi-Fi network. A CameraDisconnectListener can be supplied to connectToCamera and dropped through
 * removeCameraDisconnectListener.
 */
package com.zentetor.supportlib.thermalsdk.service

import android.content.Context
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.WirelessCameraDetails
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import io.reactivex.Observable

interface ConnectToCameraService {
    fun getConnectionStatusListener(): ConnectionStatusListener

    fun connectToCamera(
        camera: Camera,
        identity: Identity,
        cameraDisconnectListener: CameraDisconnectListener? = null
    ): Observable<Identity>

    fun disconnectCamera(camera: Camera?)

    fun onC5TryToAuthenticate(
        camera: Camera,
        identity: Identity,
        applicationName: String
    ): Observable<Identity>

    fun isC5Camera(identity: Identity): Boolean

    fun removeCameraDisconnectListener()

    fun tryDisconnectFromCamerasWifi(camera: Camera)

    /**
     * A suspend function, so it must be called from a coroutine; it returns nothing, leaving
     * outcomes to the two listeners.
     */
    suspend fun connectToWifiNetwork(
        context: Context,
        cameraDisconnectListener: CameraDisconnectListener,
        connectToCamerasWifiListener: ConnectToCamerasWifiListener,
        wirelessCameraDetails: WirelessCameraDetails
    )

    fun checkIfCameraIsLive(
        camera: Camera,
        identity: Identity,
        applicationName: String): Observable<Boolean>

    fun authenticationNeeded(identity: Identity): Boolean
}
