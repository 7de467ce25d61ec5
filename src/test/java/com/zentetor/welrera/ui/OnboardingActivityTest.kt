/*
 * Drives OnboardingActivity through its Compose pages by searching the semantics tree for
 * clickable nodes with a given text and invoking their click actions. The test then checks which
 * fragment is shown, what SettingsService has stored and which activity was started. root()
 * reaches the Compose tree of the fragment in android.R.id.content, onScreen() filters out pager
 * pages lying beside the visible one, and find() and hasText() search that tree depth-first. tap()
 * clicks and then advances the main looper 2 s, so the next page has settled before the following
 * search. Most tests first walk to the terms with toTheTerms() and acceptTheTerms().
 */
package com.zentetor.welrera.ui

import com.zentetor.welrera.app.FreshProcess
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.ui.onboarding.FeaturesFragment
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.R
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment
import com.zentetor.uilib.component.onboarding.termsAcceptedState
import com.zentetor.uilib.databinding.WelreRaFeaturesFragmentBinding
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * OnboardingActivity as the splash opens it on a first start: the use-case and permission
 * pages, the terms, the feature slides, the camera choice and the store page.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * These are getters, so each use reads the application Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The application implements DI, and SettingsService is looked up through it.
     */
    private val settings get() = (app as DI).getService(SettingsService::class.java)
    private lateinit var activity: OnboardingActivity

    @Before
    fun reset() {
        // termsAcceptedState is a top-level holder that outlives a single test, so it is cleared
        // to keep the terms page from starting already ticked.
        termsAcceptedState.value = false
        FreshProcess.reset()
    }

    /**
     * Advances the looper clock by 2 s, running delayed work such as page transitions that falls
     * due in that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun start() {
        activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
    }

    /**
     * Pages are placed straight into android.R.id.content, so this returns the page on screen, or
     * null before any has been added.
     */
    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(android.R.id.content)

    /**
     * Expects the fragment's view to be a ComposeView whose first child is the Compose root; any
     * other view makes the cast throw.
     */
    private fun root(fragment: Fragment): SemanticsNode =
        ((fragment.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode

    /** The pager also composes the pages beside the current one; only what lies on screen counts. */
    private fun onScreen(node: SemanticsNode) = node.boundsInRoot.left >= 0f && node.boundsInRoot.right > 0f &&
        node.boundsInRoot.left < (shown()!!.requireView().width).toFloat()

    /**
     * Returns the first node, depth-first, whose texts include an exact match, that has its own
     * OnClick action and that lies on screen. A label without a click action is passed over, and
     * the search goes on into its children.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        if (texts?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick) && onScreen(node)) return node
        node.children.forEach { child -> find(child, text)?.let { return it } }
        return null
    }

    private fun tap(text: String) {
        // The !! makes a missing button fail the test at once instead of skipping the tap.
        find(root(shown()!!), text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Unlike find(), this needs no click action, so plain labels and titles count.
     */
    private fun hasText(text: String): Boolean {
        fun search(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && onScreen(node) ||
                node.children.any { search(it) }
        return search(root(shown()!!))
    }

    private fun s(id: Int) = app.getString(id)

    /** From the welcome page through the permission pages, skipping each, to the terms. */
    private fun toTheTerms() {
        // Two Next taps leave the welcome pages; each Skip then moves one permission page on, from
        // storage to location to microphone, and the last one lands on the terms.
        tap(s(R.string.f1_next))
        tap(s(R.string.f1_next))
        assertTrue(hasText(s(R.string.f1_save_images)))
        tap(s(R.string.f1_skip))
        assertTrue(hasText(s(R.string.f1_location_services)))
        tap(s(R.string.f1_skip))
        assertTrue(hasText(s(R.string.f1_microphone)))
        tap(s(R.string.f1_skip))
    }

    private fun acceptTheTerms() {
        // Ticks the read-and-understood control, then presses Accept, in that order.
        tap(s(R.string.f1_i_have_read_and_understood))
        tap(s(R.string.f1_accept))
    }

    private fun startedLiveActivityWithGuidance(): Boolean {
        // Robolectric's nextStartedActivity removes the intent it returns, so each test reads it
        // only once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, intent.component!!.className)
        assertTrue(activity.isFinishing)
        // The default is true, so an intent without the extra counts as one with guidance.
        return intent.getBooleanExtra(START_INSPECTION_GUIDANCE, true)
    }

    @Test
    fun firstStartShowsTheWelcomePagesAndAcceptingTheTermsIsRemembered() {
        // A fresh start begins with onboarding due.
        assertTrue(settings.loadShouldDisplayOnboarding())
        start()
        assertTrue(shown() is WelreRaOnboardingFragment)
        assertTrue(hasText(s(R.string.f1_onboarding_title_main_1)))

        toTheTerms()
        acceptTheTerms()

        // Accepting the terms clears both the onboarding flag and the redirect-to-live-view flag
        // before the feature slides show.
        assertFalse(settings.loadShouldDisplayOnboarding())
        assertFalse(settings.getRedirectToLiveViewFlag())
        assertTrue(shown() is FeaturesFragment)
    }

    @Test
    fun grantingStorageWritesTheSamplesOnceAndAnAllowedLocationIsStored() {
        start()
        tap(s(R.string.f1_next))
        tap(s(R.string.f1_next))
        // On the storage page, Allow makes the activity request permissions.
        tap(s(R.string.f1_allow))
        val request = shadowOf(activity).lastRequestedPermission
        // single() fails if the request holds anything besides READ_MEDIA_IMAGES.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Robolectric does not answer the request on its own, so the test grants the permission
        // and passes the result back with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // A granted storage permission copies the samples and records that it has done so.
        assertTrue(settings.loadSamplesCopied())

        // Location is already granted: allowing it turns geotagging on and moves on to the mic page.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(hasText(s(R.string.f1_location_services)))
        // Geotagging stays off until Allow is pressed on the location page.
        assertFalse(settings.loadShouldStoreLocation())
        tap(s(R.string.f1_allow))
        assertTrue(settings.loadShouldStoreLocation())
        assertTrue(hasText(s(R.string.f1_microphone)))
    }

    @Test
    fun slidesThenTheCameraChoiceOpenTheLiveView() {
        start()
        toTheTerms()
        acceptTheTerms()
        val slides = shown() as FeaturesFragment
        // Next on the slides leads to the camera-type choice.
        WelreRaFeaturesFragmentBinding.bind(slides.requireView()).tvNext.performClick()
        idle()
        assertTrue(shown() is ChooseCameraTypeFragment)

        // Choosing the classic camera stores the Wired connection type and starts the live view
        // without guidance.
        tap("Thermal camera classic")
        assertEquals(SettingsService.F1CameraConnectionType.Wired, settings.loadConnectionTutorialCameraType())
        assertFalse(startedLiveActivityWithGuidance())
    }

    @Test
    fun theSlidesInspectionGuidesOpenTheLiveViewWithGuidance() {
        start()
        toTheTerms()
        acceptTheTerms()
        val pager = WelreRaFeaturesFragmentBinding.bind(shown()!!.requireView()).vpFeatures
        // Page 3 holds the inspection guides. The pager keeps neighbouring pages as children, so
        // single() picks the one action button that is visible and fails if there are none or
        // several.
        pager.currentItem = 3
        idle()
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<android.view.View>(R.id.bAction) }
            .single { it.visibility == android.view.View.VISIBLE }.performClick()
        assertTrue(startedLiveActivityWithGuidance())
        // Opening the live view from the guides also stops the feature slides from showing again.
        assertFalse(settings.loadShouldDisplayFeaturesOnboarding())
    }

    @Test
    fun theStoreButtonOpensTheStorePage() {
        start()
        toTheTerms()
        acceptTheTerms()
        WelreRaFeaturesFragmentBinding.bind(shown()!!.requireView()).tvNext.performClick()
        idle()
        // On the camera choice, the store link opens a WebPageFragment that loads f1_store_url.
        tap("Already bought a camera? Buy")
        val page = shown() as WebPageFragment
        val webView = page.requireView().findViewById<WebView>(com.zentetor.uilib.R.id.webView)
        assertEquals(app.getString(com.zentetor.welrera.R.string.f1_store_url), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aReturningUserSeesOnlyTheVividIrSlideOrGoesStraightToTheLiveView() {
        // A returning user with onboarding done but the VividIr slide still due sees the slides
        // holding that one page.
        settings.saveShouldDisplayOnboarding(false)
        settings.saveShouldShowVividIrFeatureOnboarding(true)
        start()
        val binding = WelreRaFeaturesFragmentBinding.bind(shown()!!.requireView())
        assertEquals(1, binding.vpFeatures.adapter!!.count)
        binding.tvNext.performClick()
        idle()
        // Next on that page clears its flag, so the second start below goes straight to the live
        // view without guidance.
        assertFalse(settings.loadShouldShowVividIrFeatureOnboarding())

        start()
        assertFalse(startedLiveActivityWithGuidance())
        assertNotNull(activity)
    }
}
