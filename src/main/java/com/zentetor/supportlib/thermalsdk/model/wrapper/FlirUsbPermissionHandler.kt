/*
 * Adapts the SDK's USB permission handler so callers receive results keyed by CameraIdentity
 * through a FlirUsbPermissionListener. requestWelreRaPermisson stores the caller's listener and
 * hands the SDK one fixed internal listener. That listener wraps each reported Identity in a
 * DiscoveredCamera and a CameraIdentity before forwarding it. Only one caller listener is kept, so
 * a new request redirects results of any earlier pending request to the newest listener.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import android.content.Context
import com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbPermissionHandler
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera

class FlirUsbPermissionHandler {


    private var flirUsbPermissionListener: FlirUsbPermissionListener? = null
    private val usbPermissionHandler = UsbPermissionHandler()

    /**
     * Callbacks that arrive before any request has stored a listener are dropped by the safe
     * calls.
     */
    private val permissionListener: UsbPermissionHandler.UsbPermissionListener =
        object : UsbPermissionHandler.UsbPermissionListener {
            override fun permissionGranted(identity: Identity) {
                flirUsbPermissionListener?.onPermissionGranted(
                    CameraIdentity(
                        DiscoveredCamera(identity)
                    )
                )
            }

            override fun permissionDenied(identity: Identity) {
                flirUsbPermissionListener?.onPermissionDenied(
                    CameraIdentity(
                        DiscoveredCamera(identity)
                    )
                )
            }

            override fun error(
                errorType: UsbPermissionHandler.UsbPermissionListener.ErrorType?,
                identity: Identity?
            ) {
                // Kotlin's nullable toString turns a null errorType into the text "null", and a
                // null identity is forwarded as a null CameraIdentity.
                flirUsbPermissionListener?.onError(errorType.toString(), identity?.let {
                    CameraIdentity(
                        DiscoveredCamera(it)
                    )
                })
            }
        }

    /**
     * Both checks call static SDK methods directly and leave the stored listener untouched.
     */
    fun hasWelreRaPermission(cameraIdentity: CameraIdentity, context: Context): Boolean {
        return UsbPermissionHandler.hasWelreRaPermission(cameraIdentity.identity, context)
    }

    fun isWelreRa(identity: CameraIdentity): Boolean {
        return UsbPermissionHandler.isWelreRa(identity.identity)
    }

    fun requestWelreRaPermisson(
        cameraIdentity: CameraIdentity,
        context: Context,
        flirUsbPermissionListener: FlirUsbPermissionListener
    ) {
        this.flirUsbPermissionListener = flirUsbPermissionListener
        usbPermissionHandler.requestWelreRaPermisson(
            cameraIdentity.identity,
            context,
            permissionListener
        )
    }
}
