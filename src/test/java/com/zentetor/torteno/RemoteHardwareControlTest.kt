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

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class RemoteHardwareControlTest {
    private val app: TortenoTestApplication = RuntimeEnvironment.getApplication() as TortenoTestApplication

    @Test
    fun commandReachesThePeerOverThePlainConnection() = runBlocking {
        val service = app.getService(CameraRemoteHardwareControlService::class.java)
        RemoteControlPeer().use { peer ->
            val config = DeviceRemoteControlConfig("cam", peer.host, peer.port, 0, false, "1")
            assertTrue(service.connect(config))
            service.send(object : RemoteHardwareCommand {
                override fun command() = "capture\n"
            })
            service.send(object : RemoteHardwareCommand {
                override fun command() = "zoom 2\n"
            })
            assertEquals("capture", peer.nextCommand())
            assertEquals("zoom 2", peer.nextCommand())
            service.disconnect()
            assertFalse(service.isConnected())
        }
    }

    @Test
    fun sslConnectionNeedsTheClientCertificate() = runBlocking {
        val service = app.getService(CameraRemoteHardwareControlService::class.java)
        assertFalse(service.doesCertificateExist())
        assertFalse(service.connect(DeviceRemoteControlConfig("cam", "127.0.0.1", 1, 2, true, "1")))
    }
}
