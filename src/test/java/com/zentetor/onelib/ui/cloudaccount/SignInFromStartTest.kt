package com.zentetor.onelib.ui.cloudaccount

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.cloudaccount.CloudAccountActions
import app.ui.callbacks.DashboardActionHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.service.authentication.MsalService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.IntentRouterActivity
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.ui.live.LiveActivity
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.lambda.LambdaServer
import com.zentetor.welrera.app.network

/**
 * From the app's start: the splash starts the sign-in service at every start, the
 * cloud account screen that the dashboard opens signs this machine's user in (sign-in and cloud API
 * stand-ins), reports the tap to analytics and shows when the network is lost, and after a
 * signed-in start a saved picture is uploaded, also one queued while the network was down once it
 * comes back; a signed-out start goes on through a lost network.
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

    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    /** What an earlier launch left: the live view reached, this user signed in (on Wi-Fi). */
    private fun signedInEarlier(token: String) {
        val settings = service(SettingsService::class.java)
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(false)
        settings.setRedirectToLiveViewFlag(true)
        network(wifi = true)
        val cache = service(LambdaCacheService::class.java)
        cache.saveUserInfo(UserInfo("me@localhost", "Me", "Local"))
        cache.saveMsalToken(token)
        var signedIn = false
        service(LambdaApiService::class.java).login(token) { cache.saveLambdaLoginResponse(it); signedIn = true }
        waitFor { signedIn }
        LocalDBProvider.destroyInstance()
    }

    @Test
    fun losingTheNetworkOnTheCloudAccountScreenShowsTheNoInternetBanner() {
        signedInEarlier("sso-offline")
        val live = startApp()
        live.onDrawerClicked()
        idle()
        fun shown(): Fragment = live.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        DashboardActionHandler(shown() as DashboardFragment, 8).invoke()
        idle()
        val banner = (shown() as CloudAccountFragment).viewBinding.noInternetConnectionView
        waitFor { (shown() as CloudAccountFragment).viewBinding.llConnected.visibility == View.VISIBLE }
        assertNotEquals(View.VISIBLE, banner.visibility)

        // The system reports the loss on its own thread.
        network(wifi = false)
        thread { shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) } }.join()

        waitFor { banner.visibility == View.VISIBLE }
        assertEquals(app.getString(com.zentetor.uilib.R.string.f1_no_internet_connection),
            banner.findViewById<TextView>(com.zentetor.uilib.R.id.tvTitle).text.toString())
    }

    @Test
    fun aPictureSavedAfterASignedInStartIsUploadedAndMarkedUploaded() {
        signedInEarlier("sso-queued")
        startApp()
        // The start settles: the upload run of onStart and the pause after the remote config.
        Thread.sleep(1000)
        idle()

        // What the live view does with a saved picture.
        val file = File(app.filesDir, "IMG0009.jpg").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        service(CloudUploadService::class.java).addToUploadQueue(file.path)

        waitFor { runBlocking(Dispatchers.IO) { LocalDBProvider.getInstance(app).getAllFiles() }.singleOrNull()?.isUploaded == true }
        val stored = server.accounts["sso-queued"]!!.files.values.single()
        assertEquals("IMG0009.jpg", stored.name)
        assertEquals(service(LambdaCacheService::class.java).loadWelreRaFolderIdForUser("me@localhost"), stored.parent)
        assertArrayEquals(file.readBytes(), stored.bytes)
    }

    @Test
    fun aPictureQueuedWhileOfflineIsUploadedWhenTheNetworkComesBack() {
        signedInEarlier("sso-reconnect")
        startApp()
        // The start settles: the upload run of onStart and the pause after the remote config.
        Thread.sleep(1000)
        idle()
        // The network goes; a picture is then saved and queued.
        network(wifi = false)
        onSystemThread(::networkLost)
        val file = File(app.filesDir, "IMG0010.jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) }
        service(CloudUploadService::class.java).addToUploadQueue(file.path)
        waitFor { runBlocking(Dispatchers.IO) { LocalDBProvider.getInstance(app).getAllFiles() }.singleOrNull()?.inQueueForUpload == true }
        // The queueing ends with an upload start, after the gallery marker on the main thread.
        idle()
        Thread.sleep(300)
        idle()
        // The cloud client is one per process, here the test JVM: it may sign in as an earlier test's account.
        fun stored() = server.accounts.values.flatMap { it.files.values }.filter { it.name == "IMG0010.jpg" }
        assertTrue(stored().isEmpty())

        // The Wi-Fi comes back.
        network(wifi = true)
        onSystemThread(::networkBack)

        waitFor { runBlocking(Dispatchers.IO) { LocalDBProvider.getInstance(app).getAllFiles() }.singleOrNull()?.isUploaded == true }
        assertArrayEquals(file.readBytes(), stored().single().bytes)
    }

    @Test
    fun aSignedOutStartGoesOnThroughALostNetwork() {
        val settings = service(SettingsService::class.java)
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(false)
        settings.setRedirectToLiveViewFlag(true)
        network(wifi = true)
        // No user left from an earlier test of this JVM.
        LocalDBProvider.destroyInstance()
        val live = startApp()

        network(wifi = false)
        assertNull(onSystemThread(::networkLost))
        idle()
        network(wifi = true)
        assertNull(onSystemThread(::networkBack))
        idle()
        assertTrue(!live.isFinishing && !live.isDestroyed)
    }

    private fun networkLost() = shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }

    /** A network is there again, then what it carries is known. */
    private fun networkBack() {
        val net = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(net)
            it.onCapabilitiesChanged(net, connectivity.getNetworkCapabilities(net)!!)
        }
    }

    /** Runs the system's network callbacks on a thread of their own, as it does; returns what they threw. */
    private fun onSystemThread(callbacks: () -> Unit): Throwable? {
        var error: Throwable? = null
        thread { error = runCatching(callbacks).exceptionOrNull() }.join()
        return error
    }

    @Test
    fun cloudAccountSignInFromTheDashboardReachesTheSignedInState() {
        val settings = service(SettingsService::class.java)
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(false)
        // Analytics keeps its events for the process: only this test's count.
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        synchronized(events) { events.clear() }
        val live = startApp()

        live.onDrawerClicked()
        idle()
        fun shown(): Fragment = live.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        DashboardActionHandler(shown() as DashboardFragment, 8).invoke()
        idle()
        val screen = shown() as CloudAccountFragment
        assertEquals(View.VISIBLE, screen.viewBinding.loginOrSignup.root.visibility)
        // The dashboard's cloud card, under the account screen.
        val dashboard = live.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
        val notLoggedIn = app.getString(com.zentetor.uilib.R.string.f1_not_logged_in)
        assertTrue(notLoggedIn in composeTexts(dashboard.requireView()))

        screen.viewBinding.loginOrSignup.bLogin.performClick()

        waitFor { screen.viewBinding.llConnected.visibility == View.VISIBLE }
        assertTrue(service(LambdaApiService::class.java).isUserLoggedIn())
        // The tap is reported to analytics with where it came from.
        assertTrue(events.toString(), synchronized(events) {
            events.any { (name, params) -> "login_button_tapped" in name && params?.getString("origin_source") == "Dashboard" }
        })
        val user = System.getProperty("user.name")
        assertEquals("$user@localhost", service(LambdaCacheService::class.java).loadUserInfo()!!.email)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(screen.viewBinding.cloudConnectView)
        assertTrue(texts.toString(), texts.any { user in it })
        waitFor("the card signed in") { composeTexts(dashboard.requireView()).let { notLoggedIn !in it && it.any { t -> user in t } } }

        // The confirmed log-out signs out of the sign-in service too: no account is left there.
        CloudAccountActions(screen, 3).invoke()
        waitFor("the sign-out") { service(MsalService::class.java).getAllAccounts().blockingFirst().toNullable().isNullOrEmpty() }
        waitFor("the card signed out") { notLoggedIn in composeTexts(dashboard.requireView()) }
    }

    /** The texts that the Compose content in [view] shows. */
    private fun composeTexts(view: View): List<String> {
        idle()
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        return texts(root(view)!!.semanticsOwner.rootSemanticsNode)
    }

    companion object {
        val server: LambdaServer by lazy { LambdaServer().start() }
    }
}
