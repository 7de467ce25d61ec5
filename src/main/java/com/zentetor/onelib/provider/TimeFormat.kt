package com.zentetor.onelib.provider

/**
 * The clock format saved in the settings, as its hour count.
 */
enum class TimeFormat(val value: Int) {
    TIME_FORMAT_24H(24),
    TIME_FORMAT_12H(12)
}
