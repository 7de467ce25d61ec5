/*
 * Covers the quick report started from the guide's result screen. The first test goes through the
 * viewfinder and a tagged photo to the result screen, asks for a quick report and waits for the
 * result state to report it shared. It then checks the PDF file in the app's files directory, the
 * chooser intent that was started, and that the loading flag is cleared. The second test requests
 * a QuickReportView directly, with a photo file that does not exist, and checks that its callback
 * receives false.
 */
package com.zentetor.onelib.viewmodel

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brarobex.flirguidancekmmprestudy.GuideContentTestServer
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment
import com.brarobex.flirguidancekmmprestudy.models.Photo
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

/**
 * From the host's side: the result screen's quick report goes through GuidanceViewModel,
 * CreatePdfReportLambda and WelreRaReportProvider to a PDF file that the report service opens.
 */
class GuidanceQuickReportTest : GuidanceHostTest() {

    @Test
    fun quickReportMakesAPdfAndOpensIt() {
        driveToTheViewfinder()
        val photo = takePhoto()
        viewModel.nextButtonClickedGuidance(1)
        waitFor("the photo comparison", 30) { shown() is GuidePhotoComparisonFragment }
        val comparison = (currentView() as GuidesView.GuidePhotoComparison).viewModel
        // Picks the image whose path equals the one takePhoto returned, not simply whatever comes
        // first.
        comparison.photoSelected(comparison.currentState.images.first { it.image == photo })
        guides.nextPressed()
        // Cast with no wait in between, so the test fails unless nextPressed has already made the
        // result view current.
        val result = (currentView() as GuidesView.GuideResultView).viewModel

        result.createAPDFQuickReportPressed()
        // Waits for the result state to mark the report as shared, the point at which the file has
        // been written.
        waitFor("the report", 30) { result.currentState.hasSharedReport }

        // The report is written to a fixed name under Reports in the app's files directory.
        val pdf = File(host.filesDir, "Reports/FlirToolsPdfReport.pdf")
        // PDF structure keywords are ASCII, so reading the file as ASCII is enough to search them.
        // Binary streams come out garbled but do not affect the checks.
        val text = pdf.readText(Charsets.US_ASCII)
        // Every PDF file begins with the %PDF header.
        assertTrue(text.startsWith("%PDF"))
        // The title page, one page for the tagged photo, and the closing page.
        assertTrue(text, text.contains("/Count 3 "))
        // nextStartedActivity takes the next intent the activity started, which here should be the
        // share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).nextStartedActivity.action)
        // The loading flag has gone back to false once the report is done.
        assertFalse(viewModel.guidanceUiState.value.isLoadingPdfReport)
        // The result screen is current again once the report is shared.
        assertTrue(currentView() is GuidesView.GuideResultView)
    }

    /** A report that can't be made (its photo is gone) is not reported as shared. */
    @Test
    fun aReportThatFailsIsNotReportedShared() {
        // Null means the callback has not run yet, which the test must tell apart from a false
        // result.
        var shared: Boolean? = null
        // Nothing creates this file, so building the report fails.
        val gone = Photo(image = File(host.filesDir, "gone.jpg").path, temperatureUnit = null)
        viewModel.onViewRequested(ViewType.QuickReportView("Windows", null, listOf(gone), false) { shared = it })

        // Waits until the callback runs with any value, then checks that the value is false.
        waitFor("the end of the report", 30) { shared != null }
        assertEquals(false, shared)
    }
}
