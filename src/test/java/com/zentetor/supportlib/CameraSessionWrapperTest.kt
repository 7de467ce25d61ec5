/*
 * Initialises the SDK, connects a FlirCamera wrapper to the emulated camera identity and checks
 * two things: starting its stream delivers thermal frames, and the battery listener reports a
 * charge. The listener callbacks only offer into bounded queues, and the test polls those queues
 * with a timeout. stopStream and disconnect run in finally, so the session ends even when an
 * assertion fails.
 */
package com.zentetor.supportlib

import android.app.Application
import com.zentetor.supportlib.thermalsdk.AtlasManager
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.Streamer
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The camera wrapper streams the connected camera's thermal frames and passes on its battery
 * charge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSessionWrapperTest {

    @Test
    fun aConnectedCameraStreamsThermalFramesAndReportsItsBattery() {
        AtlasManager.initSdkRelease(RuntimeEnvironment.getApplication())
        val flirCamera = FlirCamera()
        flirCamera.camera.connect(
            Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null
        )
        // offer on a full queue drops the item rather than blocking the callback, so a capacity of
        // 64 only limits how many items are kept.
        val frames = ArrayBlockingQueue<Streamer>(64)
        val charges = ArrayBlockingQueue<Int>(64)
        try {
            flirCamera.setBatteryStateChangeListener(object : FlirCamera.BatteryStateChangeListener {
                override fun onPercentageChange(percentage: Int) { charges.offer(percentage) }
            })
            flirCamera.startStream(object : FlirCamera.LivestreamListener {
                override fun handleAndUpdateStream(streamer: Streamer) { frames.offer(streamer) }
            })

            // poll returns null after five seconds without a frame, and null fails the is-check,
            // so a stream that never starts fails here instead of hanging.
            assertTrue(frames.poll(5, TimeUnit.SECONDS) is ThermalStreamer)
            assertTrue(flirCamera.isStreaming())
            val charge = charges.poll(5, TimeUnit.SECONDS)
            // Any value from 0 to 100 is accepted, and a null from the poll fails with the charge
            // shown in the message.
            assertTrue("battery charge $charge", charge != null && charge in 0..100)
        } finally {
            flirCamera.stopStream()
            flirCamera.disconnect()
        }
    }
}
