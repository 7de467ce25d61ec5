/*
 * Runs the firmware upgrade service, taken from a DIEngine built from init(...), against an
 * emulated camera that is connected before each test and disconnected after it. The listener
 * records each callback as a string in events. awaitEvent polls while running the main looper, so
 * the tests can assert the exact callbacks and the service's isUpgrading flag afterwards. One test
 * holds the upgrade's coroutine on a latch to observe the in-progress state. The other gives the
 * service a package path that does not exist.
 */
package com.zentetor.supportlib

import android.app.Application
import android.os.Looper
import com.zentetor.supportlib.provider.FirmwareUpgradeStatusListener
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.torteno.di.DIEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The firmware upgrade service that the library's module provides updates the (simulated)
 * camera and reports the outcome to its listener on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirmwareUpgradeTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The listener writes to this list and the assertions read it. Each callback appends one
     * entry, and a failure carries its reason after "failed:", so both the order and the content
     * of callbacks can be checked.
     */
    private val events = mutableListOf<String>()
    private val listener = object : FirmwareUpgradeStatusListener {
        override fun onUpgradeComplete() { events.add("complete") }
        override fun onUpgradeFailed(failureReason: String) { events.add("failed:$failureReason") }
        override fun onCameraDisconnected() { events.add("disconnected") }
    }
    private lateinit var service: FirmwareUpgradeService
    private val flirCamera = FlirCamera()

    @Before
    fun setUp() {
        // init returns a list, which is spread into the engine's vararg constructor so the service
        // comes from the same module setup the library uses.
        val engine = DIEngine(*init(RuntimeEnvironment.getApplication()).toTypedArray())
        service = engine.getService(FirmwareUpgradeService::class.java)
        // The camera is connected before the upgrade starts, and tearDown disconnects it even when
        // a test fails.
        flirCamera.camera.connect(
            Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null
        )
    }

    @After
    fun tearDown() {
        flirCamera.camera.disconnect()
    }

    /**
     * Returns as soon as any event is recorded, or after about 5 seconds. It does not fail on
     * timeout, so a missing callback shows up in the assertions that follow. Each round sleeps 20
     * ms and then runs the tasks queued on the paused main looper, where the listener is called.
     */
    private fun awaitEvent() {
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun wirelessCameraUpgradeCompletes() {
        val firmware = folder.newFile("firmware.pkg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // The upgrade's background work waits until the state is read, so a quick update can't
        // finish before it.
        val checked = CountDownLatch(1)
        // updateThreadContext runs whenever a coroutine carrying this element is resumed on a
        // thread. Blocking there on the latch keeps the upgrade body from running until countDown.
        // restoreThreadContext has nothing to undo.
        val heldUntilChecked = object : ThreadContextElement<Unit> {
            override val key = object : CoroutineContext.Key<ThreadContextElement<Unit>> {}
            override fun updateThreadContext(context: CoroutineContext) = checked.await()
            override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) {}
        }
        service.upgradeFirmware(CoroutineScope(Dispatchers.IO + heldUntilChecked), firmware.path, flirCamera, listener)
        // This is read while the background work is still held, so it must see the upgrade in
        // progress.
        assertTrue(service.isUpgrading())
        // Releases the held coroutine; only now can the upgrade run and report to the listener.
        checked.countDown()
        awaitEvent()

        assertEquals(listOf("complete"), events)
        assertFalse(service.isUpgrading())
    }

    @Test
    fun missingPackageReportsFailure() {
        // The path lies inside the temporary folder, but no file is ever created there.
        service.upgradeFirmware(
            CoroutineScope(Dispatchers.IO), folder.root.resolve("missing.pkg").path, flirCamera, listener
        )
        awaitEvent()

        // The camera reports the failed write and the failed update; which reaches the listener
        // first depends on thread timing, but nothing reports completion.
        assertTrue(events.isNotEmpty())
        assertTrue(events.all { it == "failed:failureWritingPackage" || it == "failed:failure" })
        // A failed upgrade is no longer in progress.
        assertFalse(service.isUpgrading())
    }
}
