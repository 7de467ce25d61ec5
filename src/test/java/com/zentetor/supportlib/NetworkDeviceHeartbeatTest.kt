/*
 * Starts the heartbeat service from the injector and plays the DNS-SD side through the NsdManager
 * shadow. The service is first found, then resolved to the loopback host on port 8080. The test
 * polls the service's statuses until one is PRESENT and checks its device id. It releases the
 * application's global disposables in finally.
 */
package com.zentetor.supportlib

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatStatus
import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/**
 * A camera announced over DNS-SD as "_ilap._tcp" is resolved and watched; a reachable host is
 * reported present.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkDeviceHeartbeatTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    /**
     * Polls every 20 ms for up to about 5 seconds and returns null on timeout, so the caller's !!
     * or assertion fails.
     */
    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 5000
        var value = what()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            value = what()
        }
        return value
    }

    @Test
    fun anAnnouncedReachableCameraIsReportedPresent() {
        val heartbeat = app.injector.getService(NetworkDeviceHeartbeatService::class.java)
        // blockingAwait waits until start has finished, so the discovery listener is registered
        // before it is looked up.
        heartbeat.start().blockingAwait()
        val nsd = shadowOf(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
        val discovery = nsd.getDiscoveryListeners("_ilap._tcp")!!.single()

        val announced = NsdServiceInfo().apply { serviceName = "Camera E8"; serviceType = "_ilap._tcp" }
        discovery.onServiceFound(announced)
        // The service may ask for resolution some time after onServiceFound, so the resolve
        // listener is awaited instead of read at once.
        val resolver = await { nsd.getResolveListeners(announced)?.firstOrNull() }!!
        resolver.onServiceResolved(NsdServiceInfo().apply {
            serviceName = "Camera E8"; host = InetAddress.getLoopbackAddress(); port = 8080
        })
        try {
            val present = await {
                heartbeat.getAllHeartbeatStatus().firstOrNull { it.status == NetworkDeviceHeartbeatStatus.PRESENT }
            }
            // The id joins the service name and the host's string form with @. The loopback
            // address prints as localhost/127.0.0.1.
            assertEquals("Camera E8@localhost/127.0.0.1", present?.deviceId)
        } finally {
            app.injector.getService(AppGlobalDisposable::class.java).destroyCompositeDisposable()
        }
    }
}
