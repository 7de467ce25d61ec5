package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.measurements.MeasurementShape

/**
 * The wrappers name the SDK's measurement kinds.
 */
typealias MeasurementType = MeasurementShape.MeasurementType
