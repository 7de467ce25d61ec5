/*
 * Base class for tests that drive the guidance from the live activity's side. Its Application,
 * App, acts as the DI container through a map from service class to instance. Its Host activity
 * implements LiveActivityListener and records the guidance-mode calls it receives. setUp starts a
 * content server with the guide list and survey_1, resets the shared GuidesViewModel, builds Host
 * with its own container, registers the providers and creates a GuidanceViewModel listening to
 * Host. The helper methods press through the guide using the GuidesViewModel singleton and wait
 * for the matching fragment in Host's container. takePhoto saves a frame from an emulated thermal
 * camera, and tearDown leaves the guide and stops the server.
 */
package com.zentetor.onelib.viewmodel

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.russhwolf.settings.SettingsInitializer
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.provider.FirebaseProvider
import com.zentetor.onelib.provider.GalleryFilesProvider
import com.zentetor.onelib.provider.InternetConnectionProvider
import com.zentetor.onelib.provider.SettingsProvider
import com.zentetor.onelib.provider.WelreRaReportProvider
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.provider.guidance.GuidanceNavigatorProvider
import com.zentetor.onelib.provider.guidance.GuidancePaymentsProvider
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.WelreRaReportService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.onelib.service.guidance.GuidanceNavigatorService
import com.zentetor.onelib.service.guidance.GuidancePaymentsService
import com.zentetor.onelib.ui.CameraStatus
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.provider.ActivityContextProvider
import com.zentetor.torteno.provider.ReportProvider
import com.zentetor.torteno.provider.SharedPreferencesProvider
import com.zentetor.torteno.service.ReportService
import com.zentetor.welrera.app.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The live activity's side of the guidance: the GuidanceViewModel over the app's providers, in an
 * activity with a fragment container, over the guide content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GuidanceHostTest.App::class)
abstract class GuidanceHostTest {

    /** The Application's DI, holding the providers the app's modules give these services. */
    class App : Application(), DI {
        /**
         * Keyed by the service interface class and filled in setUp, before the view model that
         * looks services up is created.
         */
        val services = HashMap<Class<*>, Any>()
        /**
         * Class.cast returns null for a missing entry, so the !! throws for any service class that
         * was never registered.
         */
        override fun <T> getService(clazz: Class<T>): T = clazz.cast(services[clazz])!!
        /**
         * The name is ignored: every name gives the same instance as the unnamed lookup.
         */
        override fun <T> getService(clazz: Class<T>, named: String): T = getService(clazz)
    }

    /** What LiveActivity does for the guide: a fragment container and the guidance toolbar. */
    class Host : AppCompatActivity(), LiveActivityListener {
        /**
         * Lazy, so the FrameLayout is made only once the activity exists to serve as its context.
         * The generated id is the one shown() and fragmentContainerId use.
         */
        val container by lazy { FrameLayout(this).apply { id = View.generateViewId() } }
        /**
         * Non-null only between setGuidanceMode and removeGuidanceMode. driveToTheViewfinder waits
         * on it.
         */
        var pageCounter: String? = null
        /**
         * Becomes true when the guidance asks for the live view, so tests can check that the
         * request was made.
         */
        var liveViewShown = false
        override val fragmentContainerId get() = container.id
        override val cameraStatus = CameraStatus()
        override fun showNoInternetConnectionUI() {}
        override fun navigateToLiveViewFragment() { liveViewShown = true }
        override fun startGuidance() {}
        override fun startLiveView() {}
        override fun removeGuidanceMode() { pageCounter = null }
        override fun setGuidanceMode(pageCounter: String) { this.pageCounter = pageCounter }
    }

    protected lateinit var server: GuideContentTestServer
    protected lateinit var host: Host
    protected lateinit var viewModel: GuidanceViewModel
    protected val guides get() = GuidesViewModel.singleton

    @Before
    fun setUp() {
        // This cast works only because @Config names App as the Application.
        val app = RuntimeEnvironment.getApplication() as App
        // Gives the settings library its context, the job the androidx.startup provider does in
        // GuidanceFromStartTest.
        SettingsInitializer().create(app)
        // The survey file path is resolved against the test process's working directory.
        server = GuideContentTestServer(
            mapOf(
                "guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]",
                "survey_1.json" to File("../stubs/guidecontent/data/survey_1.json").readText()
            )
        )
        // Clears any guide state left in the singleton by an earlier test.
        guides.updateState { GuidesViewModel.State() }

        val controller = Robolectric.buildActivity(Host::class.java)
        // Themed before setup(), as in the onboarding test, so the AppCompat theme is in force
        // when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        host = controller.setup().get()
        // Replaces the activity's content with the container, so all guide fragments land where
        // shown() looks for them.
        host.setContentView(host.container)
        // A single activity-context provider pointing at Host is shared by the navigator,
        // permission and report providers.
        val activityContext = ActivityContextProvider().apply { setCurrentActivity(host) }
        val cache = GuidanceCacheProvider()
        // The same cache instance is passed to the settings provider and registered as
        // GuidanceCacheService, so both see the same cache. The settings provider is likewise
        // shared with the gallery and report providers.
        val settings = SettingsProvider(app, SharedPreferencesProvider(app), UnitConverterProvider(), cache)
        app.services[SettingsService::class.java] = settings
        app.services[FirebaseService::class.java] = FirebaseProvider()
        app.services[GuidanceCacheService::class.java] = cache
        app.services[GuidanceNavigatorService::class.java] = GuidanceNavigatorProvider(activityContext)
        app.services[GuidancePaymentsService::class.java] = GuidancePaymentsProvider(app)
        app.services[GalleryFilesService::class.java] =
            GalleryFilesProvider(app, PermissionProvider(app, activityContext), settings)
        app.services[WelreRaReportService::class.java] = WelreRaReportProvider(app, settings)
        app.services[ReportService::class.java] = ReportProvider(activityContext)
        app.services[InternetConnectionService::class.java] = InternetConnectionProvider(app)

        // The factory is made here: the shared one keeps the first test's Application.
        viewModel = ViewModelProvider(host, ViewModelProvider.AndroidViewModelFactory(app))[GuidanceViewModel::class.java]
        // Set before any guidance call, so that guidance-mode and live-view requests reach Host.
        viewModel.liveActivityListener = host
    }

    @After
    fun tearDown() {
        // Leaves the guide before stopping the server.
        viewModel.exitGuide()
        server.stop()
    }

    /**
     * Returns null while nothing has been added to the container.
     */
    protected fun shown(): Fragment? = host.supportFragmentManager.findFragmentById(host.container.id)

    /**
     * Throws ClassCastException when the singleton's current view is not a guide-module view.
     */
    protected fun currentView(): GuidesView = (guides.currentState.currentView as ViewType.GuideModuleView).view

    protected fun openGuideDetails() {
        // Starts the guidance through the view model under test; Host's own startGuidance does
        // nothing.
        viewModel.startGuidance()
        waitFor("the guide list", 30) { shown() is GuidesListFragment }
        guides.guidePressed(1)
        waitFor("the guide details", 30) { shown() is GuideDetailsFragment }
    }

    /** Starts guide 1 (what its details do once it is bought) and steps to the viewfinder. */
    protected fun driveToTheViewfinder() {
        openGuideDetails()
        // Goes straight to the guide's first step without going through buying it.
        guides.startGuidePressed(1)
        waitFor("the first step", 30) { shown() is GuidesQuestionFragment }
        // How many presses it takes, and which fragment each one leads to, follow from the steps
        // in survey_1.json. Changing that file changes this sequence.
        guides.nextPressed()
        waitFor("the hints", 30) { shown() is HintsAndExampleFaultsFragment }
        guides.nextPressed()
        guides.nextPressed()
        waitFor("the inspection step", 30) { shown() is GuidesQuestionFragment }
        guides.nextPressed()
        // The viewfinder step is recognised by setGuidanceMode having been called on Host, not by
        // a fragment.
        waitFor("the viewfinder", 30) { host.pageCounter != null }
    }

    /** A photo taken by the (emulated) camera, saved where the gallery looks for it. */
    protected fun takePhoto(): String {
        // The SDK is initialised before a Camera is made.
        ThermalSdkAndroid.init(host.application)
        val path = FileUtils.getSavedFilePath("guide_photo.jpg")
        // Creates the parent folders so saveAs has a directory to write into.
        File(path).parentFile!!.mkdirs()
        val camera = Camera()
        camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            // Saves a thermal image from the emulated camera's first stream to the path the
            // gallery reads.
            ThermalStreamer(camera.streams[0]).withThermalImage { it.saveAs(path) }
        } finally {
            // Disconnects even when saving throws, so the camera is not left connected.
            camera.disconnect()
        }
        // Returns the path so that callers can match it against the photos the guide lists.
        return path
    }

}
