/*
 * Calls showContentUnderStatusBar once the activity is created and again each time its window
 * regains focus, so every screen subclassing it reapplies that layout setting after focus returns.
 */
package com.zentetor.uilib.component.fui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.uilib.component.fui.utils.showContentUnderStatusBar

abstract class FlirUiBaseScreenExtActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showContentUnderStatusBar()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            showContentUnderStatusBar()
        }
    }
}
