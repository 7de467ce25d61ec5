/*
 * Renders composables in a Robolectric activity and drives them through the Compose semantics
 * tree, not through view clicks. The show helper builds a themed activity, sets a ComposeView as
 * its content and idles the main looper, so the first composition has run before the root
 * semantics node is read. The two extension helpers flatten that tree and fire an accessibility
 * action on every node that carries it. Both tests collect the emitted UiEvent values in a list
 * and compare them with the events each key or action should send.
 */
package com.zentetor.uilib.component.fui.compose

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import com.zentetor.uilib.component.fui.compose.domain.UiEvent
import com.zentetor.uilib.component.fui.compose.domain.event.CameraDeviceDetailsUiEvent
import com.zentetor.uilib.component.fui.compose.domain.event.CameraRemoteHardwareControlUiEvent.*
import com.zentetor.uilib.component.fui.compose.domain.state.DeviceDetailsUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Each key of the remote-control pad sends its own event on a tap and its long-press event on a
 * long press; the device details send the chosen action, remote control only where supported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraControlViewsTest {

    private fun show(content: @Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The AppCompat theme is set on the activity before setup, so it is in place when
            // onCreate runs.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val view = ComposeView(activity).apply { setContent(content) }
        activity.setContentView(view)
        // Idling runs the pending composition, so the tree read below holds the composed nodes.
        shadowOf(Looper.getMainLooper()).idle()
        // The ComposeView's first child is the Compose root view, whose semantics owner gives the
        // tree to the test.
        return (view.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
    }

    /**
     * Depth-first, each parent before its children: a root with two leaf children gives root,
     * first child, second child.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * getOrNull skips nodes without the action, so the whole flattened tree can be passed without
     * filtering.
     */
    private fun SemanticsNode.invokeAll(action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) =
        all().forEach { it.config.getOrNull(action)?.action?.invoke() }

    @Test
    fun everyPadKeySendsItsTapAndLongPressEvent() {
        val events = mutableListOf<UiEvent>()
        val root = show { CameraRemoteHardwareControlView { events.add(it) } }

        // Each of the nine keys sends one event on a click, so the set check plus the size of nine
        // together rule out duplicates and extra senders.
        root.invokeAll(SemanticsActions.OnClick)
        assertEquals(
            setOf(OnStore, OnProgram, OnArchive, OnBack, OnEnter, OnUp, OnDown, OnLeft, OnRight),
            events.toSet()
        )
        assertEquals(9, events.size)

        events.clear()
        // Only the set of long-press events is compared here; their count is not checked.
        root.invokeAll(SemanticsActions.OnLongClick)
        assertEquals(
            setOf(
                OnStoreLongPress, OnProgramLongPress, OnArchiveLongPress, OnBackLongPress, OnEnterLongPress,
                OnUpLongPress, OnDownLongPress, OnLeftLongPress, OnRightLongPress
            ),
            events.toSet()
        )
    }

    @Test
    fun deviceDetailsSendTheChosenActionAndOfferRemoteControlOnlyWhereSupported() {
        val events = mutableListOf<UiEvent>()
        // Maps each clickable node's joined text to the node; associate keeps insertion order, so
        // the keys follow tree order, and a repeated label would keep only its last node.
        fun actions(root: SemanticsNode) = root.all()
            .filter { it.config.contains(SemanticsActions.OnClick) }
            .associate { node -> node.config[SemanticsProperties.Text].joinToString { it.text } to node }

        val supported = actions(show { CameraDeviceDetailsView(DeviceDetailsUiState(cameraName = "E8")) { events.add(it) } })
        // Actions are invoked in tree order, so the expected event list is also the on-screen
        // order of the actions.
        supported.values.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(
            listOf(CameraDeviceDetailsUiEvent.OnRemoteControl, CameraDeviceDetailsUiEvent.OnStream, CameraDeviceDetailsUiEvent.OnImport),
            events
        )
        // Stream is the second clickable, which places the remote-control action first when it is
        // supported.
        assertEquals("Stream", supported.keys.elementAt(1))

        // No event callback is passed here; only the labels of the remaining actions are read.
        val unsupported = actions(show { CameraDeviceDetailsView(DeviceDetailsUiState(hasRemoteControlSupport = false)) })
        assertEquals(listOf("Stream", "Import"), unsupported.keys.toList())
    }
}
