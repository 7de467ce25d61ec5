/*
 * Converts a size between bytes and megabytes using decimal factors of 10^6 rather than 1,048,576.
 */
package com.zentetor.uilib.component.fui.utils

import kotlin.math.pow

object SizeConverter {
    fun convert(value: Double, from: Size, to: Size): Double {
        return when (from) {
            Size.Bytes -> {
                when (to) {
                    Size.Bytes -> value
                    // For example, 2,500,000 bytes times 10^-6 gives 2.5 MB.
                    Size.MB -> value * 10.0.pow(-6)
                }
            }
            Size.MB -> {
                when (to) {
                    Size.Bytes -> value * 10.0.pow(6)
                    Size.MB -> value
                }
            }
        }
    }
}
