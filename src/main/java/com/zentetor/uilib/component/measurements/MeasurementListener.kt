/*
 * Callback that receives the id of the measurement the user has chosen.
 */
package com.zentetor.uilib.component.measurements

fun interface MeasurementListener {
  fun onMeasurementSelected(measurementId: Long)
}
