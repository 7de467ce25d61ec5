package com.zentetor.onelib.ui

/**
 * Called on every checkmark update, including the first one made when the view is created.
 */
interface DateFormatChangedListener {
    //function to notify that the selected date format has changed
    fun showDateFormat()
}
