package com.zentetor.onelib.viewmodel

import android.os.Looper
import androidx.startup.InitializationProvider
import app.ui.callbacks.DashboardActionHandler
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreStandIn

/** G1 from the dashboard: the guidance card (action 7) starts the guidance in the live view's container. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: a second LiveActivity in one sandbox ends the fork.
@Config(instrumentedPackages = ["com.zentetor.onelib.viewmodel.dashboardsandbox"])
class GuidanceFromDashboardTest {

    private lateinit var server: GuideContentTestServer

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        FreshProcess.reset()
        AndroidKeyStoreStandIn.install()
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun guidanceCardShowsTheGuideList() {
        val activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        activity.onDrawerClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.fragmentContainerId

        DashboardActionHandler(activity.supportFragmentManager.findFragmentById(container) as DashboardFragment, 7).invoke()

        val deadline = System.currentTimeMillis() + 30_000
        while (activity.supportFragmentManager.findFragmentById(container) !is GuidesListFragment) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the guide list" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
