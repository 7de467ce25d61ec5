package com.zentetor.onelib.viewmodel

/**
 * The camera-connection count used as the survey threshold.
 */
const val CAMERA_CONNECTED_COUNT_FOR_SURVEY = 5
