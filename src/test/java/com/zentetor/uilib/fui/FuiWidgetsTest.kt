/*
 * These tests exercise FUI widgets in a bare `AppCompatActivity`, and each test builds its own
 * activity. They cover the progress dialog's completion callback, the page indicator tracking a
 * horizontal `RecyclerView`, the two-button temperature unit switch, and the link-marker text
 * parser. Where a widget reacts through posted work, the test drains the main looper before
 * asserting.
 */
package com.zentetor.uilib.fui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiSwitchButton
import com.zentetor.uilib.component.fui.LinkTextParser
import com.zentetor.uilib.component.fui.dialogs.FlirUiProgressDialog
import com.zentetor.uilib.component.fui.models.FlirTempUnit
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import androidx.appcompat.R as AppCompatR

/**
 * FUI widgets and the progress dialog as a screen uses them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuiWidgetsTest {

    /**
     * The AppCompat theme is set before `setup()` runs `onCreate`, because `AppCompatActivity`
     * needs a `Theme.AppCompat` descendant by then.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun progressDialogReportsWhetherBackEndedIt() {
        val activity = activity()
        var result: Boolean? = null
        // The lambda records the Boolean the dialog reports when it ends.
        val dialog = FlirUiProgressDialog(activity, "Copying") { result = it }
        dialog.show()
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, result)

        result = null
        val other = FlirUiProgressDialog(activity, "Moving") { result = it }
        other.show()
        other.dismiss()
        // This assertion follows `dismiss()` without idling, so the test expects the callback to
        // run within `dismiss()` itself with `false`.
        assertEquals(false, result)
    }

    @Test
    fun pageIndicatorFollowsTheRecycler() {
        val activity = activity()
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        // Each item is as wide as the recycler and 100 high, so one item fills the
                        // 400x100 screen and each position is one page.
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 7
            }
        }
        activity.setContentView(recycler, ViewGroup.LayoutParams(400, 100))
        val indicator = FlirUIPageIndicator(activity)

        indicator.attachToRecyclerView(recycler)
        // The circle count is taken from the adapter's 7 items when the indicator attaches.
        assertEquals(7, indicator.numberOfCircles)
        assertEquals(0, indicator.selectedCircle)

        // `scrollToPosition` only requests a layout; the explicit exact-size measure and layout
        // carry it out, and idling delivers the scroll callbacks.
        recycler.scrollToPosition(4)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 400, 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, indicator.selectedCircle)

        indicator.detachRecyclerView()
        // After detaching, shrinking to 2 circles leaves selection 4 out of range; it is clamped
        // to 1, the last index.
        indicator.setNumberOfCircles(2)
        assertEquals(1, indicator.selectedCircle)
    }

    @Test
    fun unitSwitchKeepsOneUnitAndReportsIt() {
        val activity = activity()
        val switch = FlirUiSwitchButton(activity)
        switch.buttonText = ""
        var reported: Any? = null
        switch.setButtonActionListener(object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                reported = (view as FlirUiSwitchButton).unitOptions
            }
        })

        switch.setViews(FlirTempUnit.CELSIUS)
        // Checking the secondary button switches the unit to Fahrenheit and unchecks the primary
        // one. Only the checked button is disabled, so a unit cannot be deselected to leave none.
        switch.secondaryButton!!.isChecked = true

        assertFalse(switch.primaryButton!!.isChecked)
        assertTrue(switch.primaryButton!!.isEnabled)
        assertFalse(switch.secondaryButton!!.isEnabled)
        assertEquals(FlirTempUnit.FAHRENHEIT, switch.unitOptions)
        // The listener casts the view it receives back to the switch and reads the new unit.
        assertEquals(FlirTempUnit.FAHRENHEIT, reported)
    }

    @Test
    fun linkMarkersBecomePlainTextWithTheirPositions() {
        // Each `((word)n)` becomes the bare word at its position in the output text. "Read " is 5
        // characters, so "terms" starts at 5 with index 2. "Read terms and " is 15 characters, so
        // "privacy" starts at 15 with index 3.
        val parsed = LinkTextParser.parseLinkText("Read ((terms)2) and ((privacy)3).")
        assertEquals("Read terms and privacy.", parsed.text)
        assertEquals(listOf(5 to 2, 15 to 3), parsed.linkSegments.map { it.start to it.index })
        // With no marker in the text, `findFirstLink` returns null.
        assertNull(LinkTextParser.findFirstLink("no links"))
    }
}
