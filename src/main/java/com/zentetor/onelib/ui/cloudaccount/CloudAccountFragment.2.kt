package com.zentetor.onelib.ui.cloudaccount

/**
 * 1024 as a Float, so divisions by it stay in floating point.
 */
const val MEGABYTE: Float = (1024).toFloat()
