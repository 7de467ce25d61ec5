/*
 * Checks, inside a real LiveActivity started with the inspection-guidance extra, that the guide's
 * viewfinder step puts WelreRaMainFragment into the container. It also checks that this fragment's
 * own back and next buttons move the shared GuidesViewModel singleton. Setup runs the startup
 * initializers, resets the process state, serves one guide from a local content server and
 * replaces the singleton's state, all before the activity is built. Each test therefore begins at
 * the guide list, and tearDown stops the server afterwards.
 */
package com.zentetor.onelib.viewmodel

import android.content.Intent
import android.view.View
import androidx.startup.InitializationProvider
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.ui.START_INSPECTION_GUIDANCE
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** In LiveActivity, the guide's viewfinder is the live view, whose back and next buttons drive the guide. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: a second LiveActivity in one sandbox ends the fork.
@Config(instrumentedPackages = ["com.zentetor.onelib.viewmodel.viewfindersandbox"])
class GuidanceViewfinderTest {

    private lateinit var server: GuideContentTestServer
    private lateinit var activity: LiveActivity
    /**
     * This is a getter, not a stored value, so every read goes to the singleton.
     */
    private val guides get() = GuidesViewModel.singleton

    @Before
    fun openInspectionGuides() {
        // Runs the androidx startup initializers before anything that reads what they set up.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        FreshProcess.reset()
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        // The singleton outlives each test, so its state is replaced with a fresh State before the
        // activity is built.
        guides.updateState { GuidesViewModel.State() }
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra(START_INSPECTION_GUIDANCE, true)
        // setup() takes the activity through create, start and resume before the test body runs.
        activity = Robolectric.buildActivity(LiveActivity::class.java, intent).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)

    private fun toTheViewfinder() {
        // For the single guide served in setup, three presses move from the first step to the
        // inspection question; guide content with a different shape changes this count.
        repeat(3) { guides.nextPressed() }
        waitFor("the inspection step", 30) { shown() is GuidesQuestionFragment }
        guides.nextPressed()
        // Waits on both the fragment and the guide state, so the test goes on only once the two
        // agree.
        waitFor("the live view as viewfinder", 30) { shown() is WelreRaMainFragment && guides.currentState.currentView is ViewType.ThermalViewFinder }
    }

    @Test
    fun viewfindersBackReturnsToTheStepAndNextLeavesIt() {
        waitFor("the guide list", 30) { shown() is GuidesListFragment }
        guides.guidePressed(1)
        guides.startGuidePressed(1)
        waitFor("the first step", 30) { shown() is GuidesQuestionFragment }
        toTheViewfinder()

        // Clicks the live view's own back button rather than calling the view model, so the
        // fragment's wiring into the guide is what gets checked.
        shown()!!.requireView().findViewById<View>(R.id.ivBack).performClick()
        waitFor("the inspection step again", 30) { shown() is GuidesQuestionFragment }

        guides.nextPressed()
        waitFor("the viewfinder again", 30) { shown() is WelreRaMainFragment && guides.currentState.currentView is ViewType.ThermalViewFinder }
        shown()!!.requireView().findViewById<View>(R.id.llNextButton).performClick()
        // Leaving is checked on both sides: the state must be past ThermalViewFinder, and the
        // container must no longer hold the live view.
        waitFor("the step after the viewfinder", 30) { guides.currentState.currentView !is ViewType.ThermalViewFinder && shown() !is WelreRaMainFragment }
    }
}
