package com.zentetor.onelib.compose.ui.onboarding

const val PAGER_SIZE = 6

const val USE_CASES_PAGES_COUNT = 2

/**
 * Comes after the two use-case pages: 2 + 1 = 3.
 */
const val LOCATION_PERMISSION_PAGER_INDEX = USE_CASES_PAGES_COUNT + 1

/**
 * Second-to-last page: 6 - 2 = 4.
 */
const val MIC_PERMISSION_PAGER_INDEX = PAGER_SIZE - 2
