/*
 * Each test starts from a reset process, builds LiveActivity through Robolectric, connects an
 * emulated camera through the camera service, opens the drawer and waits for the connected card's
 * text. Tests then invoke the OnClick semantics action of the Compose node showing a label, and
 * check which fragment fills fragment_container. The helpers find the first Compose root under the
 * shown fragment's view and flatten its semantics tree to read texts and clickable nodes. The main
 * looper is idled after each action and on every polling round, because Robolectric runs posted
 * work only when the looper is idled.
 */
package app.ui.callbacks

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.zentetor.onelib.model.FirebaseFirmware
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.host.ProcessStart

/**
 * The dashboard's connected-camera card hands its two DashboardActionHandler kinds to the right
 * controls: a tap on the card opens the camera's information (kind 4), the Update button of an
 * offered firmware starts the update (kind 5).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.ui.callbacks.sandbox"])
class DashboardCameraCardTest {

    /**
     * Built anew in each setup, so no test sees another test's activity.
     */
    private lateinit var activity: LiveActivity

    @get:Rule
    val storage = TemporaryFolder()

    /**
     * Looked up through the application's DI on each access, never held in a field.
     */
    private val camera
        get() = (RuntimeEnvironment.getApplication() as DI).getService(WelreRaCameraService::class.java).flirCamera

    @Before
    fun openDashboardWithACamera() {
        FreshProcess.reset()
        ProcessStart.run()
        activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        // The dashboard reads the camera's state when it resumes.
        camera.camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        // Runs the work posted by the connection before the drawer opens.
        idle()
        activity.onDrawerClicked()
        waitFor { texts().contains(activity.getString(R.string.f1_connected)) }
    }

    @After
    fun disconnect() {
        // Each test connects in setup, so each disconnects here; the cleared property keeps later
        // tests in the same JVM from reading this test's temporary folder.
        camera.camera.disconnect()
        System.clearProperty("firebase.storage.root")
    }

    @Test
    fun tapOnTheConnectedCardOpensTheCameraInformation() {
        click(activity.getString(R.string.f1_connected))
        waitFor { shown() is CameraInformationFragment }
    }

    @Test
    fun updateButtonOfTheCardStartsTheFirmwareUpdate() {
        // Points the firmware storage root at this test's temporary folder.
        System.setProperty("firebase.storage.root", storage.root.path)
        // The file name matches the offered firmware's file field below.
        java.io.File(storage.newFolder("firmware"), "fw-3.10.1").writeBytes(byteArrayOf(1, 2, 3))
        (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java).saveFirmwareUpdate(
            SettingsService.FirmwareUpdate(
                FirebaseFirmware().apply { file = "fw-3.10.1"; version = "3.10.1"; duration = 120 }, "3.9.7"))
        (shown() as DashboardFragment).onUpdateAvailable()
        // The Update label shows only after the dashboard has read the saved offer and redrawn,
        // hence the wait.
        waitFor { texts().contains(activity.getString(R.string.update_action)) }

        click(activity.getString(R.string.update_action))
        waitFor { shown() is UpdateFirmwareFragment }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails the test when the container holds no fragment.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun waitFor(what: () -> Boolean) {
        // Polls for at most 8000 ms in 20 ms steps; a condition already true returns without
        // sleeping, and the final assertion fails the test if it is still false at the deadline.
        val until = System.currentTimeMillis() + 8000
        while (!what() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(what())
    }

    private fun root(): SemanticsNode {
        // Depth-first in child order; returns the first view that is a Compose root, or null,
        // which the !! below turns into a failure.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(shown().requireView())!!.semanticsOwner.rootSemanticsNode
    }

    /**
     * Pre-order flattening: the node first, then each child's subtree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * A node without a Text property adds nothing, through orEmpty.
     */
    private fun texts() = nodes(root()).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps the clickable node that shows [label]. */
    private fun click(label: String) {
        // first throws when no node both shows the label and carries an OnClick action; the text
        // and the action must sit on the same node.
        nodes(root()).first {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } &&
                it.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the click's posted work, such as a fragment change, run before the caller checks.
        idle()
    }
}
