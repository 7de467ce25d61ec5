/*
 * Callbacks the measurement list uses to report adding or removing measurements.
 */
package com.zentetor.uilib.component

interface WelreRaMeasurementListEventListener {
    fun measurementItemAdd(headerItem: WelreRaMeasurementItem, measurementAddType: WelreRaMeasurementItemType)
    fun measurementItemRemove(measurementItemID: Long)
}
