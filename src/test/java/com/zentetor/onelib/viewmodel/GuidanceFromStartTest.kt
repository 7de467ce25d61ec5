/*
 * Starts LiveActivity the way onboarding's inspection-guides choice does, with
 * START_INSPECTION_GUIDANCE in the launching intent, and follows the guide list to one guide's
 * details and back again. Setup has a fixed order: the startup provider, then the process reset,
 * then a content server with one guide, then a fresh GuidesViewModel state, and only then the
 * activity. Every check reads the fragment in the activity's container through shown() and polls
 * with waitFor until it holds. Teardown stops the server.
 */
package com.zentetor.onelib.viewmodel

import com.zentetor.welrera.app.FreshProcess
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.ui.START_INSPECTION_GUIDANCE
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The guidance as the app starts it: the manifest's Application and LiveActivity opened the way
 * onboarding's "inspection guides" choice opens it, over the guide content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GuidanceFromStartTest {

    /**
     * Serves guides.json with a single guide, id 1, titled "Windows".
     */
    private lateinit var server: GuideContentTestServer
    private lateinit var activity: LiveActivity

    @Before
    fun openInspectionGuides() {
        // What the platform does before the Application starts: the manifest's providers, here
        // androidx.startup's, which gives the guide's no-arg Settings() its context.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        FreshProcess.reset()
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        // GuidesViewModel.singleton lives for the whole test JVM. Its state is replaced with a
        // fresh State before the activity is built, so nothing carries over from an earlier test.
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra(START_INSPECTION_GUIDANCE, true)
        // setup() takes the activity through create, start and resume with this intent, so the
        // extra is present from onCreate on.
        activity = Robolectric.buildActivity(LiveActivity::class.java, intent).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)

    /**
     * Gathers the text of every TextView in the tree, recursively. Views that are neither
     * TextViews nor ViewGroups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Stays false while the list fragment is missing, has no view yet, or shows no text containing
     * "Windows". Waiting on it therefore covers the content loading, not only the fragment swap.
     */
    private fun guideListShowsTheGuide() =
        (shown() as? GuidesListFragment)?.view?.let { texts(it).any { text -> text.contains("Windows") } } == true

    /**
     * One test: a second LiveActivity started in the same test JVM ends the fork (exit code 10).
     */
    @Test
    fun inspectionGuidesFromOnboardingShowTheGuideListAndBackOnItsDetailsReturnsToIt() {
        waitFor("the guide list", 30) { guideListShowsTheGuide() }

        // Presses guide id 1, the only guide the server serves.
        GuidesViewModel.singleton.guidePressed(1)
        waitFor("the guide details", 30) { shown() is GuideDetailsFragment }

        @Suppress("DEPRECATION")
        activity.onBackPressed()

        waitFor("the guide list again", 30) { shown() is GuidesListFragment }
        // The cast throws if the current view is not a guide-module view. The check confirms that
        // the view model's state agrees with the fragment on screen.
        val current = GuidesViewModel.singleton.currentState.currentView as ViewType.GuideModuleView
        assertTrue(current.view is GuidesView.ListOfGuides)
    }
}
