package com.zentetor.onelib.ui.imagedetails

/**
 * Row positions of the hot and cold spot entries; the cold row directly follows the hot row.
 */
internal const val HOT_SPOT_ROW_INDEX = 6
internal const val COLD_SPOT_ROW_INDEX = 7
