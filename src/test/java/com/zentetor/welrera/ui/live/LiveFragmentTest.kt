/*
 * Drives HomeActivity under Robolectric and checks LiveFragment end to end: connecting to the
 * simulated camera, frame delivery, photo capture, location in a photo's EXIF, per-camera
 * measurements and range, and permission results. setUp gives every test the same start: the
 * reset, the Simulate preference on and an empty media directory, and release() shuts WelreRa down
 * afterwards. Most tests build the activity with start(), then block in waitForCamera until the
 * live view reports the simulated serial before doing anything. Photos are seen only as files in
 * the media directory, places only through GalleryActivity's info dialog, and per-camera state
 * through "default" preferences keys prefixed with the serial.
 */
package com.zentetor.welrera.ui.live

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.permission.LiveRecordAction
import com.zentetor.onelib.service.SettingsService
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.component.WelreRaConnectDeviceView
import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView
import com.zentetor.uilib.component.temprange.TempRangeRecyclerAdapter
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.sdk.FrameRenderer
import com.zentetor.welrera.sdk.GLFrameReceiver
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.sdk.palettes.PaletteManager
import com.zentetor.welrera.settings.PermissionManager
import com.zentetor.welrera.ui.edit.EditImageActivity
import com.zentetor.welrera.ui.gallery.GalleryActivity
import com.zentetor.welrera.ui.home.HomeActivity
import core.base.app.storage.MediaContract
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import javax.microedition.khronos.opengles.GL10
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.host.ProcessStart

/**
 * The middle version's live view (LiveFragment) in the older home screen's slot, over the older
 * USB SDK's simulated camera, as the app starts it: HomeActivity from its manifest entry, with the
 * debug setting "Simulate" on.
 */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {

    /**
     * A getter, so each use fetches the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before the preference write, so the Simulate flag below is what the new activity
        // sees.
        FreshProcess.reset()
        // commit() writes synchronously, so the flag is stored before any test calls start(); the
        // test that needs no camera overwrites it with false before its own start().
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("Simulate", true).commit()
        // Emptied so photos() only sees this test's files; if listFiles returns null the safe call
        // skips the loop.
        MediaContract.getMediaDirectory().listFiles()?.forEach { it.delete() }
    }

    @After
    fun release() {
        // Runs after each test, including the one that calls release() and init() itself mid-test.
        WelreRa.release()
    }

    /**
     * setup() moves the activity through create, start and resume and makes it visible, so
     * LiveFragment is attached before the controller is returned.
     */
    private fun start(): ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup()

    /**
     * The cast throws if R.id.livefragment holds no LiveFragment, so a wrong layout fails the test
     * at once.
     */
    private fun liveFragment(activity: HomeActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.livefragment) as LiveFragment

    /**
     * Counts only "IMG_" files with content, so a file created but not yet written is not taken as
     * a photo; a missing directory gives an empty list.
     */
    private fun photos(): List<File> =
        MediaContract.getMediaDirectory().listFiles { file -> file.name.startsWith("IMG_") && file.length() > 0 }
            ?.toList().orEmpty()

    /**
     * "SIM00002" is the same serial that prefixes the per-camera preference keys read by later
     * tests.
     */
    private fun waitForCamera(liveView: WelreRaLiveView) =
        waitFor("the simulated camera", 20) { liveView.cameraInfo?.contains("SIM00002") == true }

    /**
     * The spread passes the STORAGE type's permission array as grantPermissions' varargs.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(*PermissionManager.PermissionType.STORAGE.permissionStrings)

    @Test
    fun theLiveViewShowsTheSimulatedCameraItsFramesAndTakesAPhoto() {
        grantStorage()
        val activity = start().get()
        val liveView = activity.findViewById<WelreRaLiveView>(R.id.f1LiveView)
        val connectView = activity.findViewById<WelreRaConnectDeviceView>(R.id.f1ConnectDeviceView)

        waitForCamera(liveView)
        // Once the camera is found, the connect view is hidden.
        assertEquals(View.INVISIBLE, connectView.visibility)

        // The camera's frames reach the GL view's receiver.
        val frames = AtomicInteger()
        // The current receiver is kept and called from the wrapper, so counting frames does not
        // stop them reaching the view.
        val view = FrameRenderer.glFrameReceiver
        FrameRenderer.glFrameReceiver = GLFrameReceiver { frames.incrementAndGet(); view.onFrameReady() }
        // Three frames show the stream is running, not just a single frame.
        waitFor("frames", 10) { frames.get() >= 3 }

        // The record button asks for the storage permission, then the photo is taken.
        liveView.checkPermission(WelreRaRecordButtonType.PHOTO_BUTTON) { liveView.onTakePhoto() }
        waitFor("the photo", 10) { photos().isNotEmpty() }
    }

    @Test
    fun withTheRingerOnTheShutterClicksAndTakesAPhoto() {
        ProcessStart.run()
        grantStorage()
        val activity = start().get()
        waitForCamera(activity.findViewById(R.id.f1LiveView))
        // Compared with the count before the tap, so only a photo taken by this action satisfies
        // the wait.
        val before = photos().size
        // The ringer is on, as a phone's is by default: the shutter plays its click.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode)
        // The shutter's tap: its Compose button runs this action.
        LiveRecordAction(activity.findViewById<WelreRaLiveRecordView>(com.zentetor.uilib.R.id.f1LiveRecordView), 2).invoke()
        waitFor("the photo", 10) { photos().size > before }
    }

    @Test
    fun withTheLocationSwitchOnAPhotoCarriesThePhonesPlaceToItsInfo() {
        val locations = startWithTheLocationSwitchOn()
        // The fix is set before start(), so a location is already there when the live view begins.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() })
        val activity = start().get()
        waitForCamera(activity.findViewById(R.id.f1LiveView))
        // The older viewer's Info shows the place.
        val info = takePhotoAndOpenItsInfo(activity)
        // The info shows the EXIF position as "latitude, longitude" with the same decimals as the
        // fix given.
        waitFor("the place", 10) { info().findViewById<TextView>(R.id.location).text.toString() == "59.3293, 18.0686" }
        assertTrue("with its map", info().findViewById<View>(R.id.mapView).isShown)
    }

    @Test
    fun aPhotoAskedForBeforeTheCameraIsThereIsTakenOnceItIs() {
        grantStorage()
        // Without the camera, the photo waits for the next resume with the camera ready.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("Simulate", false).commit()
        val controller = start()
        val fragment = liveFragment(controller.get())
        fragment.onTakePhoto()
        // Checked at once: the request must not produce a file while there is no camera.
        assertTrue(photos().isEmpty())

        WelreRa.release()
        // The simulated camera is brought up by hand, after the activity is already running.
        WelreRa.init(app, true)
        waitForCamera(controller.get().findViewById(R.id.f1LiveView))
        // The pause and resume cycle is what runs the waiting photo request now that the camera is
        // ready.
        controller.pause().resume()
        waitFor("the photo", 10) { photos().isNotEmpty() }
    }

    @Test
    fun aLostCameraBringsBackTheSearchAndMeasurementsAreKeptPerCamera() {
        val activity = start().get()
        val liveView = activity.findViewById<WelreRaLiveView>(R.id.f1LiveView)
        waitForCamera(liveView)
        val fragment = liveFragment(activity)

        // Measurements are saved under the camera's serial number, in the app's "default" file.
        val prefs = app.getSharedPreferences("default", Context.MODE_PRIVATE)
        // Each stored line begins with the type name before '|', so a line "SPOT|…" maps to "SPOT"
        // and the list keeps the order in which they were added.
        val saved = { prefs.getString("SIM00002.measurements", "")!!.lines().map { it.substringBefore('|') } }
        val spot = liveView.addMeasurementOfType(WelreRaMeasurementItemType.SPOT)
        liveView.addMeasurementOfType(WelreRaMeasurementItemType.BOX)
        assertEquals(listOf("SPOT", "BOX"), saved())
        fragment.onMeasurementRemoved(spot)
        // Removing the spot rewrites the saved list right away, leaving only the box.
        assertEquals(listOf("BOX"), saved())

        WelreRa.deviceDidDisconnect()
        // Idling the main looper runs the UI work posted by the disconnect before visibility is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.f1ConnectDeviceView).visibility)
    }

    @Test
    fun theCamerasMeasurementsComeBackOnceItsFirstFramesAreDrawn() {
        val first = start()
        waitForCamera(first.get().findViewById(R.id.f1LiveView))
        first.get().findViewById<WelreRaLiveView>(R.id.f1LiveView).addMeasurementOfType(WelreRaMeasurementItemType.SPOT)
        // The first activity is torn down completely, so the second start can only get the spot
        // back from storage.
        first.pause().stop().destroy()

        val activity = start().get()
        val liveView = activity.findViewById<WelreRaLiveView>(R.id.f1LiveView)
        waitForCamera(liveView)
        val spots = { liveView.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).getSpotItems() }
        // Before any frame is drawn, the saved spot is not shown yet.
        assertTrue(spots().isEmpty())

        // What the GL thread does with the preview's surface: frames are drawn, and after eight the
        // saved spot is back on the live view.
        val renderer = LiveFragment::class.java.getDeclaredField("renderer")
            .apply { isAccessible = true }.get(liveFragment(activity)) as GLSurfaceView.Renderer
        // A GL10 whose every call does nothing and returns null, so the renderer's frame code runs
        // without a real GL context.
        val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        // The surface size is set first, as the GL thread would do before drawing.
        renderer.onSurfaceChanged(gl, 320, 240)
        repeat(7) { renderer.onDrawFrame(gl) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After seven frames, with queued main-thread work flushed, the spot must still be
        // missing, so the eighth frame is the one that restores it.
        assertTrue(spots().isEmpty())
        renderer.onDrawFrame(gl)
        waitFor("the restored spot", 5) { spots().size == 1 }
    }

    @Test
    fun theRangeRowsShowTheCamerasLimitsAndAPickSetsItsGainAndIsKept() {
        val liveView = start().get().findViewById<WelreRaLiveView>(R.id.f1LiveView)
        waitForCamera(liveView)
        val list = liveView.findViewById<RecyclerView>(R.id.recyclerRanges)
        // The selector's rows, as its list binds them.
        val rows = {
            val adapter = list.adapter as TempRangeRecyclerAdapter
            (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).also { row -> adapter.bindViewHolder(row, it) } }
        }
        // The low range is the camera's high gain, and the high range its low gain.
        assertEquals(listOf("-20°C to 150°C", "0°C to 400°C"), rows().map { it.tvRange.text.toString() })

        // The device is taken before the clicks, so gainMode is read from the same object the rows
        // act on.
        val device = WelreRa.mDeviceConnection.device
        val prefs = app.getSharedPreferences("default", Context.MODE_PRIVATE)
        // Row 1 is the high range: it turns gainMode off and stores 1; the default -1 tells a
        // missing key apart from a stored 0.
        rows()[1].itemView.performClick()
        assertFalse(device.gainMode)
        assertEquals(1, prefs.getInt("SIM00002.tempRange", -1))
        // Row 0 turns gainMode back on and overwrites the stored index with 0.
        rows()[0].itemView.performClick()
        assertTrue(device.gainMode)
        assertEquals(0, prefs.getInt("SIM00002.tempRange", -1))
    }

    @Test
    fun aPermissionResultNobodyAskedForIsAnError() {
        val fragment = liveFragment(start().get())
        // A grant result with no request pending for that type has to throw, not be ignored.
        assertThrows(RuntimeException::class.java) {
            fragment.onPermissionGrant(PermissionManager.PermissionType.CAMERA, true)
        }
    }

    @Test
    fun photosTakenInTwoPlacesEachShowTheirOwnPlaceInTheOlderViewersInfo() {
        val locations = startWithTheLocationSwitchOn()
        val activity = start().get()
        waitForCamera(activity.findViewById(R.id.f1LiveView))
        for (place in listOf("59.3293, 18.0686", "48.8566, 2.3522")) {
            // Splitting "48.8566, 2.3522" on ", " gives the two doubles used for the fix, so the
            // expected text and the fix come from one string.
            val (lat, lng) = place.split(", ").map { it.toDouble() }
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis() })
            // Each call compares against the files that were there before it, so the second photo
            // is told apart from the first.
            val info = takePhotoAndOpenItsInfo(activity)
            waitFor(place, 10) { info().findViewById<TextView>(R.id.location).text.toString() == place }
        }
    }

    @Test
    fun aPhotoEditedInTheOlderEditorKeepsItsPlaceInItsInfo() {
        val locations = startWithTheLocationSwitchOn()
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 38.7223; longitude = -9.1393; time = System.currentTimeMillis() })
        val activity = start().get()
        waitForCamera(activity.findViewById(R.id.f1LiveView))
        takePhotoAndOpenItsInfo(activity)
        // The older viewer's editor: palettes -> Arctic, then Done.
        val path = photos().single().path
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, Intent(Intent.ACTION_EDIT, Uri.parse("file://$path"))).setup().get()
        editor.editFragment.onPaletteSelected(PaletteManager.getPaletteByIndex(PaletteManager.PAL_ARCTIC))
        // The home button inside the custom action bar view is the editor's Done.
        editor.supportActionBar!!.customView.findViewById<View>(android.R.id.home).performClick()

        val viewer = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        viewer.showImageInfo(path)
        val info = { (viewer.supportFragmentManager.findFragmentByTag("infoDialog") as DialogFragment).requireView() }
        // A negative longitude must keep its sign through the edit.
        waitFor("the place", 10) { info().findViewById<TextView>(R.id.location).text.toString() == "38.7223, -9.1393" }
    }

    /** The host started, storage and location allowed, Settings' location switch on and the phone's GPS on. */
    private fun startWithTheLocationSwitchOn(): LocationManager {
        ProcessStart.run()
        grantStorage()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        (app as DI).getService(SettingsService::class.java).saveShouldStoreLocation(true)
        // The GPS provider is enabled on the shadow so that simulateLocation fixes are delivered.
        return app.getSystemService(LocationManager::class.java).also { shadowOf(it).setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
    }

    /** The live view takes a photo, once it holds a place; the older viewer opens its Info, whose view is returned. */
    private fun takePhotoAndOpenItsInfo(activity: HomeActivity): () -> View {
        val before = photos().toSet()
        liveFragment(activity).onTakePhoto()
        // singleOrNull is null when zero or several new files exist, so the wait ends only when
        // exactly one new photo has a readable EXIF position.
        waitFor("the photo's place", 10) { (photos() - before).singleOrNull()?.let { ExifInterface(it.path).latLong } != null }
        val viewer = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        viewer.showImageInfo((photos() - before).single().path)
        // The lambda finds the dialog each time it is called, so callers polling with waitFor see
        // the view once the dialog is shown.
        return { (viewer.supportFragmentManager.findFragmentByTag("infoDialog") as DialogFragment).requireView() }
    }
}
