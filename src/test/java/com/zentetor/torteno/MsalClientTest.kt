/*
 * Checks that the app's MsalService starts out uninitialized, and that init with an activity and
 * the dev config resource emits true and leaves it initialized. The await helper subscribes a
 * TestObserver and idles the main looper in a polling loop until a value or error arrives.
 */
package com.zentetor.torteno

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.service.authentication.MsalService
import io.reactivex.Observable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class MsalClientTest {
    /** MSAL answers on the main thread, so the main looper runs while waiting. */
    private fun <T : Any> await(source: Observable<T>): T {
        // test() subscribes at once, so emissions are recorded from this point on.
        val observer = source.test()
        // Up to 300 rounds, each idling the looper and then sleeping 50 ms: roughly 15 seconds of
        // waiting, ended early by the first value or error.
        for (i in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() > 0 || observer.errorCount() > 0) break
            Thread.sleep(50)
        }
        // An error fails here; if the loop timed out with no value, first() throws
        // NoSuchElementException.
        observer.assertNoErrors()
        return observer.values().first()
    }

    @Test
    fun theMsalClientIsCreatedFromTheAppsConfig() {
        val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val msal = app.getService(MsalService::class.java)
        // Before init the client must report itself uninitialized, so the later true comes from
        // init.
        assertFalse(msal.isInitialized)

        assertTrue(await(msal.init(activity, R.raw.msal_config_dev)))
        assertTrue(msal.isInitialized)
    }
}
