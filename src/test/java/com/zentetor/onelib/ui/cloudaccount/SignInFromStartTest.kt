package com.zentetor.onelib.ui.cloudaccount

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.callbacks.DashboardActionHandler
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.IntentRouterActivity
import com.zentetor.welrera.ui.live.LiveActivity
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.lambda.LambdaServer

/**
 * O19/O20 from the app's start: the splash starts the sign-in service, and the cloud account screen
 * that the dashboard opens signs this machine's user in (sign-in and cloud API stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the cloud client's address (a static setting) and the app started here stay apart.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.cloudaccount.signinsandbox"])
class SignInFromStartTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun <T> service(type: Class<T>): T = (app as DI).getService(type)

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        System.setProperty("torteno.lambda.url", server.url)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /** Starts the launcher and follows the activities the app starts, up to the live view. */
    private fun startApp(): LiveActivity {
        var activity: Activity = Robolectric.buildActivity(IntentRouterActivity::class.java).setup().get()
        while (activity !is LiveActivity) {
            var next: android.content.Intent? = null
            waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        idle()
        return activity
    }

    /** From the live view: the dashboard's cloud account (8), signed out; tapping sign in. */
    private fun signInFromCloudAccount(live: LiveActivity): CloudAccountFragment {
        live.onDrawerClicked()
        idle()
        fun shown(): Fragment = live.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        DashboardActionHandler(shown() as DashboardFragment, 8).invoke()
        idle()
        val screen = shown() as CloudAccountFragment
        assertEquals(View.VISIBLE, screen.viewBinding.loginOrSignup.root.visibility)

        screen.viewBinding.loginOrSignup.bLogin.performClick()
        return screen
    }

    @Test
    fun onASecondLaunchSignInFromTheCloudAccountReachesTheSignInService() {
        val settings = service(SettingsService::class.java)
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(false)
        // What the first launch left: the live view was reached.
        settings.setRedirectToLiveViewFlag(true)
        val screen = signInFromCloudAccount(startApp())

        waitFor { screen.viewBinding.llConnected.visibility == View.VISIBLE || ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        assertFalse("retry dialog", ShadowDialog.getShownDialogs().any { it is AlertDialog })
        assertTrue(service(LambdaApiService::class.java).isUserLoggedIn())
    }

    @Test
    fun cloudAccountSignInFromTheDashboardReachesTheSignedInState() {
        val settings = service(SettingsService::class.java)
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(false)
        val screen = signInFromCloudAccount(startApp())

        waitFor { screen.viewBinding.llConnected.visibility == View.VISIBLE }
        assertTrue(service(LambdaApiService::class.java).isUserLoggedIn())
        val user = System.getProperty("user.name")
        assertEquals("$user@localhost", service(LambdaCacheService::class.java).loadUserInfo()!!.email)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(screen.viewBinding.cloudConnectView)
        assertTrue(texts.toString(), texts.any { user in it })
    }

    companion object {
        val server: LambdaServer by lazy { LambdaServer().start() }
    }
}
