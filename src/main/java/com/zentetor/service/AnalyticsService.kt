/*
 * One event: the live view reports a measurement item, along with its list view when it has one.
 */
package com.zentetor.service

import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementListView

/**
 * The live view's analytics events.
 */
interface AnalyticsService {
    fun logMeasurement(item: WelreRaMeasurementItem, listView: WelreRaMeasurementListView?)
}
