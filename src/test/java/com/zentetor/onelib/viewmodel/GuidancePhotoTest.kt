/*
 * Continues from the viewfinder: a photo is taken, and the guide moves on to the photo comparison.
 * The first test works through the on-screen views. A tap on the single grid item tags it and
 * ticks its checkbox, and a long press opens a FullScreenPhotoFragment dialog for the same file in
 * the comparison's child fragment manager. The second test tags the photo through the comparison's
 * view model, moves on, and checks that the result screen shows the fault picture and hides the
 * good one.
 */
package com.zentetor.onelib.viewmodel

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.guidefragments.FullScreenPhotoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import android.view.View
import com.zentetor.welrera.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * On screen: in the photo comparison a tap on a photo tags it with the step's fault, and
 * a long press opens it full screen; a tagged photo gives the fault result screen.
 */
class GuidancePhotoTest : GuidanceHostTest() {

    @Test
    fun tapTagsThePhotoAndLongPressShowsItFullScreen() {
        driveToTheViewfinder()
        val photo = takePhoto()
        viewModel.nextButtonClickedGuidance(1)
        waitFor("the photo comparison", 30) { shown() is GuidePhotoComparisonFragment }
        val comparison = shown() as GuidePhotoComparisonFragment
        val photos = comparison.requireView().findViewById<RecyclerView>(R.id.bottomPhotosRecyclerView)
        // Waits until the grid holds exactly one item, the photo this test just took.
        waitFor("the photo in the grid", 30) { photos.childCount == 1 }

        photos.getChildAt(0).performClick()
        // single() fails unless the comparison state holds exactly one image. Reading it right
        // after the click expects the tag to be in the state already.
        val tagged = (currentView() as GuidesView.GuidePhotoComparison).viewModel.currentState.images.single()
        assertTrue(tagged.faultTags.isNotEmpty())
        // The checkbox updates after the state changes, so the test waits for it.
        waitFor("the tick on the photo", 30) { photos.getChildAt(0).findViewById<CheckBox>(R.id.checkBox).isChecked }

        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(photos.getChildAt(0).performLongClick())
        waitFor("the full-screen photo", 30) { comparison.childFragmentManager.fragments.any { it is FullScreenPhotoFragment } }
        val fullScreen = comparison.childFragmentManager.fragments.single { it is FullScreenPhotoFragment } as FullScreenPhotoFragment
        // The full-screen view shows the same file path that takePhoto returned.
        assertEquals(photo, fullScreen.photo)
        assertTrue(fullScreen.dialog!!.isShowing)
    }

    @Test
    fun aTaggedPhotoShowsTheFaultResult() {
        driveToTheViewfinder()
        takePhoto()
        viewModel.nextButtonClickedGuidance(1)
        waitFor("the photo comparison", 30) { shown() is GuidePhotoComparisonFragment }
        val comparison = (currentView() as GuidesView.GuidePhotoComparison).viewModel
        // Tags the photo through the view model, which the first test shows a tap on the grid
        // does.
        comparison.photoSelected(comparison.currentState.images.single())
        guides.nextPressed()

        waitFor("the result", 30) { shown() is GuideResultFragment }
        val result = shown()!!.requireView()
        waitFor("the fault picture", 30) { result.findViewById<View>(R.id.image).isShown }
        // With a fault tagged, the good-result picture stays hidden.
        assertFalse(result.findViewById<View>(R.id.goodImage).isShown)
    }
}
