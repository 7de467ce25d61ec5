/*
 * Exercises FirebaseFirmwareProvider against firmware lists written into the Realtime Database and
 * files placed in a temporary folder that a system property names as the storage root. Each test
 * publishes a list, runs a check for camera serial SN1 at some version, and records in events
 * whether the provider answered through the listener or through the callback. The saved
 * FirmwareUpdate is then read back through SettingsService. Download tests must run a check first,
 * so that an offer exists, and then write its file under firmware/ before downloading. tearDown
 * clears the database list and the property so tests do not see each other's data.
 */
package com.zentetor.onelib.provider

import android.app.Application
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.torteno.provider.SharedPreferencesProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.io.File

/**
 * The firmware update check and its download: the firmware list of the Realtime Database stand-in and the files of
 * the Storage stand-in, read by FirebaseFirmwareProvider the way FirmwareProvider starts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirmwareCheckTest {

    /**
     * A fresh folder per test; its path becomes the storage root, so files written here are the
     * ones downloads read.
     */
    @get:Rule
    val storage = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var settings: SettingsService
    private lateinit var provider: FirebaseFirmwareProvider
    /**
     * The scope the provider runs its check in; cancelled in tearDown so no check outlives its
     * test.
     */
    private val scope = MainScope()
    /**
     * Records in order which outcome a check reported, "listener" or "callback"; check waits until
     * it holds at least one entry.
     */
    private val events = mutableListOf<String>()

    private val listener = object : FirmwareUpdateListener {
        override fun onUpdateAvailable() {
            events += "listener"
        }
    }

    @Before
    fun setUp() {
        // Points storage reads at this test's folder; tearDown clears the property again.
        System.setProperty("firebase.storage.root", storage.root.path)
        // The translations file for the offered id; the first test expects its title text to end
        // up in translationsJson.
        File(storage.newFolder("firmware"), "firmware_strings.json").writeText("""{"fw-3.10.1":{"title":{"en":"Sharper images"}}}""")
        settings = SettingsProvider(app, SharedPreferencesProvider(app), UnitConverterProvider(), GuidanceCacheProvider())
        provider = FirebaseFirmwareProvider(app, settings)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // Empties the published list so the next test starts with no firmware in the database.
        FirebaseDatabase.getInstance().getReference(FIREBASE_FIRMWARE_DATABASE_NAME).setValue(null)
        System.clearProperty("firebase.storage.root")
    }

    /**
     * Builds one database entry whose id and file both come from the version, so 3.10.1 gives
     * fw-3.10.1, the name a download looks for under firmware/.
     */
    private fun firmware(version: String, model: String = "FLIR One Edge") = mapOf(
        "version" to version,
        "id" to "fw-$version",
        "file" to "fw-$version",
        "duration" to 120L,
        "compatibleModels" to listOf(model),
        "rollout" to mapOf("seed" to "s", "startDate" to "2020-01-01T00:00:00Z", "endDate" to "2020-02-01T00:00:00Z")
    )

    /**
     * Replaces the whole list, so a later publish drops any entry it does not repeat.
     */
    private fun publish(vararg firmwares: Map<String, Any>) {
        FirebaseDatabase.getInstance().getReference(FIREBASE_FIRMWARE_DATABASE_NAME).setValue(firmwares.toList())
    }

    /**
     * When no outcome is ever recorded, the wait ends on its timeout with events still empty,
     * which is what the no-update test asserts on.
     */
    private fun check(currentVersion: String) {
        provider.checkUpdateAvailable(scope, "SN1", currentVersion, listener) { events += "callback" }
        waitFor { events.isNotEmpty() }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 3000 ms; at 10 ms per sleep that is about 300 polls.
        val end = System.currentTimeMillis() + 3000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One last idle, so work posted just as the condition turned true has run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNewestFirmwareForThisCameraIsOfferedAndStored() {
        // 3.10.1 lies above 3.9.7 number by number; 4.0.0 is for wired cameras only.
        publish(firmware("3.9.7"), firmware("3.10.1"), firmware("4.0.0", model = "FLIR One"))

        check("3.9.7")

        // An offered and saved update is reported through the callback only, not through the
        // listener.
        assertEquals(listOf("callback"), events)
        val update = settings.loadFirmwareUpdate()
        assertEquals("3.10.1", update.firebaseFirmware?.version)
        assertEquals(120, update.firebaseFirmware?.duration)
        // The version the camera had at check time is stored along with the offer.
        assertEquals("3.9.7", update.startingFirmwareVersion)
        assertTrue(update.translationsJson!!.contains("Sharper images"))
    }

    @Test
    fun aCameraOnTheNewestVersionIsOfferedNothing() {
        publish(firmware("3.9.7"), firmware("3.10.1"))

        check("3.10.1")

        assertEquals(emptyList<String>(), events)
        assertNull(settings.loadFirmwareUpdate().firebaseFirmware)
    }

    @Test
    fun aVersionMutedForThisCameraOnlyTellsTheListener() {
        publish(firmware("3.10.1"))
        // Mutes 3.10.1 for serial SN1 only; the check then reports through the listener instead of
        // the callback.
        settings.saveFirmwareUpdate(SettingsService.FirmwareUpdate().apply { mutedFirmwares["SN1"] = "3.10.1" })

        check("3.9.7")

        assertEquals(listOf("listener"), events)
    }

    @Test
    fun theOfferedFirmwareIsDownloadedFromStorage() {
        publish(firmware("3.10.1"))
        check("3.9.7")
        // Written after the check; only the download reads this file.
        File(storage.root, "firmware/fw-3.10.1").writeText("firmware bytes")

        assertEquals("firmware bytes", downloadOffered().readText())
        assertTrue(provider.downloadFinished())
    }

    /** Downloads the offered firmware and returns the file that the download completes with. */
    private fun downloadOffered(): File {
        // Stays null unless onDownloadComplete fires; progress and failure are ignored, so after a
        // failure the wait times out and the !! below throws.
        var downloaded: File? = null
        provider.downloadFirmware(object : FirmwareDownloadListener {
            override fun onProgressChanged(progress: Int) {}
            override fun onDownloadComplete(firmwareFile: File) {
                downloaded = firmwareFile
            }
            override fun onDownloadFailed() {}
        })
        waitFor { downloaded != null }
        return downloaded!!
    }

    @Test
    fun aNewerFirmwareOfferedAfterADownloadIsDownloadedInItsTurn() {
        publish(firmware("3.10.1"))
        check("3.9.7")
        File(storage.root, "firmware/fw-3.10.1").writeText("firmware bytes")
        downloadOffered()

        // Repeats 3.10.1 and adds 3.11.0; events is cleared so that the next wait needs a new
        // outcome.
        publish(firmware("3.10.1"), firmware("3.11.0"))
        events.clear()
        // The camera now reports the version it just downloaded, so 3.11.0 is the newer offer.
        check("3.10.1")
        File(storage.root, "firmware/fw-3.11.0").writeText("newer firmware bytes")

        assertEquals("newer firmware bytes", downloadOffered().readText())
    }
}
