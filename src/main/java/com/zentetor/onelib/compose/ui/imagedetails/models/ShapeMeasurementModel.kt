/*
 * Holds one shape's name, its max, min and average values as strings, and its index.
 */
package com.zentetor.onelib.compose.ui.imagedetails.models

data class ShapeMeasurementModel(
    val name: String,
    val maxValue: String,
    val minValue: String,
    val averageValue: String,
    val isCircle: Boolean = false,
    val index: Int
)
