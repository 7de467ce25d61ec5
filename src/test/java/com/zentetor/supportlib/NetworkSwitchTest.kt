/*
 * Builds an AppCompat activity and asks NetworkSwitchProvider to switch to mobile only. It then
 * checks the reported value and that the process is bound to a network of mobile type.
 */
package com.zentetor.supportlib

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.thermalsdk.provider.NetworkSwitchProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The network switch binds the process to the mobile network and reports success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkSwitchTest {

    @Test
    fun switchingToMobileBindsTheProcessToTheMobileNetwork() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // test() subscribes a test observer. Idling the main looper runs the work posted there
        // before the value is asserted.
        val result = NetworkSwitchProvider().switchToMobileOnly(activity).test()
        shadowOf(Looper.getMainLooper()).idle()

        result.assertValue("Success")
        assertNotNull(cm.boundNetworkForProcess)
        // !! fails if the connectivity shadow has no info for the bound network. Otherwise its
        // type must be TYPE_MOBILE.
        assertEquals(ConnectivityManager.TYPE_MOBILE, cm.getNetworkInfo(cm.boundNetworkForProcess)!!.type)
    }
}
