/*
 * These Robolectric tests run the app's start path under the `Application` its manifest names.
 * Each test first resets the statics that would otherwise carry over in the shared JVM. The router
 * activity is launched and the test reads the intent it started, and the splash is polled until it
 * starts its next screen. The remaining tests check that the SDK is released when the last
 * activity stops, and that the manifest declares every permission the screens request.
 */
package com.zentetor.welrera.app

import android.content.pm.PackageManager
import android.os.Looper
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.PermissionsRequest
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.ui.OnboardingActivity
import com.zentetor.welrera.ui.SplashScreenActivity
import com.zentetor.welrera.ui.live.LiveActivity
import core.base.api.SessionManager
import core.base.impl.SessionTracker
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

/** The app's start: the manifest's Application and the launcher's routing. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The getter reads the application again on each use. The cast fails unless the manifest names
     * `ForegroundApplication`.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    private fun launchRouter(): Class<*> {
        Robolectric.buildActivity(IntentRouterActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // `nextStartedActivity` removes the intent it returns. If the router started nothing, the
        // `!!` throws.
        return Class.forName(shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The splash starts the sign-in service (MSAL answers on the main thread), then opens the next screen. */
    private fun splashOpens(): String? {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var next: android.content.Intent? = null
        // The loop polls up to 300 times with 50 ms sleeps, about 15 seconds, because the splash
        // waits on a reply that arrives from another thread.
        for (i in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        return next?.component?.className
    }

    @Test
    fun firstStartGoesThroughTheApplicationAndTheSplashToOnboarding() {
        // After the reset, the session tracker reports a first run.
        assertTrue((app.getService(SessionManager::class.java) as SessionTracker).isFirstRun)
        assertEquals(SplashScreenActivity::class.java, launchRouter())
        assertTrue("the SDK starts with the first activity", WelreRa.mIsInitialized)

        assertEquals(OnboardingActivity::class.java.name, splashOpens())
        assertTrue((app as DI).getService(AuthService::class.java).isInitialized())
    }

    @Test
    fun onceTheLiveViewWasOpenedTheSplashStartsTheSignInServiceAndOpensIt() {
        (app as DI).getService(SettingsService::class.java).setRedirectToLiveViewFlag(true)
        // With the live-view flag set, the router still goes through the splash, which then picks
        // `LiveActivity`.
        assertEquals(SplashScreenActivity::class.java, launchRouter())
        assertEquals(LiveActivity::class.java.name, splashOpens())
        assertTrue((app as DI).getService(AuthService::class.java).isInitialized())
    }

    @Test
    fun lastStoppedActivityReleasesTheSdk() {
        val router = Robolectric.buildActivity(IntentRouterActivity::class.java).setup()
        // Pausing and stopping the only started activity brings the count from 1 to 0, and the SDK
        // must then report not initialized.
        router.pause().stop()
        assertEquals(0, app.startedActivityCount)
        assertFalse(WelreRa.mIsInitialized)
    }

    /** Android refuses at once a permission that the manifest does not declare, so each one asked for must be. */
    @Test
    fun everyPermissionTheScreensAskForIsDeclared() {
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toSet()
        // Reflection scans the static fields of the Kotlin file class and keeps those of type
        // `PermissionsRequest`. Being static, they are read with `get(null)`.
        val asked = Class.forName("com.zentetor.supportlib.service.PermissionServiceKt").declaredFields
            .filter { it.type == PermissionsRequest::class.java }
            .flatMap { it.isAccessible = true; (it.get(null) as PermissionsRequest).permissionStrings.toList() }
        // The set difference is empty only when every requested permission is declared. On
        // failure, the message lists the undeclared ones.
        assertEquals(emptySet<String>(), asked.toSet() - declared)
    }
}
