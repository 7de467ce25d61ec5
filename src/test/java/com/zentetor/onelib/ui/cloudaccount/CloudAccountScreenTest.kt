/*
 * Hosts the cloud account fragment in a bare activity under Robolectric and checks three things:
 * what it shows for a signed-out user, what it shows for a user whose details and storage are
 * already cached, and that a network loss no longer reaches it once its view is detached. Each
 * test writes the cache or settings through the application's services before open() adds the
 * fragment. Teardown disposes the API client and drops the database singleton, so the next test
 * starts without this one's user.
 */
package com.zentetor.onelib.ui.cloudaccount

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.provider.CloudTestApplication
import com.zentetor.onelib.provider.LambdaApiProvider
import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.CameraStatus
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.welrera.app.network
import com.zentetor.welrera.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The cloud account screen as the dashboard opens it, over the live activity's container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CloudTestApplication::class, instrumentedPackages = ["standin.lambda"])
class CloudAccountScreenTest {
    /**
     * Satisfies the listener the fragment expects with no-op callbacks, so the fragment can be
     * attached without the live activity; only the container id and camera status carry values.
     */
    class Host : AppCompatActivity(), LiveActivityListener {
        /**
         * A fresh id per activity; onCreate gives it to the root layout, and open() adds the
         * fragment to that same container.
         */
        override val fragmentContainerId = View.generateViewId()
        override val cameraStatus = CameraStatus()
        override fun showNoInternetConnectionUI() {}
        override fun navigateToLiveViewFragment() {}
        override fun startGuidance() {}
        override fun startLiveView() {}
        override fun removeGuidanceMode() {}
        override fun setGuidanceMode(pageCounter: String) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme must be set before super.onCreate, because AppCompat requires a
            // Theme.AppCompat theme when it builds the window; without it, setting the content
            // view fails.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(android.widget.FrameLayout(this).apply { id = fragmentContainerId })
        }
    }

    private val app = RuntimeEnvironment.getApplication() as CloudTestApplication
    private val cache = app.getService(LambdaCacheService::class.java)
    /**
     * The cast to the provider type gives access to dispose(), which the teardown needs.
     */
    private val lambdaApi = app.getService(LambdaApiService::class.java) as LambdaApiProvider

    @After
    fun closeDatabase() {
        lambdaApi.dispose()
        LocalDBProvider.destroyInstance()
    }

    private fun open(): CloudAccountFragment {
        // setup() runs the activity through create, start and resume, so the container exists
        // before the fragment is added.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = CloudAccountFragment()
        // commitNow attaches the fragment synchronously, and idling the main looper then runs the
        // work it posted, so the views already reflect the cache when the test asserts.
        host.supportFragmentManager.beginTransaction().add(host.fragmentContainerId, screen).commitNow()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun signedOutUserIsOfferedTheSignIn() {
        val screen = open()

        assertEquals(View.VISIBLE, screen.viewBinding.loginOrSignup.root.visibility)
        assertNotEquals(View.VISIBLE, screen.viewBinding.llConnected.visibility)
    }

    @Test
    fun signedInUserSeesAccountAndStorageAndTogglesAutoUpload() {
        cache.saveUserInfo(UserInfo("ada@localhost", "Ada", "Lovelace"))
        // Worked number: 1 GiB used of 4 GiB is 25 percent, which is the "25" that the assertion
        // below looks for in the texts.
        cache.saveUserSpace(UserSpace(maxStorage = 4L * 1024 * 1024 * 1024, storageUsed = 1024L * 1024 * 1024))
        val settings = app.getService(SettingsService::class.java)
        // Read before the screen opens, so the toggle's flip can be checked against the value it
        // started from.
        val autoUpload = settings.loadAutoUpload()

        val screen = open()
        assertEquals(View.VISIBLE, screen.viewBinding.llConnected.visibility)
        assertNotEquals(View.VISIBLE, screen.viewBinding.loginOrSignup.root.visibility)
        val texts = mutableListOf<String>()
        // Walks the view tree depth-first and gathers every TextView's text, whatever the layout
        // nests.
        fun collect(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(screen.viewBinding.cloudConnectView)
        assertTrue(texts.toString(), texts.any { "Ada Lovelace" in it })
        assertTrue(texts.toString(), texts.any { "25" in it })

        screen.viewBinding.ivAutoUploadToggle.performClick()
        assertEquals(!autoUpload, settings.loadAutoUpload())
    }

    @Test
    fun aLostNetworkNoLongerReachesTheScreenOnceItsViewIsGone() {
        network(wifi = true)
        cache.saveMsalToken("sso-view-gone")
        var signedIn = false
        // Signs in on Wi-Fi and waits for the callback that caches the login response, so the
        // screen opens signed in.
        lambdaApi.login("sso-view-gone") { cache.saveLambdaLoginResponse(it); signedIn = true }
        waitFor { signedIn }
        val screen = open()
        val banner = screen.viewBinding.noInternetConnectionView
        assertNotEquals(View.VISIBLE, banner.visibility)
        // The view goes; the fragment stays with its activity.
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()

        // Registered only after the detach, so the loss below reaches a fragment that no longer
        // has a view.
        app.getService(InternetConnectionService::class.java).registerInternetConnectionListener()
        network(wifi = false)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Delivers onLost to every callback registered with the connectivity shadow, as the system
        // would.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // The pause lets background work finish, and the idle then runs whatever it posted to the
        // main thread.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()

        // The banner reference was taken before the detach, so this checks that the old view was
        // left untouched.
        assertNotEquals(View.VISIBLE, banner.visibility)
    }
}
