/*
 * Bundles touch, click and focus listening; touch returns false so the event isn't consumed, and
 * only onFocusChange must be implemented.
 */
package com.zentetor.uilib.component.fui

import android.view.MotionEvent
import android.view.View

interface EditableValueListener : View.OnTouchListener, View.OnClickListener,
    View.OnFocusChangeListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onClick(view: View?) {
    }
}
