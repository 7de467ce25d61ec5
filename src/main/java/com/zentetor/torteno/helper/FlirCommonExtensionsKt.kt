@file:JvmName("FlirCommonExtensionsKt")

package com.zentetor.torteno.helper

import android.util.Log

/**
 * A simple extension function for printing any object. Handles
 * writing to the log.
 *
 * @param[tag] the filter to use when looking at the log. can be any value, defaults to "DEBUG_LOG"
 */
fun Any?.printToLog(tag: String? = "DEBUG_LOG") {
    // A null receiver logs the text "null" at debug priority.
    Log.d(tag, "${toString()}")
}
