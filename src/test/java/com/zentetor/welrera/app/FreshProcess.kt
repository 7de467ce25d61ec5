package com.zentetor.welrera.app

import androidx.lifecycle.ViewModelProvider
import com.zentetor.welrera.sdk.WelreRa

/**
 * Statics that outlive each test's Application in one test JVM, where a device starts a new process:
 * the SDK's started state and connection, the camera SDK stand-in's scans and streams, the
 * Application that AndroidViewModelFactory keeps, the folders FileProvider read for its authority, and the
 * older app's location service, which holds its Application's location manager.
 */
object FreshProcess {
    fun reset() {
        WelreRa.mIsInitialized = false
        atlasnative.NativeCore.reset()
        WelreRa.mDeviceConnection = null
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        core.base.app.location.LocationService::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
