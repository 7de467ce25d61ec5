/*
 * Covers three guidance parts on their own. GuidanceNavigatorProvider gets an activity through
 * ActivityContextProvider and a container id through a LiveActivityListener, then pushes, pops and
 * clears fragments on that activity's fragment manager. GuidanceCacheProvider must return each tag
 * under its own field. GuidancePaymentsProvider must report its purchase answer and its price
 * string, each through a callback that is read after the main looper runs.
 */
package com.zentetor.onelib.provider.guidance

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zentetor.onelib.ui.CameraStatus
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.torteno.provider.ActivityContextProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The guidance payments provider with the billing client (over the billing
 * stand-in: no purchase is ever reported), the navigator putting the guide's screens into the live
 * activity's container, and the tag cache handing the guidance tags on to the photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidanceProvidersTest {

    /**
     * A bare fragment type, so each screen is a distinct instance that can be compared by
     * identity.
     */
    class Screen : Fragment()

    @Test
    fun navigatorShowsGuideScreensInTheLiveContainerAndPopsThem() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        /**
         * generateViewId gives the container a unique id, which the listener hands on to the
         * navigator.
         */
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        /**
         * The navigator finds its activity through this provider, so the activity must be set
         * before any navigation.
         */
        val activityContext = ActivityContextProvider().apply { setCurrentActivity(activity) }
        val navigator = GuidanceNavigatorProvider(activityContext)
        /**
         * Apart from the container id and a fresh CameraStatus, every member does nothing.
         */
        navigator.setLiveActivityListener(object : LiveActivityListener {
            override val fragmentContainerId = container.id
            override val cameraStatus = CameraStatus()
            override fun showNoInternetConnectionUI() {}
            override fun navigateToLiveViewFragment() {}
            override fun startGuidance() {}
            override fun startLiveView() {}
            override fun removeGuidanceMode() {}
            override fun setGuidanceMode(pageCounter: String) {}
        })
        val fragments = activity.supportFragmentManager

        val list = Screen()
        val step = Screen()
        navigator.navigateToFragment(list)
        navigator.navigateToFragment(step)
        /**
         * Fragment transactions commit on the main looper; idling makes both pushes take effect,
         * each with its own back-stack entry.
         */
        ShadowLooper.idleMainLooper()
        assertSame(step, fragments.findFragmentById(container.id))
        assertEquals(2, fragments.backStackEntryCount)

        /**
         * The pop shows the previous screen without an idle, as the next assertion reads it
         * straight away.
         */
        navigator.navigateBack()
        assertSame(list, fragments.findFragmentById(container.id))

        navigator.navigateToFragment(Screen())
        ShadowLooper.idleMainLooper()
        /**
         * After a third push, going back to the live view with 2 empties the back stack and leaves
         * the container with no fragment.
         */
        navigator.requestNavigateBackToLiveView(2)
        assertEquals(0, fragments.backStackEntryCount)
        assertEquals(null, fragments.findFragmentById(container.id))
    }

    @Test
    fun tagCacheKeepsEachTagUnderItsOwnName() {
        val cache = GuidanceCacheProvider()
        cache.setGuidanceStatus(true)
        // Argument order is type, unit, indoor, outdoor, as the assertions below read them back.
        cache.setGuidanceTagsBeforeFaultInspection("Windows", "°C", "21", "-3")

        val tags = cache.getGuidanceTagsBeforeFaultInspection()
        assertEquals("21", tags.indoorTemperature)
        assertEquals("-3", tags.outdoorTemperature)
        assertEquals("°C", tags.temperatureUnit)
        assertEquals("Windows", tags.inspectionType)
        // Turning the status off is read back through isGuidanceActive.
        cache.setGuidanceStatus(false)
        assertFalse(cache.isGuidanceActive())
    }

    @Test
    fun paymentsProviderReportsThePriceAndNeverAPurchase() {
        val payments = GuidancePaymentsProvider(RuntimeEnvironment.getApplication())
        val answers = mutableListOf<Boolean>()
        // The callbacks can be posted to the main looper, so it is idled after each call before
        // the results are read.
        runBlocking { payments.checkGuidancePackagePurchased { answers.add(it) } }
        ShadowLooper.idleMainLooper()
        val prices = mutableListOf<String>()
        runBlocking { payments.getSubscriptionPrice { prices.add(it) } }
        ShadowLooper.idleMainLooper()

        // Exactly one answer, false: no purchase is reported.
        assertEquals(listOf(false), answers)
        assertEquals(listOf("Price: 9990000, EUR"), prices)
    }
}
