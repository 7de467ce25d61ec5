/*
 * Holds the outer and inner points of one time-lapse notch.
 */
package com.zentetor.uilib.component

class WelreRaTimeLapsNotchCoordinates(
    val outerX: Float,
    val outerY: Float,
    val innerX: Float,
    val innerY: Float
)
