/*
 * Drives the onboarding feature slides and the camera-type choice under Robolectric, inside a
 * plain AppCompatActivity. Each test hosts one fragment through show(). The slide tests then read
 * views through the fragment's view binding, move the pager and click buttons, recording the
 * listener callbacks in order. The camera test has no view binding to use: it walks the Compose
 * semantics tree for clickable text nodes and invokes their click actions directly, then compares
 * the recorded listener calls with the expected sequence.
 */
package com.zentetor.onelib.ui.onboarding

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment
import com.zentetor.uilib.component.onboarding.ChooseFlirCameraTypeListener
import com.zentetor.uilib.databinding.WelreRaFeaturesFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The feature slides made by FeaturesContentCreator in FeaturesFragment, then the camera
 * type choice, hosted and wired the way OnboardingActivity does it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeaturesAndCameraChoiceTest {

    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own activity.
     * The AppCompat theme is set on the unstarted activity before setup() so that it is already in
     * force when onCreate inflates AppCompat views.
     */
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()

    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.switchFragment(android.R.id.content, fragment, true, true)
        // Runs the committed transaction now rather than later, so requireView() works as soon as
        // show() returns.
        activity.supportFragmentManager.executePendingTransactions()
        // Runs work posted to the main looper, such as pager layout and page-change callbacks,
        // before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Binds the view the fragment already inflated rather than inflating a new one. Call it only
     * after show(), because requireView() throws while the fragment has no view.
     */
    private fun features(fragment: FeaturesFragment) =
        WelreRaFeaturesFragmentBinding.bind(fragment.requireView())

    @Test
    fun slidesEndWithDoneAndLeadToTheCameraChoiceOrToTheGuides() {
        // Records callbacks in the order they fire. The last assertion expects "guides" before
        // "finished" because the guides button is clicked before tvNext.
        val events = mutableListOf<String>()
        val fragment = FeaturesFragment.newInstance(true, FeaturesContentCreator.createFeaturesOnboardingContent())
        // The first lambda handles finishing and the second handles the guides button, which is
        // why each one appends the string it does.
        fragment.setFeaturesActivityListener({ events += "finished" }, { events += "guides" })
        show(fragment)
        val binding = features(fragment)

        // The features onboarding content makes four slides, so the last index is 3.
        assertEquals(4, binding.vpFeatures.adapter!!.count)
        assertEquals("Next", binding.tvNext.text.toString())
        // Jumping to index 3 (count 4 minus 1) and idling lets the page-change handling relabel
        // tvNext from "Next" to "Done".
        binding.vpFeatures.currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Done", binding.tvNext.text.toString())

        // The host's back press steps the slides back one page.
        fragment.featuresActivityListener.onBackPressed()
        // One back press moves from index 3 to index 2 and does not leave the slides.
        assertEquals(2, binding.vpFeatures.currentItem)

        binding.vpFeatures.currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        // Only the last slide shows the inspection guides button.
        val pager = binding.vpFeatures
        // Only pages the pager currently holds as children are searched. single() fails if none,
        // or more than one, of them has bAction visible.
        val guidesButton = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.bAction) }
            .single { it.visibility == View.VISIBLE }
        guidesButton.performClick()
        // On the last page, tvNext reports "finished" instead of moving to another page.
        binding.tvNext.performClick()
        assertEquals(listOf("guides", "finished"), events)
    }

    @Test
    fun theVividIrSlideAloneShowsDoneAndNoDots() {
        val fragment = FeaturesFragment.newInstance(true, FeaturesContentCreator.createVividIrOnboardingContent())
        show(fragment)
        val binding = features(fragment)

        // With one slide, the first page is also the last, so tvNext reads "Done" straight away.
        assertEquals(1, binding.vpFeatures.adapter!!.count)
        assertEquals("Done", binding.tvNext.text.toString())
        // The check passes whether the dots are INVISIBLE or GONE.
        assertFalse(binding.llDots.visibility == View.VISIBLE)
    }

    /**
     * Depth-first, pre-order search. It returns the first node whose Text list has an entry
     * exactly equal to text and that also has an OnClick action, or null if there is none. For
     * example, "Skip" matches only a node whose text is exactly "Skip", not one that merely
     * contains it.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        // A node with matching text but no click action is passed over, and the search carries on
        // into its children.
        if (texts?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick)) return node
        node.children.forEach { child -> clickable(child, text)?.let { return it } }
        return null
    }

    @Test
    fun cameraChoiceReportsWirelessWiredSkipAndStore() {
        val choices = mutableListOf<String>()
        // Each callback appends a string, so the test can compare both the order of calls and
        // their arguments.
        val fragment = ChooseCameraTypeFragment.newInstance(object : ChooseFlirCameraTypeListener {
            override fun goToLiveView(hasChosenWireless: Boolean, skipPressed: Boolean) {
                choices += "live wireless=$hasChosenWireless skip=$skipPressed"
            }

            override fun openGoToStore() {
                choices += "store"
            }
        })
        show(fragment)
        // The fragment's view is a ComposeView. Its first child is cast to ViewRootForTest to
        // reach the semantics owner and its root node.
        val root = ((fragment.requireView() as ComposeView).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.rootSemanticsNode
        // If no clickable node has the text, the !! throws and the test fails at the tap itself.
        fun tap(text: String) = clickable(root, text)!!.config[SemanticsActions.OnClick].action!!.invoke()

        // Choosing the wireless camera calls goToLiveView with wireless=true and skip=false.
        tap("The camera pairs with your device")
        tap("Thermal camera classic")
        // The whole visible string must match, including the question and "Buy". This tap calls
        // openGoToStore, not goToLiveView.
        tap("Already bought a camera? Buy")
        // Skip reports wireless=false together with skip=true.
        tap("Skip")
        assertEquals(
            listOf(
                "live wireless=true skip=false",
                "live wireless=false skip=false",
                "store",
                "live wireless=false skip=true"
            ),
            choices
        )
        // Confirms that a text with no node gives null, rather than some other clickable node.
        assertNull(clickable(root, "no such choice"))
    }
}
