package com.zentetor.uilib.component.fui.utils

import android.view.View

/**
 * Interface which defines contract for managing soft keyboard on screen.
 *
 */
interface SoftKeyboardManager {
    /**
     * Method for hiding soft keyboard in given view.
     *
     * @param view View holding input component.
     */
    fun hideSoftKeyboard(view: View)

    /**
     * Method for showing soft keyboard for given view holding input component.
     *
     * @param view View holding input component.
     */
    fun showSoftKeyboard(view: View)

    /**
     * Method for forced show of soft keyboard for given view holding input component.
     *
     * @param view View holding input component.
     */
    fun showForcedSoftKeyboard(view: View)
}
