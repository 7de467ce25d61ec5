/*
 * Swaps demo fragments into the main view's library, device and settings slots when it is
 * constructed, and registers the view as the library's callback.
 */
package com.zentetor.uilib.fui.demo.library

import android.content.Context
import android.util.AttributeSet
import com.zentetor.uilib.component.fui.FlirUiMainView

class FlirUiDemoMainView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FlirUiMainView(context, attrs, defStyleAttr) {

    init {
        val demoLibraryFragment = FlirUiDemoLibraryFragment()
        demoLibraryFragment.mainViewCallback = this
        libraryFragment = demoLibraryFragment
        deviceFragment = FlirUiDemoDeviceFragment()
        settingsFragment = FlirUiDemoSettingsFragment()
    }
}
