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
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class RemoteHardwareControlTest {
    private val app: TortenoTestApplication = RuntimeEnvironment.getApplication() as TortenoTestApplication

    @Test
    fun commandReachesThePeerOverThePlainConnection() = runBlocking {
        val service = app.getService(CameraRemoteHardwareControlService::class.java)
        ServerSocket(0).use { peer ->
            var received = ""
            val reader = thread {
                peer.accept().use { received = it.getInputStream().bufferedReader().readLine() }
            }
            val config = DeviceRemoteControlConfig("cam", "127.0.0.1", peer.localPort, 0, false, "1")
            assertTrue(service.connect(config))
            service.send(object : RemoteHardwareCommand {
                override fun command() = "capture\n"
            })
            service.disconnect()
            reader.join(5000)
            assertEquals("capture", received)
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
