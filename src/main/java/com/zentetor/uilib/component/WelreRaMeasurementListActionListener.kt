/*
 * Declares callbacks for showing, hiding, adding and removing items in a measurement list.
 */
package com.zentetor.uilib.component

import android.view.View

interface WelreRaMeasurementListActionListener {
    fun onHidden(view: View)
    fun onMeasurementListDisplayed()
    fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem)
    fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem)
    /**
     * The default returns null, which supplies no name.
     */
    fun onSpotNameNeeded(measurementItemType: WelreRaMeasurementItemType, counter: Int): String? {
        return null
    }
}
