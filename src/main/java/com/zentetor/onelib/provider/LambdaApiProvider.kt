package com.zentetor.onelib.provider

const val FLIR_ONE_FOLDER_NAME = "FLIR ONE"
/**
 * 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
 */
const val GET_USER_INFO_REPEAT_DELAY_MS = 5 * 60 * 1000L
