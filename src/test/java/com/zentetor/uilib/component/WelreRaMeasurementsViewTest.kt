/*
 * Tests the measurements panel's add and remove bookkeeping. Each test builds a new
 * WelreRaMeasurementsView and records the items its listener reports as added and removed. The
 * spot limit is set before the view is built. The hot-spot and cold-spot switches are expected to
 * track their own HOTSPOT and COLDSPOT items.
 */
package com.zentetor.uilib.component

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.zentetor.uilib.R
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView
import com.zentetor.uilib.helper.FlirUiMeasurementItemsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelreRaMeasurementsViewTest {

    private val added = mutableListOf<WelreRaMeasurementItem>()
    private val removed = mutableListOf<WelreRaMeasurementItem>()
    private lateinit var view: WelreRaMeasurementsView

    @Before
    fun setUp() {
        // Called before the view is built. The first test expects adding to stop after exactly two
        // spots.
        FlirUiMeasurementItemsHelper.initialize(2)
        // AppCompat widgets such as SwitchCompat need an AppCompat theme, so the bare application
        // context is wrapped.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat)
        view = WelreRaMeasurementsView(context)
        view.setMeasurementsListener(object : WelreRaMeasurementListActionListener {
            override fun onHidden(view: View) {}
            override fun onMeasurementListDisplayed() {}
            override fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) { added += measurementItem }
            override fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem) { removed += measurementItem }
        })
    }

    @Test
    fun addingSpotsUpToTheLimitDisablesAddingAndRemovalEnablesItAgain() {
        val addSpot = view.findViewById<TextView>(R.id.tvAddSpotMeasurement)
        // Two clicks reach the limit of 2. The add button is then disabled and the tap hint is
        // GONE.
        addSpot.performClick()
        addSpot.performClick()

        assertEquals(listOf(WelreRaMeasurementItemType.SPOT, WelreRaMeasurementItemType.SPOT), added.map { it.measurementItemType })
        assertFalse(addSpot.isEnabled)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvTapToAddSpots).visibility)

        // Removing the first reported item through the view must report that same item, re-enable
        // adding and leave one spot view.
        view.onRemoveMeasurement(added.first())

        assertEquals(listOf(added.first()), removed)
        assertTrue(addSpot.isEnabled)
        assertEquals(1, view.spotViews.size)
    }

    @Test
    fun theHotSpotSwitchReportsAnItemWhenCheckedAndTheSameItemWhenUnchecked() {
        val hotSpot = view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchHotSpot)
        // Checking and then unchecking must report one HOTSPOT item added and that very item
        // removed.
        hotSpot.isChecked = true
        hotSpot.isChecked = false

        assertEquals(WelreRaMeasurementItemType.HOTSPOT, added.single().measurementItemType)
        assertEquals(added.single(), removed.single())
    }

    @Test
    fun removingTheHotSpotKeepsTheColdSpot() {
        // addMeasurementOfType returns the created item, which is passed to measurementItemRemove.
        // The hot switch turns off while the cold switch stays on.
        val hot = view.addMeasurementOfType(WelreRaMeasurementItemType.HOTSPOT)
        view.addMeasurementOfType(WelreRaMeasurementItemType.COLDSPOT)

        view.measurementItemRemove(hot)

        assertFalse(view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchHotSpot).isChecked)
        assertTrue(view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchColdSpot).isChecked)
    }
}
