package com.zentetor.supportlib.thermalsdk.model

/**
 * Measurement Collection
 *
 * Class hold the different measurement collection
 *
 */
class MeasurementCollection {

    val spotMeasurementsIds = ArrayList<Long>()
    val boxMeasurementsIds = ArrayList<Long>()
    val circleMeasurementsIds = ArrayList<Long>()

    /**
     * clear the spot, box and circle Measurement Collections
     */
    fun clear() {
        spotMeasurementsIds.clear()
        boxMeasurementsIds.clear()
        circleMeasurementsIds.clear()
    }

    fun removeSpotMeasurement(measurementItemID: Long) {
        if (spotMeasurementsIds.contains(measurementItemID)) {
            // Only the first occurrence is removed, so duplicate IDs remain. An ID that is not in
            // the list is ignored.
            spotMeasurementsIds.removeAt(spotMeasurementsIds.indexOf(measurementItemID))
        }
    }
}
