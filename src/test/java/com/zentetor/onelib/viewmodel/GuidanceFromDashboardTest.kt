package com.zentetor.onelib.viewmodel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.connection.InternetCheckAction
import app.ui.callbacks.DashboardActionHandler
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.host.ProcessStart
import com.zentetor.welrera.app.network

/** From the dashboard: the guidance card (action 7) starts the guidance in the live view's container. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: a second LiveActivity in one sandbox ends the fork.
@Config(instrumentedPackages = ["com.zentetor.onelib.viewmodel.dashboardsandbox"])
class GuidanceFromDashboardTest {

    private lateinit var server: GuideContentTestServer

    @Before
    fun setUp() {
        FreshProcess.reset()
        ProcessStart.run()
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The live view, then its hamburger: the dashboard. */
    private fun openDashboard(): LiveActivity =
        Robolectric.buildActivity(LiveActivity::class.java).setup().get().also {
            it.onDrawerClicked()
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * The dashboard's guides card stands at its content's height (its art's), at least a 48 dp
     * touch target, and a tap on it opens the guide list.
     */
    @Test
    fun theGuidesCardCanBeSeenAndTappedAndOpensTheGuideList() {
        network(wifi = true)
        val activity = openDashboard()
        fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val title = activity.getString(com.zentetor.uilib.R.string.f1_inspection_guides)
        fun titled(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }
        val card = nodes(find(shown()!!.requireView())!!.semanticsOwner.rootSemanticsNode).first {
            titled(it) && it.config.contains(SemanticsActions.OnClick)
        }

        // The card's last 10 dp are its bottom margin.
        assertTrue(card.size.toString(), card.size.height / activity.resources.displayMetrics.density - 10 >= 48)
        // Its title is placed, not only measured.
        val root = find(shown()!!.requireView())!!.semanticsOwner.unmergedRootSemanticsNode
        assertTrue(nodes(root).any { titled(it) && it.size.width > 0 })
        card.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the guide list", 30) { shown() is GuidesListFragment }
    }

    /** The no-internet page while offline, then the guide list once online; the guides open again after Back. */
    @Test
    fun guidanceCardShowsTheGuideListOnceOnlineAndAgainAfterBack() {
        network(wifi = false)
        val activity = openDashboard()
        fun shown() = activity.supportFragmentManager.findFragmentById(activity.fragmentContainerId)
        val guidanceCard = { DashboardActionHandler(shown() as DashboardFragment, 7).invoke() }

        guidanceCard()
        waitFor("the no-internet page", 30) { shown() is NoInternetConnectionFragment }

        network(wifi = true)
        // The page's Retry.
        InternetCheckAction(shown() as NoInternetConnectionFragment, 0).invoke()
        waitFor("the guide list", 30) { shown() is GuidesListFragment }

        GuidesViewModel.singleton.guidePressed(1)
        waitFor("the guide details", 30) { shown() is GuideDetailsFragment }
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        waitFor("the guide list again", 30) { shown() is GuidesListFragment }
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        waitFor("the dashboard", 30) { shown() is DashboardFragment }

        guidanceCard()
        waitFor("the guide list after Back", 30) { shown() is GuidesListFragment }
    }
}
