/*
 * Inflates the image edit view in a themed activity, feeds it measurement parameters through its
 * update and remove methods and reads the info column's children. Rows are keyed by measurement
 * id: a repeated id is expected to refresh its row rather than add one. Each row is expected to be
 * tagged with its id as a Long, which the test uses to find a row and to check which one remains.
 */
package com.zentetor.uilib.component.imageedit

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.uilib.R
import com.zentetor.uilib.helper.MeasurementParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * While a thermal image is edited, the values of each measurement stand in the info column,
 * one row per measurement, and a removed measurement takes its row away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelreRaImageEditViewTest {

    /**
     * Builds parameters whose title is Sp followed by the id, in degrees Celsius.
     */
    private fun params(id: Long, temp: Double) = MeasurementParams().apply {
        measurementId = id
        title = "Sp$id"
        tempValue = temp
        temperatureUnitSymbol = "°C"
    }

    @Test
    fun measurementValuesShowOneRowPerMeasurementUntilRemoved() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val editView = WelreRaImageEditView(activity)
        activity.setContentView(editView)
        val info = editView.findViewById<LinearLayout>(R.id.llMeasurementsInfo)

        editView.updateMeasurementParamsView(params(1, 20.0))
        editView.updateMeasurementParamsView(params(2, 30.0))
        // Id 1 again with 25.0: three updates over two ids give two rows, and row 1 shows the
        // later value.
        editView.updateMeasurementParamsView(params(1, 25.0))
        assertEquals(2, info.childCount)
        // Each row shows its value with the unit.
        assertEquals("Temp 25.0 °C", info.findViewWithTag<View>(1L).findViewById<TextView>(R.id.tvTemp).text.toString())

        editView.removeMeasurementParamsView(1)
        assertEquals(1, info.childCount)
        // The tag is a Long, so it is compared with 2L; an Int 2 would not be equal to it.
        assertEquals(2L, info.getChildAt(0).tag)
    }
}
