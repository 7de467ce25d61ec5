/*
 * Connects the app to thermal cameras and to their Wi-Fi networks, and reports the results through
 * listeners. Cameras whose device id contains "c5" go through onC5TryToAuthenticate first, and
 * only an approval leads on to connectToCamera. Both paths are Rx observables retried through
 * RetryWithDelay. The disconnect listener and Wi-Fi listener are kept as mutable fields. The
 * connect and Wi-Fi methods set them, the status callbacks read them, and
 * removeCameraDisconnectListener clears the disconnect listener. The Wi-Fi result comes either
 * from the SdkWifiConnectionHelper callback or from publishWifiConnectionStatus.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import app.camera.PermissionRequestSource
import android.util.Log
import com.zentetor.torteno.rx.RetryWithDelay
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper
import com.zentetor.supportlib.thermalsdk.service.CameraDisconnectListener
import com.zentetor.supportlib.thermalsdk.service.ConnectToCameraService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCamerasWifiListener
import com.zentetor.thermalsdk.androidsdk.live.connectivity.SdkWifiConnectionHelper
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.WirelessCameraDetails
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import io.reactivex.Observable
import javax.inject.Inject

class ConnectToCameraProvider @Inject constructor(
    val context: Context
):
    ConnectToCameraService, WifiConnectionHelper.WifiConnectionStatusListener {

    companion object {
        /**
         * These are the retry count and delay given to RetryWithDelay in onC5TryToAuthenticate.
         * Plain connections use the Constants values instead.
         */
        private const val LOOP_INTERVAL_MILLISECONDS: Long = 500
        private const val LOOP_ATTEMPTS = 20
    }

    private val wifiConnectionHelper = SdkWifiConnectionHelper()
    /**
     * This field is read when a disconnect happens, not when the listener is created, so it always
     * holds the most recently set listener.
     */
    var cameraDisconnectListener: CameraDisconnectListener? = null
    private var connectToCamerasWifiListener: ConnectToCamerasWifiListener? = null


    override fun authenticationNeeded(identity: Identity): Boolean {
        return isC5Camera(identity)
    }

    override fun checkIfCameraIsLive(
        camera: Camera, identity: Identity, applicationName: String
    ): Observable<Boolean> {
        // Any emission becomes true and any error becomes false, so callers never receive an
        // error. For example, if a C5 camera's authentication is not approved, the exception
        // thrown below surfaces here as false.
        return if (isC5Camera(identity)) {
            onC5TryToAuthenticate(camera, identity, applicationName)
                .flatMap { Observable.just(true) }
                .onErrorReturn { false }
        } else {
            connectToCamera( camera, identity )
                .flatMap { Observable.just(true) }
                .onErrorReturn { false }
        }
    }

    override fun connectToCamera(
        camera: Camera, identity: Identity, cameraDisconnectListener: CameraDisconnectListener?
    ): Observable<Identity> {
        // The listener is stored before the observable is built, so a later
        // getConnectionStatusListener callback reaches it.
        this.cameraDisconnectListener = cameraDisconnectListener

        return Observable.create(PermissionRequestSource(camera, identity, 7, this))
            .retryWhen(RetryWithDelay(Constants.CONNECT_TO_CAMERA_CHECK_RETRIES, Constants.CONNECT_TO_CAMERA_CHECK_DELAY))
            .flatMap { Observable.just(identity) }
    }

    @SuppressLint("DefaultLocale")
    override fun isC5Camera(identity: Identity): Boolean {
        // This is a case-insensitive substring test. For example, the device id "XC5-01"
        // lowercases to "xc5-01", which contains "c5", so the camera takes the authentication
        // path.
        return identity.deviceId.lowercase().contains("c5")
    }

    override fun onC5TryToAuthenticate(camera: Camera, identity: Identity, applicationName: String): Observable<Identity> {
        return Observable.create(
            PermissionRequestSource(camera, identity, 8, applicationName)
        )
            .retryWhen(
                RetryWithDelay(
                    LOOP_ATTEMPTS,
                    LOOP_INTERVAL_MILLISECONDS
                )
            )
            .flatMap {
                // The emitted item is cast to Boolean. A false value throws inside flatMap, which
                // ends the stream with an error instead of connecting.
                if (!(it as Boolean)) {
                    Log.d("TSA", "AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                    throw Exception("AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                }
                Log.w("TSA", "AUTHENTICATION STATUS APPROVED")
                // Only an approved camera reaches this call, which chains the normal connection
                // and its own retries after the approval.
                connectToCamera(camera, identity)
            }
    }

    override suspend fun connectToWifiNetwork(
        context: Context,
        cameraDisconnectListener: CameraDisconnectListener,
        connectToCamerasWifiListener: ConnectToCamerasWifiListener,
        wirelessCameraDetails: WirelessCameraDetails
    ) {
        // Both listeners are stored before the connection starts, so publishWifiConnectionStatus
        // and disconnect callbacks can reach them.
        this.cameraDisconnectListener = cameraDisconnectListener
        this.connectToCamerasWifiListener = connectToCamerasWifiListener
        wifiConnectionHelper.connectToWifiWithoutCode(
            context, wirelessCameraDetails,
            SdkWifiConnectionHelper.WifiConnectionStatus { statusInfo ->
                when (statusInfo.status) {
                    SdkWifiConnectionHelper.ConInfo.CONNECTED -> connectToCamerasWifiListener.onWifiStatus(true, statusInfo.message)
                    SdkWifiConnectionHelper.ConInfo.FAILURE -> connectToCamerasWifiListener.onWifiStatus(false, statusInfo.message)
                    // Of the three statuses, only DISCONNECTED asks the listener to show the
                    // connection-lost screen.
                    SdkWifiConnectionHelper.ConInfo.DISCONNECTED -> connectToCamerasWifiListener.onWifiStatus(false, statusInfo.message, showConnectionLostScreen = true)
                }
            }
        )
    }

    /**
     * The ConnectivityManager is looked up lazily on the first call.
     */
    override fun tryDisconnectFromCamerasWifi(camera: Camera) {
        // bind network is actually not disconnected. network is re-bind to default network.
        connectivityManagerLazy.value.bindProcessToNetwork(null)
    }

    override fun getConnectionStatusListener(): ConnectionStatusListener {
        // If no listener is set or it has been removed, the error code is dropped.
        return ConnectionStatusListener { errorCode -> cameraDisconnectListener?.onCameraDisconnected(errorCode) }
    }

    override fun publishWifiConnectionStatus(statusInfo: WifiConnectionHelper.StatusInfo) {
        connectToCamerasWifiListener?.apply {
            when (statusInfo.status) {
                WifiConnectionHelper.ConnectionInfoStatus.SUCCESS -> onWifiStatus(true, statusInfo.message)
                WifiConnectionHelper.ConnectionInfoStatus.ERROR -> onWifiStatus(false, statusInfo.message)
                // LOST is ignored here, unlike DISCONNECTED in the SdkWifiConnectionHelper
                // callback above. A null Wi-Fi listener makes the whole method do nothing.
                WifiConnectionHelper.ConnectionInfoStatus.LOST -> Unit
            }
        }
    }

    override fun disconnectCamera(camera: Camera?) {
        camera?.disconnect()
    }

    override fun removeCameraDisconnectListener() {
        cameraDisconnectListener = null
    }

    /**
     * The Lazy is created with the object, but getSystemService runs only on first access.
     */
    private val connectivityManagerLazy: Lazy<ConnectivityManager> =
        lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
}
