/*
 * Composes the terms screen in an activity and finds its controls in the semantics tree by their
 * label. The node helper searches depth-first for the first node that carries the given text and
 * has a click action, and throws through the null assertion if none matches. The first test checks
 * that Accept starts disabled, becomes enabled once the confirmation box is clicked and the looper
 * idled, and then calls the callback exactly once. The second checks only the starting disabled
 * state of the same-named screen from another package.
 */
package com.zentetor.uilib.component.onboarding

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zentetor.uilib.component.theme.FlirMaterialTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The terms page that onelib's WelreRaOnboardingFragment shows last; accepting needs the box
 * ticked first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TermsAndConditionsScreenTest {

    private fun node(root: SemanticsNode, text: String): SemanticsNode {
        fun find(node: SemanticsNode): SemanticsNode? {
            val texts = node.config.getOrNull(SemanticsProperties.Text)
            // Requiring a click action skips plain text nodes that merely show the same label.
            if (texts?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick)) return node
            // The return inside let leaves find as soon as any child's subtree yields a match.
            node.children.forEach { child -> find(child)?.let { return it } }
            return null
        }
        return find(root)!!
    }

    @Test
    fun acceptIsEnabledOnlyAfterTheBoxIsTickedAndThenReportsAcceptance() {
        // The ticked state lives outside the composable, so it is reset here so this test starts
        // from an unticked box.
        termsAcceptedState.value = false
        // Counts callback calls, so the final check can tell one call from several.
        var accepted = 0
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val view = ComposeView(activity).apply {
            setContent {
                FlirMaterialTheme {
                    TermsAndConditionsScreen("html/en-US/terms.htm", "02.08.2020") { accepted++ }
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        val owner = (view.getChildAt(0) as ViewRootForTest).semanticsOwner
        // Each call looks the node up again from the root, so it reads the Disabled flag after any
        // recomposition.
        fun acceptDisabled() =
            node(owner.rootSemanticsNode, "Accept").config.contains(SemanticsProperties.Disabled)

        assertTrue(acceptDisabled())
        node(owner.rootSemanticsNode, "I have read and understood the terms and conditions")
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the state change recompose before Disabled is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(acceptDisabled())

        node(owner.rootSemanticsNode, "Accept").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, accepted)
    }

    @Test
    fun theOnelibTermsScreensAcceptButtonIsLabelled() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val view = ComposeView(activity).apply {
            setContent {
                FlirMaterialTheme {
                    // The fully qualified name picks the composable of the same name from the
                    // other package; its callback is empty.
                    com.zentetor.onelib.compose.ui.onboarding.TermsAndConditionsScreen("html/en-US/terms.htm", "02.08.2020") {}
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        val owner = (view.getChildAt(0) as ViewRootForTest).semanticsOwner

        assertTrue(node(owner.rootSemanticsNode, "Accept").config.contains(SemanticsProperties.Disabled))
    }
}
