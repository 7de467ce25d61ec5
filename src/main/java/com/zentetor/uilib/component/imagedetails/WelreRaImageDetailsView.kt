package com.zentetor.uilib.component.imagedetails

/**
 * Fixed row positions for the hot spot and cold spot entries.
 */
const val HOT_SPOT_ROW_INDEX = 7
const val COLD_SPOT_ROW_INDEX = 8
const val MAP_CAMERA_ZOOM = 15f
