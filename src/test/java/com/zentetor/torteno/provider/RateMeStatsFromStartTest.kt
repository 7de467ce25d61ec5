package com.zentetor.torteno.provider

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.rateme.RateMeBackgroundService
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsValueService
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.zentetor.welrera.app.waitFor

/**
 * Usage stats and rate-me as the app reaches them: the rate-me background service that the Application enqueues counts the
 * app's run time into the stats database while a screen is in the foreground, and asks for a rating
 * once a profile of the remote rate-me rules matches.
 */
@RunWith(RobolectricTestRunner::class)
class RateMeStatsFromStartTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    @After
    fun closeDatabase() {
        System.clearProperty("firebase.remoteconfig.rateMe")
        StatsStorageProvider.destroyInstance()
    }

    private fun handleEnqueuedWork() {
        val service = Robolectric.buildService(RateMeBackgroundService::class.java).create().get()
        // What JobIntentService does with the work ForegroundApplication.onCreate enqueued.
        RateMeBackgroundService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
    }

    @Test
    fun runTimeIsCountedWhileAScreenIsShown() {
        handleEnqueuedWork()

        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val stats = app.getService(StatsValueService::class.java)
        var keys = stats.dump().map { it.key }
        for (wait in 1..50) {
            if (keys.isNotEmpty()) break
            Thread.sleep(100)
            keys = stats.dump().map { it.key }
        }
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(keys.toString(), keys.isNotEmpty() && keys.all { it == StatsEvent.APP_RUNTIME.toKey() })
    }

    @Test
    fun theRateMeDialogShowsWhenARemoteProfileMatches() {
        // A profile without thresholds matches any stats.
        System.setProperty("firebase.remoteconfig.rateMe", "{\"profiles\":[{\"profileName\":\"everyone\",\"profileEnabled\":true}]}")
        handleEnqueuedWork()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        waitFor("the rate-me dialog", 15) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("everyone", screen.getSharedPreferences("ratedialog", 0).getString("profile_matched", null))
    }
}
