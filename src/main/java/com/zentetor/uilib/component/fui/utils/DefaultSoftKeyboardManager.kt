/*
 * Shows and hides the soft keyboard for a given view through the injected InputMethodManager. Both
 * show paths first request focus and do nothing if the view refuses it.
 */
package com.zentetor.uilib.component.fui.utils

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DefaultSoftKeyboardManager(@JvmField val inputMethodManager: InputMethodManager) : SoftKeyboardManager {

    override fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            doSafely { inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
        }
    }

    override fun showForcedSoftKeyboard(view: View) {
        try {
            if (view.requestFocus()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } catch (e: Exception) {
            // If the forced toggle throws, this falls back to the implicit show, which requests
            // focus again.
            showSoftKeyboard(view)
            e.printStackTrace()
        }
    }

    override fun hideSoftKeyboard(view: View) {
        doSafely { inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0) }
    }
}
