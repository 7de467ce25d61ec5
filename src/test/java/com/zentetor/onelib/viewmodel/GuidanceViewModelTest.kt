/*
 * Checks that the guidance flow inside a host activity keeps two things in step: the state of the
 * GuidesViewModel and the fragment shown in the host's container. Members such as viewModel, host,
 * guides, shown() and currentView() come from GuidanceHostTest. Each test moves the flow in one of
 * two ways: through view-model calls such as startGuidance, nextButtonClickedGuidance and
 * navigateBack, or through real clicks on views found in the shown fragment. It then calls waitFor
 * until the fragment and the guide state's currentView agree. The assertions read the host's page
 * counter and live-view flag, the guidance cache from the application's service registry, and the
 * purchase state on the details screen.
 */
package com.zentetor.onelib.viewmodel

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.russhwolf.settings.SettingsInitializer
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.provider.FirebaseProvider
import com.zentetor.onelib.provider.GalleryFilesProvider
import com.zentetor.onelib.provider.SettingsProvider
import com.zentetor.onelib.provider.WelreRaReportProvider
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.provider.guidance.GuidanceNavigatorProvider
import com.zentetor.onelib.provider.guidance.GuidancePaymentsProvider
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.WelreRaReportService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.onelib.service.guidance.GuidanceNavigatorService
import com.zentetor.onelib.service.guidance.GuidancePaymentsService
import com.zentetor.onelib.ui.CameraStatus
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.GuidanceTags
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.provider.ActivityContextProvider
import com.zentetor.torteno.provider.ReportProvider
import com.zentetor.torteno.provider.SharedPreferencesProvider
import com.zentetor.torteno.service.ReportService
import com.zentetor.welrera.app.waitFor
import java.io.File
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * From the host's side: the live activity's GuidanceViewModel starts the guide,
 * puts its screens into the activity's container, turns the live view into the guide's
 * viewfinder, and answers the purchase check through the billing client (over the billing
 * stand-in: nothing is bought).
 */
class GuidanceViewModelTest : GuidanceHostTest() {

    @Test
    fun guidanceStartsAtTheGuideListAndStepsToTheViewfinder() {
        // The cast below relies on this helper leaving the guide state on a ThermalViewFinder
        // view; if it stops earlier, the cast throws ClassCastException instead of failing an
        // assertion.
        driveToTheViewfinder()

        assertTrue(viewModel.isInGuidance)
        assertTrue(host.liveViewShown)
        val viewFinder = guides.currentState.currentView as ViewType.ThermalViewFinder
        // The host's counter must match step/stepCount from the current viewfinder, so for step 2
        // of 5 it must read "2/5"; any other text means the host and the guide state disagree.
        assertEquals("${viewFinder.step}/${viewFinder.stepCount}", host.pageCounter)
        // What WelreRaCameraProvider tags each photo taken in the viewfinder with.
        val cache = (RuntimeEnvironment.getApplication() as App).getService(GuidanceCacheService::class.java)
        assertEquals(GuidanceTags("0", "0", "°C", "Windows & more"), cache.getGuidanceTagsBeforeFaultInspection())

        val photo = takePhoto()
        viewModel.nextButtonClickedGuidance(1)
        // The comparison screen's images are compared with a one-element list, so a photo left
        // over from earlier in the same run, or a duplicate entry, fails this check.
        waitFor("the photo comparison", 30) { shown() is GuidePhotoComparisonFragment }
        val comparison = (currentView() as GuidesView.GuidePhotoComparison).viewModel
        assertEquals(listOf(photo), comparison.currentState.images.map { it.image })

        // The wait below polls until the host's isInGuidance flag drops; only after that must the
        // page counter be cleared to null.
        guides.exitGuide(isFromSurvey = false)
        waitFor("the end of the guide", 30) { !viewModel.isInGuidance }
        assertEquals(null, host.pageCounter)
    }

    /** The system Back on the guide details (LiveActivity.onBackPressed calls navigateBack). */
    @Test
    fun backOnTheGuideDetailsShowsTheGuideList() {
        openGuideDetails()

        // navigateBack is called directly instead of through the activity's back dispatch, so this
        // covers the view-model side; the wait then requires both the fragment and the guide state
        // to be back on the list.
        viewModel.navigateBack()

        waitFor("the guide list again", 30) { shown() is GuidesListFragment }
        assertTrue(currentView() is GuidesView.ListOfGuides)
    }

    /** Skip on a survey question leaves it for the survey's start page. */
    @Test
    fun skipOnASurveyQuestionGoesBackToTheSurveyStart() {
        openGuideDetails()
        // finalizeInspection and then nextPressed must land on the survey info view; if either
        // step lands elsewhere, the cast on the next line throws.
        guides.finalizeInspection()
        guides.nextPressed()
        val info = (currentView() as GuidesView.GuideSurveyInfoView).viewModel
        // The survey is filled in asynchronously, so startSurvey is called only once the info
        // view's state holds a non-null survey.
        waitFor("the survey", 30) { info.currentState.survey != null }
        info.startSurvey()
        waitFor("the survey question", 30) { shown() is GuideSurveyQuestionFragment }

        // A real click on the skip view checks the fragment's listener wiring and not just a
        // view-model method; requireView throws if the fragment has no view yet.
        shown()!!.requireView().findViewById<View>(com.brarobex.flirguidancekmmprestudy.R.id.skip).performClick()

        waitFor("the survey start page", 30) { shown() is GuideSurveyInfoFragment }
        assertTrue(currentView() is GuidesView.GuideSurveyInfoView)
    }

    /** The back arrow on the guide list (GuidesListFragment's navigation click) ends the guidance. */
    @Test
    fun theGuideListBackArrowLeavesTheGuidance() {
        viewModel.startGuidance()
        waitFor("the guide list", 30) { shown() is GuidesListFragment }
        val toolbar = shown()!!.requireView().findViewById<Toolbar>(com.brarobex.flirguidancekmmprestudy.R.id.toolbar)
        assertTrue(viewModel.isInGuidance)

        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()

        waitFor("the end of the guidance", 30) { !viewModel.isInGuidance }
    }

    /** The store's price shows on the list and the details; Subscribe ends without a purchase. */
    @Test
    fun unpaidGuideStaysLocked() {
        viewModel.startGuidance()
        // This lookup runs again on each call because the shown fragment changes from the list to
        // the details; it yields null while no fragment or view is present.
        fun subscribe() = shown()?.view?.findViewById<TextView>(com.brarobex.flirguidancekmmprestudy.R.id.bSubscribeFor)
        // The price text appears only after the store query answers, so the wait needs the button
        // itself to be shown, not just the list fragment.
        waitFor("the price on the guide list", 30) { shown() is GuidesListFragment && subscribe()?.isShown == true }
        // The button text is passed as the assertion message, so a failure prints what the button
        // actually says.
        assertTrue(subscribe()!!.text.toString(), subscribe()!!.text.contains("9990000, EUR"))
        guides.guidePressed(1)
        waitFor("the guide details", 30) { shown() is GuideDetailsFragment }
        val details = (currentView() as GuidesView.GuideDetails).viewModel
        assertFalse(details.isPurchased())
        assertTrue(subscribe()!!.text.contains("9990000, EUR"))

        // Each main-looper idle runs the work that the click and the start request posted, so the
        // checks below see its outcome instead of passing before anything ran.
        subscribe()!!.performClick()
        ShadowLooper.idleMainLooper()
        details.startGuidePressed()
        ShadowLooper.idleMainLooper()

        // No purchase is made, so starting the guide must leave both the guide state and the
        // fragment on the details screen.
        assertFalse(details.isPurchased())
        assertTrue(currentView() is GuidesView.GuideDetails)
        assertTrue(shown() is GuideDetailsFragment)
    }
}
