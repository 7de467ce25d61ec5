/*
 * Runs the whole network camera path. A camera is announced with JmDNS on the loopback address and
 * found by Bonjour discovery. The heartbeat's DNS-SD discovery and resolution are driven by hand
 * through the NsdManager shadow. The network scan then reports the camera, and it is connected and
 * disconnected by host. The phone's Wi-Fi info is set as connected with the same address, so
 * discovery runs on it. Results arrive on other threads, so found and errors are guarded by
 * synchronized blocks, await polls for up to ten seconds, and the scan hands identities over
 * through a blocking queue.
 */
package com.zentetor.supportlib

import android.Manifest
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraConnectService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraScanService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo
import standin.host.ProcessStart

/**
 * A network camera that announces itself over Bonjour on the phone's Wi-Fi is discovered; once
 * its heartbeat ("_ilap._tcp") shows it present, the network camera scan reports it and it is
 * connected to through its host address. The camera is the SDK stand-in's simulated camera, at its
 * address on this machine. The class has a sandbox of its own, so the SDK's Wi-Fi scanner belongs
 * to this test's application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zentetor.supportlib.networkcamera.sandbox"])
class NetworkCameraTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    /**
     * Polls every 20 ms until the supplier returns non-null or about 10 seconds pass. On timeout
     * it returns null, so the caller's assertion or !! fails.
     */
    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10000
        var value = what()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            value = what()
        }
        return value
    }

    @Test
    fun anAnnouncedCameraIsFoundAndConnectedByItsHost() {
        ProcessStart.run()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The phone is on the camera's Wi-Fi; the camera and the phone are this machine.
        val host = InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1))
        val wifi = ShadowWifiInfo.newInstance()
        // COMPLETED marks the Wi-Fi association as finished. The Wi-Fi info gets the same loopback
        // address as the JmDNS instance, so the phone and the camera share one address.
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(wifi).setInetAddress(host)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)
        val camera = JmDNS.create(host, "camera")
        // The camera is announced as _flir-ircam._tcp named Camera A50, on port 80, with empty
        // text. The device id expected below joins this name and the host address with @.
        camera.registerService(ServiceInfo.create("_flir-ircam._tcp.local.", "Camera A50", 80, ""))

        val discovery = app.injector.getService(NetworkCameraDiscoveryService::class.java)
        val errors = mutableListOf<Throwable>()
        val found = mutableListOf<List<String>>()
        val subscription = discovery.startDiscovery(object : NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener {
            override fun onError(error: Throwable) { synchronized(errors) { errors.add(error) } }
            override fun discoveryStarted() {}
            override fun discoveryStopped() {}
        }).subscribe { list -> synchronized(found) { found.add(list.map(CameraIdentity::deviceId)) } }
        try {
            assertEquals(listOf("Camera A50@127.0.0.1"), await { synchronized(found) { found.lastOrNull() } })

            // The camera's heartbeat service is announced and resolved on the phone's network.
            val nsd = shadowOf(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
            val announced = NsdServiceInfo().apply { serviceName = "Camera A50"; serviceType = "_ilap._tcp" }
            // Exactly one discovery listener for _ilap._tcp must already be registered, or
            // single() fails. Resolution is requested asynchronously, so the resolve listener is
            // awaited before it gets the host and port back.
            nsd.getDiscoveryListeners("_ilap._tcp")!!.single().onServiceFound(announced)
            await { nsd.getResolveListeners(announced)?.firstOrNull() }!!.onServiceResolved(
                NsdServiceInfo().apply { serviceName = "Camera A50"; this.host = host; port = 80 }
            )

            // The scan over the heartbeat's network camera identities reports it too.
            val scan = app.injector.getService(NetworkCameraScanService::class.java)
            val scanned = LinkedBlockingQueue<Identity>()
            scan.startScan(object : DiscoveryEventListener {
                // Cameras are found on another thread and handed over through the queue. poll
                // waits up to 10 s and returns null on timeout, which makes the compared deviceId
                // null.
                override fun onCameraFound(discoveredCamera: DiscoveredCamera) { scanned.add(discoveredCamera.identity) }
                override fun onCameraLost(identity: Identity) {}
                override fun onDiscoveryError(communicationInterface: CommunicationInterface, errorCode: ErrorCode) {}
                override fun onDiscoveryFinished(communicationInterface: CommunicationInterface) {}
            }, arrayOf(CommunicationInterface.NETWORK))
            assertEquals("Camera A50@127.0.0.1", scanned.poll(10, TimeUnit.SECONDS)?.deviceId)
            scan.stopScan()

            val connect = app.injector.getService(NetworkCameraConnectService::class.java)
            // blockingGet waits for the host lookup. get() takes out its value, which is
            // destructured into the SDK camera and its identity.
            val (sdkCamera, identity) = connect.hostToCameraIdentity("127.0.0.1").blockingGet().get()
            // blockingAwait returns false if the connect does not finish within 10 s, which fails
            // assertTrue. The trailing lambda does nothing.
            assertTrue(connect.connect(sdkCamera, identity) {}.blockingAwait(10, TimeUnit.SECONDS))
            assertTrue(sdkCamera.isConnected)
            assertEquals("Camera A50@127.0.0.1", sdkCamera.identity!!.deviceId)
            connect.disconnect(sdkCamera).blockingAwait(5, TimeUnit.SECONDS)
        } finally {
            // Cleanup runs even when an assertion above fails. It releases the subscription,
            // discovery, the announcing JmDNS instance and the application's global disposables.
            subscription.dispose()
            discovery.stopDiscovery()
            camera.close()
            app.injector.getService(AppGlobalDisposable::class.java).destroyCompositeDisposable()
        }
        // Checked after the finally block, so it runs only if every step above passed.
        assertEquals(emptyList<Throwable>(), errors)
    }
}
