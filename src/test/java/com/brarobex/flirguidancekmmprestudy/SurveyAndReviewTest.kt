/*
 * Walks the shared GuidesViewModel from the guide list through the review page, the survey info
 * page and the questions to the end page, with analytics swapped for a recorder. setUp serves the
 * one-guide list and survey_1.json, empties the singleton's state and installs an analytics object
 * that appends each tracked event to events. tearDown stops the server and restores dummyAnalytics
 * so later tests record nothing here. Loading of the list and of the survey is awaited with
 * waitFor.
 */
package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsName
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsParameter
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.russhwolf.settings.SettingsInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Rating a guide at the end of the inspection, then the guide's survey fetched from the
 * content server, answered, and its answers sent to analytics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyAndReviewTest {
    private lateinit var server: GuideContentTestServer
    /**
     * Each tracked event in order, as its name and parameters; JUnit builds a new test instance
     * per test, so the list starts empty each time.
     */
    private val events = mutableListOf<Pair<FlirAnalyticsName, Map<FlirAnalyticsParameter, Any?>>>()

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
        // The survey file path is relative to the test's working directory.
        server = GuideContentTestServer(
            mapOf(
                "guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]",
                "survey_1.json" to File("../stubs/guidecontent/data/survey_1.json").readText()
            )
        )
        // The shared view model outlives each test; every test starts it from an empty state.
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
        // Installed after the state reset, so the rating and survey events of this test are the
        // ones captured.
        GuidesViewModel.singleton.setAnalytics(object : GuidesAnalyticsInterface {
            override fun trackEvent(name: FlirAnalyticsName, parameters: Map<FlirAnalyticsParameter, Any?>) {
                events += name to parameters
            }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        GuidesViewModel.singleton.setAnalytics(GuidesAnalyticsInterface.dummyAnalytics)
    }

    /**
     * Returns once condition holds or after 30 seconds, without failing; the assertions after it
     * report a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    private fun currentView(): GuidesView =
        (GuidesViewModel.singleton.currentState.currentView as ViewType.GuideModuleView).view

    @Test
    fun ratingLeadsToTheGuideSurveyWhoseAnswersAreTracked() {
        val viewModel = GuidesViewModel.singleton
        viewModel.restart("en")
        waitFor { viewModel.currentState.guides.isNotEmpty() }
        viewModel.guidePressed(1)
        // Finalizing right after opening the details reaches the review page without the guide's
        // steps.
        viewModel.finalizeInspection()

        (currentView() as GuidesView.GuideReviewView).viewModel.sendStarRatingToFirebase(4, "Clear")
        // The rating is the first event whose Action is "guideFeedback"; first throws if none was
        // tracked.
        val rating = events.first { it.second[FlirAnalyticsParameter.Action] == "guideFeedback" }.second
        assertEquals(4, rating[FlirAnalyticsParameter.Rating])
        assertEquals("Clear", rating[FlirAnalyticsParameter.Answer])

        // Sending the rating moves the current view to the survey info page.
        val info = (currentView() as GuidesView.GuideSurveyInfoView).viewModel
        // The survey comes from the server after the call, so the info page is polled until it is
        // set.
        waitFor { info.currentState.survey != null }
        assertEquals("Help us improve", info.currentState.title)
        info.startSurvey()

        val questions = (currentView() as GuidesView.GuidesSurveyQuestionView).viewModel
        // One next press with no text makes question 1 current.
        questions.nextPressed(null)
        assertEquals(1, questions.currentState.currentSurveyQuestion?.id)
        // Selecting answer 1 before moving on; it is tracked as "Yes" below.
        questions.questionSelected(1)
        questions.nextPressed(null)
        assertEquals(2, questions.currentState.currentSurveyQuestion?.id)
        // The second question takes free text through nextPressed; being the last, it leads to the
        // end page.
        questions.nextPressed("Clearer pictures")

        assertTrue((currentView() as GuidesView.GuideSurveyInfoView).viewModel.currentState.isEndPage)
        // Only Survey events count; mapNotNull drops events lacking a parameter, so each list
        // holds just the answers of its kind.
        val survey = events.filter { it.first == FlirAnalyticsName.Survey }.map { it.second }
        assertEquals(listOf("Yes"), survey.mapNotNull { it[FlirAnalyticsParameter.Answer] })
        assertEquals(listOf("Clearer pictures"), survey.mapNotNull { it[FlirAnalyticsParameter.FreeText] })
    }
}
