/*
 * Uses the Application declared in the manifest (there is no Config override) and resets the
 * process with FreshProcess.reset before each test. An RxAppCompatActivity is taken up to resumed,
 * and ActivityContextService must then hold it. A view model built by the activity's
 * viewModelFactory must get the app's ResourceService and the holder's current SavedStateHandle.
 * After a pause, the holder must return null.
 */
package com.zentetor.torteno

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.zentetor.torteno.rx.RxAppCompatActivity
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.torteno.service.ResourceService
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: the manifest's Application builds the engine, hands each resumed screen
 * to the activity holder and drops it on pause; a screen's factory builds view models from the graph.
 */
@RunWith(RobolectricTestRunner::class)
class AppDiWiringTest {

    /**
     * Resetting before each test means the app and its graph are built fresh instead of carried
     * over from a previous test.
     */
    @Before
    fun freshProcess() = FreshProcess.reset()

    @Test
    fun resumedScreenIsHeldAndBuildsViewModelsThroughTheAppGraph() {
        val app = RuntimeEnvironment.getApplication() as ForegroundApplication
        // setup() takes the activity through create, start and resume, which is when the holder is
        // expected to receive it.
        val controller = Robolectric.buildActivity(RxAppCompatActivity::class.java).setup()
        val holder = app.getService(ActivityContextService::class.java)
        assertSame(controller.get(), holder.getCurrentActivity())

        val viewModel = ViewModelProvider(controller.get(), controller.get().viewModelFactory)[SampleViewModel::class.java]
        // Runs the tasks queued on the main looper, so anything the factory or holder posted has
        // finished before the fields are compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(app.getService(ResourceService::class.java), viewModel.resourceService)
        assertSame(holder.getCurrentSavedStateHandle(), viewModel.handle)

        // A pause alone, without stop or destroy, is enough to clear the held activity.
        controller.pause()
        assertNull(holder.getCurrentActivity())
    }
}
