/*
 * Checks under Robolectric that the screens ViewFactory builds from the shared GuidesViewModel's
 * current view show the right content. setUp readies settings storage, serves a one-guide list
 * from a GuideContentTestServer and empties the singleton's state, and tearDown stops that server.
 * Two tests drive the view model to a view through loadedViewModel and add the created fragment to
 * a bare AppCompatActivity. The third starts a Guide with a recording delegate. Loading finishes
 * after restart or start returns, so every test polls for it with a 30-second cap instead of
 * waiting on a callback.
 */
package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.faulttagging.FaultsTaggingInterface
import com.brarobex.flirguidancekmmprestudy.guidefragments.FullScreenPhotoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.russhwolf.settings.SettingsInitializer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The shared GuidesViewModel's current view turned into its screen by ViewFactory, as
 * Guide.start hands it to the delegate, and shown in an activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideScreensTest {
    /**
     * Made anew in setUp and stopped in tearDown, so no test is served another test's files.
     */
    private lateinit var server: GuideContentTestServer

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
        // The served list holds only guide id 1, which is why the tests press guide 1.
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        // The shared view model outlives each test; every test starts it from an empty state.
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The shared view model, started again, once it has loaded the guide list. */
    private fun loadedViewModel(): GuidesViewModel {
        // The singleton is used here, so the state reset in setUp is what keeps earlier tests from
        // leaking in.
        val viewModel = GuidesViewModel.singleton
        // restart begins loading for "en"; the loop below is what waits for it.
        viewModel.restart("en")
        // A 30_000 ms cap: if the list never comes, the loop ends and the caller's cast or
        // assertion fails rather than the test hanging.
        val deadline = System.currentTimeMillis() + 30_000
        // A non-empty guides list marks the load as done; the loop checks every 20 ms.
        while (viewModel.currentState.guides.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun guideDetailsScreenShowsTheGuideAndTheSubscribeOfferWhenUnpaid() {
        val viewModel = loadedViewModel()
        // Pressing guide 1 makes its details the current view, which the next line casts to; any
        // other view throws ClassCastException.
        viewModel.guidePressed(1)
        val view = (viewModel.currentState.currentView as ViewType.GuideModuleView).view as GuidesView.GuideDetails

        val activityController = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because AppCompat views need an AppCompat theme when they
        // inflate.
        activityController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = activityController.setup().get()
        // commitNow attaches the fragment at once, and idling the main looper runs the work posted
        // to it, so the views exist before the lookups below.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ViewFactory().create(view))
            .commitNow()
        ShadowLooper.idleMainLooper()

        val root = activity.findViewById<View>(android.R.id.content)
        assertEquals("Windows & more", root.findViewById<TextView>(R.id.title).text.toString())
        // No purchase is made in this test, so the subscribe block is expected visible and button1
        // gone.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.llSubscribe).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.button1).visibility)
        // No temperatures are set (and this guide has no temperature step).
        assertFalse(root.findViewById<View>(R.id.temperatureSuccessText).isShown)
    }

    @Test
    fun startedGuideHandsTheGuideListScreenToTheDelegate() {
        val requested = mutableListOf<ViewType>()
        // Keeps every view type Guide.start hands over; the other callbacks do nothing, since only
        // the requested views are checked.
        val delegate = object : AndroidGuideDelegate {
            override fun exitGuide() {}
            override fun getCurrentTemperatureUnit() = TemperatureUnit.CELSIUS
            override fun onViewRequested(viewType: ViewType) {
                requested += viewType
            }
            override fun requestNavigateBack() {}
            override fun requestNavigateBackToLiveView(dropsNeededForThermalView: Int) {}
            override fun requestNavigateToGuideDetails() {}
        }

        // start returns a closeable, closed once the list has been seen.
        val closeable = Guide(ViewFactory(), Payment.dummyPayment).start(
            delegate,
            GuidesAnalyticsInterface.dummyAnalytics,
            FaultsTaggingInterface.dummyTagging,
            "en",
            reset = true
        )
        val deadline = System.currentTimeMillis() + 30_000
        // Loops until some requested view wraps a ListOfGuides, idling the main looper each round
        // so work posted to it can reach the delegate.
        while (requested.none { (it as? ViewType.GuideModuleView)?.view is GuidesView.ListOfGuides } &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Closed before the assertions, so the started guide is closed even when one of them
        // fails.
        closeable.close()

        // last() throws if nothing was requested before the deadline.
        val listView = requested.last() as ViewType.GuideModuleView
        assertTrue(listView.view is GuidesView.ListOfGuides)
        // nativeView is the fragment built for that view, here a GuidesListFragment.
        assertTrue(listView.nativeView is GuidesListFragment)
    }

    @Test
    fun aPhotoOpenedFullScreenIsShownAgainWhenTheScreenIsRecreated() {
        val viewModel = loadedViewModel()
        viewModel.guidePressed(1)
        // Starting guide 1 and pressing next four times must land on a thermal viewfinder step, as
        // the cast below requires; its result with one photo path leads to the photo comparison.
        viewModel.startGuidePressed(1)
        repeat(4) { viewModel.nextPressed() }
        (viewModel.currentState.currentView as ViewType.ThermalViewFinder).onResultCallback
            .onCompleted(ViewTypeResult.ThermalViewfinderResult(listOf("a.jpg")))
        val view = (viewModel.currentState.currentView as ViewType.GuideModuleView).view as GuidesView.GuidePhotoComparison

        val activityController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activityController.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ViewFactory().create(view), "comparison")
            .commitNow()
        ShadowLooper.idleMainLooper()
        // A long press on the first photo of the bottom list opens it full screen inside the
        // comparison fragment.
        activityController.get().findViewById<RecyclerView>(R.id.bottomPhotosRecyclerView).getChildAt(0).performLongClick()
        ShadowLooper.idleMainLooper()

        // recreate destroys and rebuilds the activity, so both fragments must come back from saved
        // state.
        activityController.recreate()
        ShadowLooper.idleMainLooper()

        val comparison = activityController.get().supportFragmentManager.findFragmentByTag("comparison")!!
        // The full-screen photo lives in the comparison's child fragment manager under its own
        // tag.
        val photo = comparison.childFragmentManager.findFragmentByTag("fragment_fullscreen_photo") as FullScreenPhotoFragment
        assertEquals("a.jpg", photo.photo)
        // dialog!! throws if the restored fragment has no dialog; isShowing shows it was put on
        // screen again.
        assertTrue(photo.dialog!!.isShowing)
    }
}
