package com.zentetor.onelib.provider

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.ui.live.LiveActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * In-app review from the app's start: once the live view has fetched the remote configs, it
 * asks Play for the review flow (and sends the rate-app event) only when the remote config says so.
 * There is no Play Store here, so Play's library answers the request as on a phone without it.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewFlowFromStartTest {

    @Before
    fun freshProcess() = FreshProcess.reset()

    @After
    fun remoteConfigUnset() {
        System.clearProperty("firebase.remoteconfig.shouldShowRateApp")
    }

    private fun startLiveView(): List<String> {
        val logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents
        logged.clear()
        Robolectric.buildActivity(LiveActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return logged.map { it.first }
    }

    private fun reviewRequested() =
        ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") }

    @Test
    fun liveViewAsksForTheReviewWhenTheRemoteConfigSaysSo() {
        System.setProperty("firebase.remoteconfig.shouldShowRateApp", "true")

        assertEquals(1, startLiveView().count { it == "rate_app_attempt" })
        assertTrue(reviewRequested())
    }

    @Test
    fun noReviewWhenTheRemoteConfigSaysNo() {
        System.setProperty("firebase.remoteconfig.shouldShowRateApp", "false")

        assertFalse(startLiveView().contains("rate_app_attempt"))
        assertFalse(reviewRequested())
    }
}
