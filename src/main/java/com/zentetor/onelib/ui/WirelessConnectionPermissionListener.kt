/*
 * Reacts to discovery permission results by navigating to the live-view dispatcher with no camera,
 * passing whether permission was granted as phoneIsConnected, and showing the connection
 * permission notifications.
 */
package com.zentetor.onelib.ui

import androidx.lifecycle.lifecycleScope

import com.zentetor.onelib.viewmodel.DiscoveryPermissionListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WirelessConnectionPermissionListener(private val fragment: WelreRaMainFragment) : DiscoveryPermissionListener {

    override fun onPermissionDeniedOrNotAsked() {
        // This is launched on IO, so the notifications below may show before navigation finishes.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.navigateToLiveViewDispatcher(camera = null, phoneIsConnected = false)
        }
        fragment.showConnectionPermissionsNotifications()
    }

    override fun onPermissionGranted() {
        fragment.showConnectionPermissionsNotifications()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.navigateToLiveViewDispatcher(camera = null, phoneIsConnected = true)
        }
    }
}
