/*
 * Sets the activity layout and then hands its support fragment manager to the demo main view; the
 * view can only be looked up once setContentView has inflated it.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.activities.FlirUiBaseScreenExtActivity
import com.zentetor.uilib.fui.demo.library.FlirUiDemoMainView

class FlirUiDemoMainViewActivity : FlirUiBaseScreenExtActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flir_ui_demo_main_view_activity)
        //view setup
        findViewById<FlirUiDemoMainView>(R.id.mainView).apply {
            fragmentManager = supportFragmentManager
        }
    }
}
