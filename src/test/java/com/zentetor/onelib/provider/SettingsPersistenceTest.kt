/*
 * Checks that SettingsProvider stores its choices through SharedPreferencesProvider, so that a
 * second provider built on the same application storage reads them back. The test first asserts
 * the first-start defaults, then saves a value for every setting on one instance, and reads them
 * all from a fresh one. It also checks that the callback registered with setOnUpdateTempRange
 * fires when a range is saved.
 */
package com.zentetor.onelib.provider

import android.app.Application
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.torteno.provider.SharedPreferencesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What the settings, units, date format, temperature range and emissivity screens
 * save through SettingsService is read back after a restart (a new provider on the same storage).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPersistenceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new provider over the same preferences, which is how a restart is
     * modelled here.
     */
    private fun settings(): SettingsService =
        SettingsProvider(app, SharedPreferencesProvider(app), UnitConverterProvider(), GuidanceCacheProvider())

    @Test
    fun choicesOfTheSettingsScreensOutliveARestart() {
        val before = settings()
        // The defaults a first start shows.
        assertEquals(FlirUnit.CELSIUS, before.getCurrentTemperatureUnit())
        assertEquals(TimeFormat.TIME_FORMAT_24H.value, before.loadTimeFormat())
        assertEquals("mm-dd-yy", before.loadDateFormat(app))
        assertEquals(EmissivityType.MATTE.value, before.loadEmissivityValue(), 0.0)

        val rangeUpdates = mutableListOf<Int>()
        // Registered before the saves so the range save is heard; saving index 1 adds exactly one
        // entry, 1.
        before.setOnUpdateTempRange { rangeUpdates += it }
        before.saveTemperatureUnit(FlirUnit.FAHRENHEIT)
        before.saveTimeFormat(TimeFormat.TIME_FORMAT_12H.value)
        before.saveDateFormat("dd/mm/yy")
        // Saves the enum's ordinal, while reading back gives an emissivity value, 0.60 for
        // SEMI_GLOSSY as asserted below.
        before.saveEmissivityIndex(EmissivityType.SEMI_GLOSSY.ordinal)
        before.saveSelectedTempRangeIndex(1)
        before.saveShouldStoreLocation(true)
        // The live view hears of a new range at once.
        assertEquals(listOf(1), rangeUpdates)

        val after = settings()
        assertEquals(FlirUnit.FAHRENHEIT, after.getCurrentTemperatureUnit())
        assertEquals(TimeFormat.TIME_FORMAT_12H.value, after.loadTimeFormat())
        assertEquals("dd/mm/yy", after.loadDateFormat(app))
        assertEquals(0.60, after.loadEmissivityValue(), 0.0)
        assertEquals(1, after.loadSelectedTempRangeIndex())
        assertTrue(after.loadShouldStoreLocation())
    }
}
