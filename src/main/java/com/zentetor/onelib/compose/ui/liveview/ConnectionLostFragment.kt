package com.zentetor.onelib.compose.ui.liveview

/**
 * The key's value matches the constant's name, keeping lookups easy to trace.
 */
const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"
const val MAX_RETRY_COUNT = 3
