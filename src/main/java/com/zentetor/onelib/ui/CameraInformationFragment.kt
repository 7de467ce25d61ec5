package com.zentetor.onelib.ui

/**
 * Each key's value equals its name; code that uses the old string stops matching if a value
 * changes.
 */
const val SSID_KEY = "SSID_KEY"
const val SSID_KEY_GLOBAL = "SSID_KEY_GLOBAL"
const val LICENSES_FRAGMENT_OPENED_REQUEST_KEY = "LICENSES_FRAGMENT_OPENED_REQUEST_KEY"
