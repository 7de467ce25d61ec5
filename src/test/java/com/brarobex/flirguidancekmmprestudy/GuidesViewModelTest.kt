/*
 * Builds its own GuidesViewModel over GuideApiImpl for "de" and TranslationsApiImpl, both fed by a
 * GuideContentTestServer that serves a one-guide list and a German translations file. Storage is
 * emptied before each model is built, so nothing cached by an earlier test is read, and loading is
 * awaited by polling the guide list with a 30-second cap.
 */
package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import com.brarobex.flirguidancekmmprestudy.network.KeyValueStorageImpl
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApiImpl
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.russhwolf.settings.SettingsInitializer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Loading the guide list with its translations, opening a guide's details, and the
 * purchase check that keeps an unpaid guide locked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidesViewModelTest {
    private lateinit var server: GuideContentTestServer

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
        // The translations file carries a key besides guidesListTitle; loading still has to yield
        // the translated title.
        server = GuideContentTestServer(
            mapOf(
                "guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]",
                "translations_de.json" to """{"guidesListTitle": "Anleitungen", "unknownKey": 1}"""
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun loadedViewModel(): GuidesViewModel {
        // cleanStorage first, so values stored by earlier tests are not used.
        val storage = KeyValueStorageImpl().apply { cleanStorage() }
        val viewModel = GuidesViewModel(
            api = GuideApiImpl(storage, "de"),
            translationsApi = TranslationsApiImpl()
        )
        // The language passed here matches the one given to GuideApiImpl and the served
        // translations_de.json.
        viewModel.restart("de")
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.currentState.guides.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun restartShowsTheTranslatedGuideList() {
        val viewModel = loadedViewModel()

        val view = (viewModel.currentState.currentView as ViewType.GuideModuleView).view
        val list = (view as GuidesView.ListOfGuides).guides
        assertEquals("Anleitungen", viewModel.currentState.translations.guidesListTitle)
        // The list's own title must be translated too, not only the translations state.
        assertEquals("Anleitungen", list.title)
        assertEquals(listOf(1), list.guides.map { it.id })
    }

    @Test
    fun unpaidGuideOpensItsDetailsButStaysLocked() {
        val viewModel = loadedViewModel()

        viewModel.guidePressed(1)
        val details = ((viewModel.currentState.currentView as ViewType.GuideModuleView).view
            as GuidesView.GuideDetails).viewModel
        // Guide 1's details are expected to hold three helpers.
        assertEquals(3, details.currentState.helpers.size)
        assertFalse(details.isPurchased())

        // Without a purchase, pressing start keeps the details as the current view and the back
        // stack at one entry, so no guide step was pushed.
        details.startGuidePressed()
        assertTrue(
            (viewModel.currentState.currentView as ViewType.GuideModuleView).view is GuidesView.GuideDetails
        )
        assertEquals(1, viewModel.currentState.backStack.size)
    }
}
