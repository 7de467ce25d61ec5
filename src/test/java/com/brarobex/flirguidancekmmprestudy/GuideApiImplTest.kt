/*
 * Each test starts with initialised settings, an emptied storage and a fresh server whose
 * guides.json holds a published guide 1 and an unpublished guide 2, and builds GuideApiImpl over
 * that storage for "en". The tests show that unpublished guides are dropped, that the title's HTML
 * entity is decoded, that a fetch fills the storage cache, that a stale cache still answers once
 * the server is gone, and that an unknown survey is an error.
 */
package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import com.brarobex.flirguidancekmmprestudy.network.GuideApi
import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import com.brarobex.flirguidancekmmprestudy.network.KeyValueStorageImpl
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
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
 * Guide content from the server, and the cache in KeyValueStorageImpl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideApiImplTest {
    /**
     * Created in each setup and stopped in teardown.
     */
    private lateinit var server: GuideContentTestServer
    /**
     * Built on first use, which is in setUp after the settings initializer has run.
     */
    private val storage by lazy { KeyValueStorageImpl() }

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
        // Drops any guides cached by an earlier test, so results come from this test's server.
        storage.cleanStorage()
        server = GuideContentTestServer(
            mapOf(
                "guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "," +
                    GuideContentTestServer.guideJson(2, "Draft", false) + "]"
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun guidesAreFetchedDecodedAndCached() = runBlocking {
        val result = GuideApiImpl(storage, "en").getGuides()

        val guides = (result as GuideApi.GetResult.Success).item
        // Guide 2 is sent with published false, so only id 1 comes back.
        assertEquals(listOf(1), guides.map { it.id })
        // The JSON title is "Windows &amp; more"; the entity arrives decoded.
        assertEquals("Windows & more", guides.first().title)
        assertEquals(listOf(1), storage.guides?.map { it.id })
    }

    @Test
    fun staleCacheIsServedWhenTheServerIsGoneAndClearingItLeavesAnError() = runBlocking {
        val api = GuideApiImpl(storage, "en")
        api.getGuides()
        server.stop()
        // An epoch-zero timestamp makes the cache as old as it can be; with the server stopped the
        // next call still succeeds from the cache.
        storage.timestamp = Instant.fromEpochMilliseconds(0)

        val cached = api.getGuides()
        assertTrue(cached is GuideApi.GetResult.Success)
        assertEquals(1, (cached as GuideApi.GetResult.Success).item.first().id)

        api.clearCache()
        assertFalse(api.isCacheAvailable)
        assertTrue(api.getGuides() is GuideApi.GetResult.Error)
    }

    @Test
    fun missingSurveyIsAnError() = runBlocking {
        // The server serves only guides.json, so survey 5 cannot be found.
        assertTrue(GuideApiImpl(storage, "en").getSurvey(5) is GuideApi.GetResult.Error)
    }
}
