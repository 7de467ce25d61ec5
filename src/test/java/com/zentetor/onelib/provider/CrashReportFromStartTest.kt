package com.zentetor.onelib.provider

import com.zentetor.onelib.ui.GalleryFromStart
import com.zentetor.onelib.ui.ZoomImageFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Crash reports from the app's start: zooming into a saved image from the live view's gallery
 * leaves the crash-report breadcrumbs that tell what the zoom screen holds (the pressed picture
 * and its size in memory), so that a crash there is reported with them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zentetor.onelib.provider.crashstart.sandbox"])
class CrashReportFromStartTest : GalleryFromStart() {

    @Test
    fun zoomingAnImageLeavesTheBreadcrumbsOfThePictureItHolds() {
        openDetails(0).viewModel.onEvent(ImageDetailsUIEvent.OnImageClicked)
        idle()
        assertTrue(shown() is ZoomImageFragment)

        val crumbs = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }
        val pressed = crumbs.single { it.startsWith("ImageDetails pressed allocationByteCount= ") }.substringAfter("= ")
        assertTrue(pressed.toInt() > 0)
        assertEquals("ZoomImageFragment thermalImageBitmap allocationByteCount= $pressed", crumbs.last())
    }
}
