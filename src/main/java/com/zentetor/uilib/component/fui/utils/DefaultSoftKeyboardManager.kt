package com.zentetor.uilib.component.fui.utils

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.internal.StabilityInferred

import db.SoftKeyboardAction

@StabilityInferred(parameters = 0)
class DefaultSoftKeyboardManager(@JvmField val inputMethodManager: InputMethodManager) : SoftKeyboardManager {

    // The last argument of SoftKeyboardAction selects the action: 0 hides, 1 shows.
    override fun showSoftKeyboard(view: View) {
        // The keyboard is only requested once the view has taken focus; if focus is refused,
        // nothing happens.
        if (view.requestFocus()) {
            doSafely(SoftKeyboardAction(this, view, 1))
        }
    }

    override fun showForcedSoftKeyboard(view: View) {
        try {
            if (view.requestFocus()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } catch (e: Exception) {
            // On failure this falls back to the non-forced path, which again asks for focus first.
            showSoftKeyboard(view)
            e.printStackTrace()
        }
    }

    override fun hideSoftKeyboard(view: View) {
        doSafely(SoftKeyboardAction(this, view, 0))
    }
}
