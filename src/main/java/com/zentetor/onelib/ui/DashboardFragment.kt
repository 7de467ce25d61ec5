package com.zentetor.onelib.ui

const val SURVEY_FINISHED_DASHBOARD_REQUEST_KEY = "SURVEY_FINISHED_DASHBOARD_REQUEST_KEY"

/**
 * Battery percentage thresholds from empty (0) to full (100).
 */
const val BATTERY_PERCENTAGE_0 = 0
const val BATTERY_PERCENTAGE_20 = 20
const val BATTERY_PERCENTAGE_50 = 50
const val BATTERY_PERCENTAGE_80 = 80
const val BATTERY_PERCENTAGE_100 = 100
