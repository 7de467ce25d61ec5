package com.zentetor.uilib.fui

import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiDeviceTypeSelectionFragment
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.fui.demo.FlirUiDemoTutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The connect-device tutorial (U8) as the FUI demo starts it: it opens on the device type choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuiTutorialTest {

    @Test
    fun tutorialOpensOnTheDeviceTypeChoice() {
        val activity = Robolectric.buildActivity(FlirUiDemoTutorialActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.toString(), shown.any { it is FlirUiDeviceTypeSelectionFragment })
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
