package com.zentetor.welrera.ui.live

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RectF
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.DashboardActionHandler
import atlasnative.SimulatedCamera
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.provider.VideoProvider
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.service.VideoService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.EmissivityFragment
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.onelib.ui.GalleryFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.service.PERMISSION_REQUEST_STORAGE
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.androidsdk.live.connectivity.SdkWifiConnectionHelper
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.SignalStrength
import com.zentetor.thermalsdk.live.WirelessCameraDetails
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.component.WelreRaNumericView
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetwork
import standin.host.ProcessStart

/**
 * Taking a photo in the live view: the stand-in camera is connected as the found card's connect
 * button connects it, and pressing the capture button saves its frame into the gallery; in video
 * mode the same button records the stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zentetor.welrera.ui.live.capture"])
class LiveCaptureTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() {
        FreshProcess.reset()
        ProcessStart.run()
    }

    /** The stand-in camera stops streaming into this test's app once the test is done. */
    @After
    fun stopTheCamera() = FreshProcess.reset()

    /** Lets the SDK stand-in's thread and the main looper (its clock and frames) run until [done] holds (at most 10 s). */
    private fun idle(done: () -> Boolean = { true }) {
        val until = System.currentTimeMillis() + 10000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Starts the live view and connects the stand-in camera as the found card's connect button does. */
    private fun connect(): Pair<WelreRaMainFragment, LiveViewViewModel> {
        (app as DI).getService(SettingsService::class.java)
            .saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.RECORD_AUDIO,
        )
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")

        val activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as WelreRaMainFragment
        val viewModel = ViewModelProvider(activity)[LiveViewViewModel::class.java]
        // The found card's connect button sends this event for the camera it lists.
        val details = WirelessCameraDetails.Builder().ssid("Camera-SIM00001").password("sim").ipAddress("127.0.0.1")
            .firmwareVersion(SimulatedCamera.FIRMWARE).serialNumber(SimulatedCamera.SERIAL_NUMBER).firstTimeSetupFlag(false)
            .txPowerLevel(0).rssi(-50).passwordChangedFlag(false).batteryLevel(87).batteryCharging(false)
            .skylabConnectedFlag(false).signalStrength(SignalStrength.EXCELLENT).cameraType(CameraType.FLIR_EDGE_PRO)
            .wifiMode(0).build()
        viewModel.onUiEvent(
            LiveViewUIEvent.TryToConnectToCameraAndShowStream(CameraIdentity(DiscoveredCamera(SimulatedCamera.IDENTITY, details)))
        )
        // The phone joins the camera's Wi-Fi.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val cameraWifi = { connectivity.networkCallbacks.filter { it.javaClass.name.startsWith(SdkWifiConnectionHelper::class.java.name) } }
        idle { cameraWifi().isNotEmpty() }
        cameraWifi().forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        idle { viewModel.cameraState.value.cameraConnected }
        assertTrue("the stand-in camera is connected", viewModel.cameraState.value.cameraConnected)
        return fragment to viewModel
    }

    /** The names of the images put into the gallery (the phone's media index). */
    private fun galleryNames() = shadowOf(app.contentResolver).insertStatements
        .filter { it.uri.authority == MediaStore.AUTHORITY }.map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }

    /**
     * Connects the stand-in camera and presses the capture button; the gallery writes its first image into [out]
     * if given, else into the gallery's file. With [askStorage] the app holds only the images permission (as onboarding leaves it): the press asks for
     * storage and the user allows it. The press comes after [first], a way through the app.
     */
    private fun captureInto(out: FileOutputStream? = null, askStorage: Boolean = false, first: (LiveActivity) -> Unit = {}): Pair<LiveViewViewModel, List<String>> {
        out?.let { shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it) }
        val (fragment, viewModel) = connect()
        val activity = fragment.requireActivity()
        if (askStorage) {
            // The live view asked for the discovery permissions when it started; the system answers.
            allow(activity)
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.READ_MEDIA_VIDEO)
        }
        first(activity as LiveActivity)
        tap(fragment.viewBinding.f1LiveView.findViewById(com.zentetor.uilib.R.id.btnRecord))
        if (askStorage) assertEquals("the press asks for storage", PERMISSION_REQUEST_STORAGE.permissionStrings.toList(), allow(activity).toList())
        idle { galleryNames().isNotEmpty() && !viewModel.photoInProgress }
        return viewModel to galleryNames()
    }

    /** Back from a page the dashboard opened, then from the dashboard, to the live view. */
    @Suppress("DEPRECATION")
    private fun backToTheLiveView(activity: LiveActivity) {
        fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
        activity.onBackPressed()
        waitFor("the dashboard") { shown() is DashboardFragment }
        activity.onBackPressed()
        waitFor("the live view") { shown() is WelreRaMainFragment }
    }

    /** The user allows what the activity's oldest open permission prompt asks for; the system returns the answer to it. */
    private fun allow(activity: Activity): Array<String> {
        val prompt = shadowOf(activity).nextStartedActivityForResult.intent
        val names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(app).grantPermissions(*names)
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        idle()
        return names
    }

    @Test
    fun pressingCaptureSavesTheFrameIntoTheGallery() {
        val (viewModel, names) = captureInto()
        val photo = File(FileUtils.getSavedFilePath(names.single()))

        assertEquals(WelreRaCameraProvider.CapturePhotoResult.SUCCESS, viewModel.uiState.value.capturePhotoResult)
        assertTrue("one photo is added to the gallery", names.single().endsWith(".jpg"))
        assertTrue("the photo is written into the gallery", photo.length() > 0)
    }

    @Test
    fun thePressThatAskedForStorageTakesThePhotoOnceGranted() {
        val (viewModel, names) = captureInto(askStorage = true)

        assertEquals(WelreRaCameraProvider.CapturePhotoResult.SUCCESS, viewModel.uiState.value.capturePhotoResult)
        assertTrue("one photo is added to the gallery", names.single().endsWith(".jpg"))
    }

    @Test
    fun aPhotoTheGalleryCannotTakeShowsTheSaveError() {
        // The gallery's storage is full: writing the image fails.
        val full = object : FileOutputStream(File(app.cacheDir, "1.jpg")) {
            override fun write(b: ByteArray, off: Int, len: Int) = throw IOException("No space left on device")
        }
        val (viewModel, _) = captureInto(full)
        idle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        assertEquals(WelreRaCameraProvider.CapturePhotoResult.SAVE_FROM_INTERNAL_STORAGE, viewModel.uiState.value.capturePhotoResult)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("the save-photo error dialog shows", dialog.isShowing)
        assertTrue(shadowOf(dialog).message.toString().startsWith("We could not save the photo"))
    }

    /** The guide list left with Back ends the guidance, so a photo taken in the live view is saved. */
    @Test
    fun aPhotoTakenAfterLeavingTheGuideListWithBackIsSaved() {
        val server = GuideContentTestServer(mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]"))
        val (_, names) = captureInto { activity ->
            fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
            activity.onDrawerClicked()
            idle()
            DashboardActionHandler(shown() as DashboardFragment, 7).invoke()
            waitFor("the guide list") { shown() is GuidesListFragment }
            backToTheLiveView(activity)
        }
        server.stop()
        assertEquals("the photo is saved into the gallery", 1, names.size)
    }

    /**
     * °F and an emissivity picked in Settings reach the live image: back in the live view its
     * range reads °F, and the photo taken is saved in °F with that emissivity.
     */
    @Test
    fun theUnitAndEmissivityPickedInSettingsReachTheLiveImageAndItsPhoto() {
        var top = Double.NaN
        val (_, names) = captureInto { activity ->
            fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
            @Suppress("DEPRECATION")
            fun back(to: String, done: () -> Boolean) { activity.onBackPressed(); waitFor(to, condition = done) }
            activity.onDrawerClicked()
            idle()
            DashboardActionHandler(shown() as DashboardFragment, 0).invoke()
            waitFor("settings") { shown() is SettingsFragment }
            (shown() as SettingsFragment).binding.unitsDateFormat.root.performClick()
            waitFor("units") { shown() is UnitsFormatFragment }
            (shown() as UnitsFormatFragment).binding.bFahrenheit.performClick()
            back("settings") { shown() is SettingsFragment }
            (shown() as SettingsFragment).binding.emissivity.root.performClick()
            waitFor("emissivity") { shown() is EmissivityFragment }
            (shown() as EmissivityFragment).binding.clGlossy.performClick()
            back("settings") { shown() is SettingsFragment }
            back("the dashboard") { shown() is DashboardFragment }
            back("the live view") { shown() is WelreRaMainFragment }
            val live = (shown() as WelreRaMainFragment).viewBinding.f1LiveView
            if (!live.findViewById<View>(com.zentetor.uilib.R.id.irScale).isShown) live.findViewById<View>(com.zentetor.uilib.R.id.ivLevelSpan).performClick()
            val numeric = live.findViewById<WelreRaNumericView>(com.zentetor.uilib.R.id.f1TopNumeric)
            // The scene's warm spot reads about 37 °C, 98 °F, on a matte surface; on a glossy one
            // (emissivity 0.3) it is about 66 °C, 151 °F.
            idle { (numeric.numericText?.toDoubleOrNull() ?: 0.0) > 130 }
            top = numeric.numericText?.toDoubleOrNull() ?: Double.NaN
        }
        assertTrue("the live range's top reads °F for a glossy surface: $top", top in 130.0..170.0)
        val photo = BaseThermalImageFactory.createThermalImage(FileUtils.getSavedFilePath(names.single()))
        assertEquals(FlirUnit.FAHRENHEIT, photo.getTemperatureUnit())
        assertEquals(EmissivityType.GLOSSY.value, photo.getEmissivity(), 0.001)
    }

    @Test
    fun theVideoButtonRecordsTheStreamWithItsOverlayUntilPressedAgain() {
        val (fragment, viewModel) = connect()
        val liveView = fragment.viewBinding.f1LiveView
        liveView.selectVideoButton()
        idle()
        val video = (app as DI).getService(VideoService::class.java) as VideoProvider
        val button = liveView.findViewById<View>(com.zentetor.uilib.R.id.btnRecord)

        tap(button)
        // The recorder starts on a thread of its own; frames counted before it has started are not written.
        idle { video.recorder?.isStarted() == true }
        val recorder = video.recorder!!
        val unwritten = recorder.getFrameCount()
        idle { recorder.getFrameCount() >= unwritten + 3 }
        assertTrue("the recording runs", viewModel.isCapturingVideo() && recorder.isStarted())
        assertTrue("into a video file of the app's", recorder.getPath()!!.endsWith(".mp4"))
        assertTrue("the frames, overlay drawn in, go to the encoder", recorder.getFrameCount() >= 3)

        tap(button)
        idle { !recorder.isStarted() }
        assertFalse("pressed again, the recording ends", recorder.isStarted() || viewModel.isCapturingVideo())
        val file = File(recorder.getPath()!!)
        val header = file.bufferedReader().use { it.readLine() }
        val (width, height) = Regex("^YUV4MPEG2 W(\\d+) H(\\d+) ").find(header)!!.destructured
        assertTrue("the file holds the frames after its header", (file.length() - header.length - 1) / (6 + 3L * width.toInt() * height.toInt()) >= 3)

        tap(button)
        idle { video.recorder?.run { this !== recorder && isStarted() } == true }
        assertTrue("a second recording starts as the first did", video.recorder !== recorder && video.recorder!!.isStarted())
        tap(button)
        idle { !video.recorder!!.isStarted() }

        // The gallery lists the recordings, each with its size.
        fragment.requireView().findViewById<View>(com.zentetor.uilib.R.id.f1LiveRecordView).findViewById<View>(com.zentetor.uilib.R.id.ivGallery).performClick()
        idle()
        val gallery = fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.fragment_container) as GalleryFragment
        val videos = { gallery.viewBinding.welreRaGalleryView.galleryItems.filter { it.isVideo } }
        idle { videos().size == 2 }
        assertTrue(videos().map { it.filePath }.contains(recorder.getPath()))
        assertTrue(videos().all { it.rawFileSize > 0 })
    }

    /** With Settings' location switch on and a fix from the phone, the photo keeps the place. */
    @Test
    fun withTheLocationSwitchOnThePhotoIsSavedWithThePhonesPlace() {
        val (_, names) = captureInto { activity ->
            fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
            val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            activity.onDrawerClicked()
            idle()
            DashboardActionHandler(shown() as DashboardFragment, 0).invoke()
            waitFor("settings") { shown() is SettingsFragment }
            (shown() as SettingsFragment).binding.ivLocation.performClick()
            idle()
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() })
            idle()
            backToTheLiveView(activity)
        }
        val gps = BaseThermalImageFactory.createThermalImage(FileUtils.getSavedFilePath(names.single())).getGpsInformation()!!
        assertEquals(59.3293, gps.latitude, 1e-6)
        assertEquals(18.0686, gps.longitude, 1e-6)
    }

    /** A spot picked in the measurement list is drawn with its temperature on the live picture, and a photo taken then holds it. */
    @Test
    fun aSpotPickedInTheMeasurementListIsDrawnWithItsTemperatureAndThePhotoHoldsIt() {
        var shown = ""
        val (_, names) = captureInto { activity ->
            val fragment = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId) as WelreRaMainFragment
            val live = fragment.viewBinding.f1LiveView
            live.findViewById<View>(com.zentetor.uilib.R.id.ivSpotMeter).performClick()
            idle()
            live.findViewById<View>(com.zentetor.uilib.R.id.tvAddSpotMeasurement).performClick()
            val spot = { fragment.viewBinding.touchView.findViewById<TextView>(com.zentetor.uilib.R.id.tvTemperatureValue)?.text?.toString().orEmpty() }
            idle { spot().endsWith("°C") }
            shown = spot()
            live.findViewById<View>(com.zentetor.uilib.R.id.ivSpotMeter).performClick()
            idle()
        }
        assertTrue("the spot on the live picture reads a temperature: $shown", Regex("^-?\\d+(\\.\\d+)?°C$").matches(shown))
        val photo = BaseThermalImageFactory.createThermalImage(FileUtils.getSavedFilePath(names.single()))
        assertEquals("the photo holds the spot", 1, photo.getSpotMeasurements().size)
    }

    /** The cold spot picked in the measurement list lies on the live picture, over the pixel it reads, not on the bars beside it. */
    @Test
    fun theColdSpotPickedInTheMeasurementListLiesOnTheLivePicture() {
        val (fragment, _) = connect()
        val live = fragment.viewBinding.f1LiveView
        live.findViewById<View>(com.zentetor.uilib.R.id.ivSpotMeter).performClick()
        idle()
        live.findViewById<View>(com.zentetor.uilib.R.id.switchColdSpot).performClick()
        val touch = fragment.viewBinding.touchView
        idle { touch.findViewById<TextView>(com.zentetor.uilib.R.id.tvTemperatureValue)?.text?.endsWith("°C") == true }
        val stream = fragment.viewBinding.ivStream
        val picture = RectF(stream.drawable.bounds).also { stream.imageMatrix.mapRect(it) }
        val (at, origin) = IntArray(2) to IntArray(2)
        touch.findViewById<View>(com.zentetor.uilib.R.id.vThermalMeasurement).getLocationInWindow(at)
        stream.getLocationInWindow(origin)
        val (x, y) = (at[0] - origin[0]).toFloat() to (at[1] - origin[1]).toFloat()
        assertTrue("the cold spot at $x,$y lies on the picture $picture", x in picture.left..picture.right && y in picture.top..picture.bottom)
    }
}
