/*
 * Checks how usage events are stored. Repeated events of one kind add into a single row. Events
 * tagged with a camera go into separate rows keyed by the camera's serial prefix. A weekly lookup
 * without a camera returns only the untagged row. The database is shared through
 * StatsStorageProvider, so it is destroyed after each test and the next test starts empty.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.CameraIdentifier
import com.zentetor.torteno.service.StatsCollectorService
import com.zentetor.torteno.service.StatsDateScope
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsUtilService
import com.zentetor.torteno.service.StatsValueService
import com.zentetor.welrera.app.ForegroundApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The usage stats that the rate-me service counts, stored in the Room database the DebugModule opens. */
@RunWith(RobolectricTestRunner::class)
class StatsStorageTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @After
    fun closeDatabase() = StatsStorageProvider.destroyInstance()

    @Test
    fun eventsAddUpInTheDaysRow() {
        val collector = app.getService(StatsCollectorService::class.java)
        collector.registerEvent(StatsEvent.IMAGE_EDITED)
        // The second call adds 2, so the single row's counter is 1 + 2 = 3.
        collector.registerEvent(StatsEvent.IMAGE_EDITED, 2L)

        val rows = app.getService(StatsValueService::class.java).dump()
        assertEquals(1, rows.size)
        assertEquals(3L, rows[0].counter)
    }

    @Test
    fun serialImportantEventsAreCountedPerCamera() {
        val collector = app.getService(StatsCollectorService::class.java)
        // Different cameras give different rows. The lookup by key and the GEN2 serial prefix
        // finds exactly one, and the dump holds two.
        collector.registerEvent(StatsEvent.APP_CRASHED, CameraIdentifier.GEN2_USB_MICRO)
        collector.registerEvent(StatsEvent.APP_CRASHED, CameraIdentifier.PRO_GEN3_USB_C)

        val storage = app.getService(StatsStorageProvider::class.java)
        assertEquals(1, storage.statsEntryDao().getByKey(StatsEvent.APP_CRASHED.toKey(), CameraIdentifier.GEN2_USB_MICRO.serialPrefix).size)
        assertEquals(2, storage.dump().size)
    }

    @Test
    fun theWeeksCountWithoutACameraIsTheUntaggedRow() {
        val collector = app.getService(StatsCollectorService::class.java)
        collector.registerEvent(StatsEvent.APP_CRASHED, CameraIdentifier.GEN2_USB_MICRO)
        collector.registerEvent(StatsEvent.APP_CRASHED)
        collector.registerEvent(StatsEvent.APP_CRASHED)

        val storage = app.getService(StatsStorageProvider::class.java)
        // There is one tagged row with counter 1 and one untagged row with counter 2 from two
        // adds. The weekly lookup returns only [2], so the tagged row is left out.
        val found = storage.find(app.getService(StatsUtilService::class.java), StatsDateScope.WEEKLY, StatsEvent.APP_CRASHED)
        assertEquals(listOf(2L), found.map { it.counter })
    }
}
