package com.zentetor.onelib.provider

/**
 * GPS request flow constant.
 */
const val REQUEST_CHECK_SETTINGS = 0x1
