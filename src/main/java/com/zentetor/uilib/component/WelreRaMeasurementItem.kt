package com.zentetor.uilib.component

import java.util.Random

/**
 * Object to represent a measurement item in the measurement list.
 **/
data class WelreRaMeasurementItem(
    val measurementItemType: WelreRaMeasurementItemType,
    var label: String? = null,
    val measurementAddType: WelreRaMeasurementItemType? = null,
    var measurementItemID: Long = (Random()).nextLong(),
    var disableAdd: Boolean = false,
    var displayDivider: Boolean = false
)
