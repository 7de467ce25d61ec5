/*
 * Tests the camera remote-control path three ways: plain commands sent to a local peer, finding
 * that peer through the shadow NsdManager and then driving it, and an SSL connect with no client
 * certificate. The peer listens on a local host and port and returns each received line through
 * nextCommand. It is closed by use at the end of each test.
 */
package com.zentetor.torteno

import org.robolectric.RuntimeEnvironment
import com.zentetor.torteno.service.CameraRemoteHardwareControlService
import com.zentetor.torteno.service.DeviceRemoteControlConfig
import com.zentetor.torteno.service.RemoteHardwareCommand
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.remotecontrol.RemoteControlPeer
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.zentetor.torteno.service.NetworkDiscoveryRemoteControlService
import com.zentetor.torteno.service.RemoteControlServiceListener
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class RemoteHardwareControlTest {
    private val app: TortenoTestApplication = RuntimeEnvironment.getApplication() as TortenoTestApplication

    @Test
    fun commandReachesThePeerOverThePlainConnection() = runBlocking {
        val service = app.getService(CameraRemoteHardwareControlService::class.java)
        RemoteControlPeer().use { peer ->
            val config = DeviceRemoteControlConfig("cam", peer.host, peer.port, 0, false, "1")
            // The fourth and sixth constructor values line up with the sslport and version
            // attributes in the discovery test below. The fifth is true only in the certificate
            // test.
            assertTrue(service.connect(config))
            service.send(object : RemoteHardwareCommand {
                // Each command carries its own newline terminator, and the peer reports it without
                // that newline, as the equality checks show.
                override fun command() = "capture\n"
            })
            service.send(object : RemoteHardwareCommand {
                override fun command() = "zoom 2\n"
            })
            // The two sends must arrive in the order they were made.
            assertEquals("capture", peer.nextCommand())
            assertEquals("zoom 2", peer.nextCommand())
            service.disconnect()
            assertFalse(service.isConnected())
        }
    }

    @Test
    fun announcedPeerIsFoundOverNsdThenDriven() = runBlocking {
        RemoteControlPeer().use { peer ->
            val found = LinkedBlockingQueue<DeviceRemoteControlConfig>()
            val discovery = app.getService(NetworkDiscoveryRemoteControlService::class.java)
            discovery.start(object : RemoteControlServiceListener {
                override fun foundRemoteControlService(deviceRemoteControlConfig: DeviceRemoteControlConfig) {
                    found.put(deviceRemoteControlConfig)
                }
            })
            val nsd = shadowOf(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
            val announced = NsdServiceInfo().apply {
                serviceName = "camera-1"
                serviceType = "_flir-remctl._tcp"
            }
            // Simulates a service being announced. Exactly one discovery listener must be
            // registered for this type, or single() throws.
            nsd.getDiscoveryListeners("_flir-remctl._tcp")!!.single().onServiceFound(announced)
            // The resolve listener may be registered only after onServiceFound returns. So this
            // polls up to 50 times at 100 ms, about five seconds in all, for it to appear.
            var resolvers = nsd.getResolveListeners(announced).orEmpty()
            for (wait in 1..50) {
                if (resolvers.isNotEmpty()) break
                Thread.sleep(100)
                resolvers = nsd.getResolveListeners(announced).orEmpty()
            }
            // Fills in the address, port and TXT attributes on the same NsdServiceInfo that was
            // announced, then reports it as resolved.
            resolvers.single().onServiceResolved(announced.apply {
                host = InetAddress.getByAddress("localhost", byteArrayOf(127, 0, 0, 1))
                port = peer.port
                setAttribute("sslport", "8443")
                setAttribute("enabled", "true")
                setAttribute("version", "2")
            })
            // The callback may run on another thread. The blocking queue hands its config to the
            // test thread, waiting at most five seconds before the !! fails.
            val config = found.poll(5, TimeUnit.SECONDS)!!
            // Host "localhost" is the name given to getByAddress, the port comes from the peer,
            // and 8443 and "2" come from the sslport and version attributes.
            assertEquals(DeviceRemoteControlConfig("camera-1", "localhost", peer.port, 8443, false, "2"), config)
            // Discovery is stopped before connecting, and the found config is then used unchanged.
            discovery.stop()

            val control = app.getService(CameraRemoteHardwareControlService::class.java)
            assertTrue(control.connect(config))
            control.send(object : RemoteHardwareCommand {
                override fun command() = "capture\n"
            })
            assertEquals("capture", peer.nextCommand())
            control.disconnect()
        }
    }

    @Test
    fun sslConnectionNeedsTheClientCertificate() = runBlocking {
        val service = app.getService(CameraRemoteHardwareControlService::class.java)
        // With no client certificate present, connect with the SSL flag set must return false.
        assertFalse(service.doesCertificateExist())
        assertFalse(service.connect(DeviceRemoteControlConfig("cam", "127.0.0.1", 1, 2, true, "1")))
    }
}
