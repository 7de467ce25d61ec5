package com.zentetor.uilib.helper

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.measurements.SpotMeasurementView

/**
 * Measurements are drawn over an image as views of their own, and a tapped box becomes the
 * selected measurement whose values the editor shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawMeasurementsInteractorTest {

    @Test
    fun spotsAndBoxesAreDrawnAndATappedBoxIsTheSelectedOne() {
        val (activity, image) = imageOnScreen()
        val interactor = DrawMeasurementsInteractor("com.zentetor.welrera")
        interactor.registerTouchView(activity, image)

        interactor.addSpotMeasurement(1L, true, null, null, null) {}
        interactor.addSpotMeasurement(2L, true, null, null, null) {}
        interactor.addBoxMeasurement(10L, .1f, .1f, .3f, .3f, null) {}
        interactor.addBoxMeasurement(11L, .5f, .5f, .3f, .3f, null) {}
        shadowOf(Looper.getMainLooper()).idle()

        // Each measurement is drawn as a view of its own over the image.
        assertEquals(4, image.childCount)
        assertEquals(WelreRaMeasurementItemType.SPOT, interactor.getMeasurementParams(2L)!!.measurementType)
        assertEquals(WelreRaMeasurementItemType.BOX, interactor.getMeasurementParams(11L)!!.measurementType)
        interactor.onMeasurementSelected(10L)
        assertEquals(10L, interactor.getSelectedMeasurementParams().measurementId)
        interactor.onMeasurementSelected(11L)
        assertEquals(11L, interactor.getSelectedMeasurementParams().measurementId)
    }

    @Test
    fun aNewCircleAfterTheMeasurementsAreClearedTakesTheCentre() {
        val (activity, image) = imageOnScreen()
        val interactor = DrawMeasurementsInteractor("com.zentetor.welrera")
        val drag = object : SpotMeasurementView.DragMeasurementListener {
            override fun onDragMeasurement(measurementId: Long, onDone: (() -> Unit)?) {}
            override fun onDragMeasurementFinished(measurementId: Long) {}
        }
        interactor.registerTouchView(activity, image)
        interactor.addCircleMeasurement(20L, .5f, .5f, .25f, drag) {}
        shadowOf(Looper.getMainLooper()).idle()

        // Clearing the measurements removes the circle's view; the next circle starts at the centre.
        interactor.reinitialize()
        interactor.registerTouchView(activity, image)
        assertEquals(.5f, interactor.getInitialCirclePercent())
    }

    /** An activity showing an empty 1080x1920 image layout for the measurements to be drawn on. */
    private fun imageOnScreen(): Pair<AppCompatActivity, ConstraintLayout> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val image = ConstraintLayout(activity)
        activity.setContentView(image, ViewGroup.LayoutParams(1080, 1920))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to image
    }
}
