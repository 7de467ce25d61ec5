/*
 * Single-method contract for writing a text message to a crash log.
 */
package com.zentetor.onelib.service

interface CrashlyticsService {
    fun logMessage(message: String)
}
