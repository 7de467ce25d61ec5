/*
 * Maps each log level to its android.util.Log priority constant.
 */
package com.zentetor.service

import android.util.Log

enum class LogType(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
    VERBOSE(Log.VERBOSE),
    WARN(Log.WARN),
}
