/*
 * Starts the SDK with AtlasManager.initSdkRelease. It then checks that the display version is the
 * version followed by the commit in parentheses, and that the commit is seven characters long.
 */
package com.zentetor.supportlib

import android.app.Application
import com.zentetor.supportlib.thermalsdk.AtlasManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The library starts the camera SDK and shows its version as "<version> (<short commit>)".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkInitTest {

    @Test
    fun initStartsTheSdkAndTheDisplayVersionCarriesTheShortCommit() {
        AtlasManager.initSdkRelease(RuntimeEnvironment.getApplication())

        val display = AtlasManager.getSdkDisplayVersion()

        // The expected value is built from the same getters, so the check holds whatever version
        // and commit the SDK reports.
        assertEquals("${AtlasManager.getSdkVersion()} (${AtlasManager.getSdkCommit()})", display)
        assertEquals(7, AtlasManager.getSdkCommit().length)
    }
}
