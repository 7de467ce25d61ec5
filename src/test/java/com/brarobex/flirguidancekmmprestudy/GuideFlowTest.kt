/*
 * Each test builds a GuidesViewModel over GuideApiImpl and TranslationsApiImpl, backed by a fresh
 * GuideContentTestServer, restarts it for "en", waits for the guides, then calls the view model's
 * handlers and checks which view currentState.currentView holds. Some tests serve guideJson's
 * single-track guide; the temperature tests read the sample guides.json from
 * ../stubs/guidecontent/data, a path taken relative to the working directory. In a guide,
 * guidePressed opens its details, startGuidePressed enters the first step and nextPressed moves on
 * by one view.
 */
package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import com.brarobex.flirguidancekmmprestudy.network.KeyValueStorageImpl
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApiImpl
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType
import com.russhwolf.settings.SettingsInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Driving a guide from its first step to the result, and the temperature steps
 * that pick the guide's track, over the guide content stand-in's sample data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideFlowTest {
    /**
     * Nullable so teardown stops a server only when a test got far enough to create one.
     */
    private var server: GuideContentTestServer? = null

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun loadedViewModel(files: Map<String, String>): GuidesViewModel {
        server = GuideContentTestServer(files)
        // Emptied so the guides come from this test's server, not a cache left by another test.
        val storage = KeyValueStorageImpl().apply { cleanStorage() }
        val viewModel = GuidesViewModel(
            api = GuideApiImpl(storage, "en"),
            translationsApi = TranslationsApiImpl()
        )
        // restart loads in the background, so the loop below polls for the guides.
        viewModel.restart("en")
        // Waits at most 30 s in 20 ms steps without asserting; a load that never finishes shows up
        // later as a failed cast or lookup.
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.currentState.guides.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return viewModel
    }

    /**
     * The cast throws when the current view is not a guide module view, which fails the test.
     */
    private fun currentView(viewModel: GuidesViewModel): GuidesView =
        (viewModel.currentState.currentView as ViewType.GuideModuleView).view

    @Test
    fun guideRunsFromPreparationThroughTheViewfinderToAFaultyResult() {
        val viewModel = loadedViewModel(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        viewModel.guidePressed(1)
        viewModel.startGuidePressed(1)
        // 7 is the id of the preparation in guideJson.
        assertEquals(7, (currentView(viewModel) as GuidesView.GuideStep).viewModel.id)

        viewModel.nextPressed()
        // The hint and then the typical faults follow as helper views.
        assertEquals(HelperType.Hint, (currentView(viewModel) as GuidesView.GuideHelper).viewModel.type)
        viewModel.nextPressed()
        assertEquals(HelperType.ExampleFaults, (currentView(viewModel) as GuidesView.GuideHelper).viewModel.type)
        viewModel.nextPressed()
        // The step after the helpers reports -7, the preparation's id 7 negated.
        assertEquals(-7, (currentView(viewModel) as GuidesView.GuideStep).viewModel.id)

        viewModel.nextPressed()
        // The next press leaves the guide module for the viewfinder; completing its callback
        // stands for two photos taken.
        val viewFinder = viewModel.currentState.currentView as ViewType.ThermalViewFinder
        viewFinder.onResultCallback.onCompleted(ViewTypeResult.ThermalViewfinderResult(listOf("a.jpg", "b.jpg")))

        val comparison = (currentView(viewModel) as GuidesView.GuidePhotoComparison).viewModel
        // Fault 2 is guideJson's only typical fault.
        assertEquals(2, comparison.currentState.fault.id)
        comparison.photoSelected(comparison.currentState.images.first { it.image == "a.jpg" })
        // Selecting a photo in the comparison records it in the guide view model's selectedPhotos.
        assertEquals(listOf("a.jpg"), viewModel.selectedPhotos.map { it.image })

        viewModel.nextPressed()
        val result = (currentView(viewModel) as GuidesView.GuideResultView).viewModel
        // With a photo chosen against the fault, the result is faulty and shows the negative
        // result's description.
        assertTrue(result.currentState.isFaulty)
        assertEquals("bad", result.currentState.description)
    }

    @Test
    fun untaggedPhotosGiveThePositiveResult() {
        val viewModel = loadedViewModel(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        viewModel.guidePressed(1)
        viewModel.startGuidePressed(1)
        // The same four presses as above: preparation, hint, faults, the -7 step, then the
        // viewfinder.
        repeat(4) { viewModel.nextPressed() }
        (viewModel.currentState.currentView as ViewType.ThermalViewFinder).onResultCallback
            .onCompleted(ViewTypeResult.ThermalViewfinderResult(listOf("a.jpg")))
        // No photo is selected in the comparison, so the positive result's title "Fine" is shown.
        viewModel.nextPressed()

        val result = (currentView(viewModel) as GuidesView.GuideResultView).viewModel
        assertFalse(result.currentState.isFaulty)
        assertEquals("Fine", result.currentState.title)
    }

    @Test
    fun exitFromInsideTheGuideReturnsToTheGuideDetails() {
        val viewModel = loadedViewModel(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        viewModel.guidePressed(1)
        viewModel.startGuidePressed(1)
        viewModel.nextPressed()
        viewModel.nextPressed()
        // Two presses from the preparation reach the faults helper.
        assertEquals(HelperType.ExampleFaults, (currentView(viewModel) as GuidesView.GuideHelper).viewModel.type)

        viewModel.navigateToGuideDetails()
        assertTrue(currentView(viewModel) is GuidesView.GuideDetails)
        // Leaving from inside the guide leaves a single entry on the back stack.
        assertEquals(1, viewModel.currentState.backStack.size)
        assertTrue(viewModel.currentState.navigateToGuideDetails)
    }

    /**
     * Opens guide 1 of the sample data, enters an indoor and then an outdoor temperature through
     * two GuideTemperature views, confirms the result and returns the chosen track's name, or null
     * when none is set.
     */
    private fun trackAfterTemperatures(indoor: Int, outdoor: Int): String? {
        val viewModel = loadedViewModel(
            mapOf("guides.json" to File("../stubs/guidecontent/data/guides.json").readText())
        )
        viewModel.guidePressed(1)
        val details = (currentView(viewModel) as GuidesView.GuideDetails).viewModel
        assertFalse(details.hasSelectedTemperature())

        details.setTemperatures()
        val indoorInput = (currentView(viewModel) as GuidesView.GuideTemperature).viewModel
        indoorInput.temperatureSelected(indoor)
        indoorInput.nextPressed()
        val outdoorInput = (currentView(viewModel) as GuidesView.GuideTemperature).viewModel
        outdoorInput.temperatureSelected(outdoor)
        outdoorInput.nextPressed()
        (currentView(viewModel) as GuidesView.GuideTemperatureResult).viewModel.nextPressed()

        assertTrue(currentView(viewModel) is GuidesView.GuideDetails)
        return viewModel.currentState.currentGuideTrack?.track
    }

    @Test
    fun warmIndoorsAndWarmerOutsidePicksTheHotTrack() {
        // With 30 outdoors, 26 indoors gives "hot" while 20 gives "cold", so the indoor threshold
        // lies above 20 and at most 26.
        assertEquals("hot", trackAfterTemperatures(indoor = 26, outdoor = 30))
    }

    @Test
    fun coolIndoorsPicksTheColdTrack() {
        assertEquals("cold", trackAfterTemperatures(indoor = 20, outdoor = 30))
    }

    /** A guide without a temperature step opened first leaves the next guide's temperatures unset. */
    @Test
    fun aGuideOpenedBeforeLeavesTheTemperatureGuidesTemperaturesUnset() {
        // Dropping the closing bracket lets guide 3 be appended to the sample array; guide 3 has
        // show_temperature false.
        val sample = File("../stubs/guidecontent/data/guides.json").readText().trim().removeSuffix("]")
        val viewModel = loadedViewModel(mapOf("guides.json" to sample + "," + GuideContentTestServer.guideJson(3, "Roof", true) + "]"))
        viewModel.guidePressed(3)
        // Guide 3 is opened and left before guide 1, so any temperature state it leaves would
        // reach guide 1.
        viewModel.navigateBack()
        viewModel.guidePressed(1)

        assertFalse((currentView(viewModel) as GuidesView.GuideDetails).viewModel.hasSelectedTemperature())
    }

    /** A Fahrenheit indoor reading is weighed in Celsius, so 68°F (20°C) indoors stays cold. */
    @Test
    fun fahrenheitIndoorsBelowTheThresholdPicksTheColdTrack() {
        val viewModel = loadedViewModel(
            mapOf("guides.json" to File("../stubs/guidecontent/data/guides.json").readText())
        )
        viewModel.guidePressed(1)
        (currentView(viewModel) as GuidesView.GuideDetails).viewModel.setTemperatures()
        val indoorInput = (currentView(viewModel) as GuidesView.GuideTemperature).viewModel
        // The unit changes before the value is picked, so 68 is read in Fahrenheit.
        indoorInput.temperatureUnitChanged(TemperatureUnit.FAHRENHEIT)
        indoorInput.temperatureSelected(68)
        indoorInput.nextPressed()
        val outdoorInput = (currentView(viewModel) as GuidesView.GuideTemperature).viewModel
        // 86°F equals 30°C, the outdoor value of the Celsius cases.
        outdoorInput.temperatureSelected(86)
        outdoorInput.nextPressed()
        (currentView(viewModel) as GuidesView.GuideTemperatureResult).viewModel.nextPressed()

        assertEquals("cold", viewModel.currentState.currentGuideTrack?.track)
    }

    /** Skipping the exit survey leaves the guide without offering the same survey again. */
    @Test
    fun skippingTheExitSurveyDoesNotOfferItAgain() {
        val guide = GuideContentTestServer.guideJson(1, "Windows", true)
            .replace("\"exit_survey_id\": null", "\"exit_survey_id\": 1")
        val viewModel = loadedViewModel(mapOf("guides.json" to "[$guide]"))
        viewModel.guidePressed(1)
        viewModel.startGuidePressed(1)
        viewModel.nextPressed()
        viewModel.nextPressed()
        // Leaves from the faults helper, two presses in.
        viewModel.exitGuide()
        val survey = (currentView(viewModel) as GuidesView.GuideSurveyInfoView).viewModel

        survey.skipSurvey()

        assertTrue(viewModel.currentState.exitGuide)
        // After the skip the same survey view model stays current, checked by identity.
        assertTrue(survey === (currentView(viewModel) as GuidesView.GuideSurveyInfoView).viewModel)
    }
}
