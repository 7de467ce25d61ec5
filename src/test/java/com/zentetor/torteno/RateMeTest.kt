/*
 * Exercises RateMeProvider against a real activity's shared preferences. A first request for a
 * matched profile shows the dialog and records it, and an immediate second request is held back.
 * resetNeverFlag wipes every recorded preference so the dialog can show again. A stored
 * "dontshowagain" flag ends the flow with FINISHED.
 */
package com.zentetor.torteno

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.provider.RateMeProvider
import com.zentetor.torteno.service.RateMeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class RateMeTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val rateMe = RateMeProvider()

    @Test
    fun displayedOnceThenDelayedUntilReset() {
        // The second call comes right after the first, inside the 3600 window passed as the delay,
        // so it returns DELAYED.
        assertEquals(RateMeResult.DISPLAYED, rateMe.displayRateMe(activity, 3600, "power-user"))
        assertEquals(RateMeResult.DELAYED, rateMe.displayRateMe(activity, 3600, "power-user"))
        assertTrue(rateMe.dumpRateMePrefs(activity).contains("Pref profile_matched = power-user"))

        rateMe.resetNeverFlag(activity)
        // After the reset the dump is empty, so the record of the first display is gone as well,
        // and a call with delay 0 displays again.
        assertEquals(emptyList<String>(), rateMe.dumpRateMePrefs(activity))
        assertEquals(RateMeResult.DISPLAYED, rateMe.displayRateMe(activity, 0, "power-user"))
    }

    @Test
    fun finishedOnceTheUserSaidNever() {
        // Writes the flag into the "ratedialog" preferences that the provider reads. commit writes
        // synchronously, so the value is in place before displayRateMe runs.
        activity.getSharedPreferences("ratedialog", 0).edit().putBoolean("dontshowagain", true).commit()
        assertEquals(RateMeResult.FINISHED, rateMe.displayRateMe(activity, 0, "any"))
    }
}
