package com.zentetor.onelib.ui.cloudaccount

import android.os.Looper
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.ui.OnboardingActivity
import com.zentetor.welrera.ui.SplashScreenActivity
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.provider.authentication.LoginFlowType
import com.zentetor.torteno.service.authentication.MsalService
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * At the app's start: the splash (where the router goes at every start) starts the sign-in
 * service and refreshes a signed-in user's sign-in, taking the user's details from the new claims.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the cloud client is built once per process, with the Application of its time.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.cloudaccount.refreshsandbox"])
class SignInRefreshAtStartTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun <T> service(type: Class<T>): T = (app as DI).getService(type)

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        System.setProperty("torteno.lambda.url", SignInFromStartTest.server.url)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The splash as the router starts it: it starts the sign-in service, then opens onboarding. */
    private fun splash() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var next: android.content.Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(OnboardingActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun atEachStartTheSplashRefreshesTheSignedInUsersDetails() {
        val cache = service(LambdaCacheService::class.java)
        cache.saveUserInfo(UserInfo("old@localhost", "Old", "Name"))

        // No sign-in account on the device: nothing is refreshed and the cached details stay.
        splash()
        Thread.sleep(500)
        idle()
        assertEquals(UserInfo("old@localhost", "Old", "Name"), cache.loadUserInfo())
        assertNull(ShadowToast.getTextOfLatestToast())

        // Signed in at the login flow: the next start refreshes the sign-in and takes the new claims.
        val msal = service(MsalService::class.java)
        msal.promptLogin(LoginFlowType.LOGIN, listOf("scope")).blockingFirst()
        splash()
        val user = System.getProperty("user.name")
        waitFor { cache.loadUserInfo()?.email == "$user@localhost" || ShadowToast.getTextOfLatestToast() != null }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(UserInfo("$user@localhost", user, "Local"), cache.loadUserInfo())
    }

}
