/*
 * Shared aspect-ratio strings for landscape and portrait, and rotation angles in degrees, with
 * negative angles derived from the positive ones.
 */
package com.zentetor.uilib.helper

const val LANDSCAPE_DIMENSION_RATIO: String = "4:3"
const val PORTRAIT_DIMENSION_RATIO: String = "3:4"

const val DEGREES_0: Int = 0
const val DEGREES_90: Int = 90
const val DEGREES_180: Int = 180
const val DEGREES_270: Int = 270

const val DEGREES_NEGATIVE_90 = -DEGREES_90
const val DEGREES_NEGATIVE_180 = -DEGREES_180
const val DEGREES_NEGATIVE_270 = -DEGREES_270
