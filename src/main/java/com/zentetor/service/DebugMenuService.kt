/*
 * Debug-menu contract: only wire and debugRateMe lack defaults, so the other flags read as off
 * unless overridden.
 */
package com.zentetor.service

import androidx.appcompat.app.AppCompatActivity

interface DebugMenuService {
    fun wire(activity: AppCompatActivity)
    fun debugRateMe()
    fun reset14DaysLaterFlag() { }
    fun emulateUpgradeProblems() = false
    fun useSecondLatestFirmware() = false

    fun doFirmwareCheckAfterNSeconds() : Long = 10
}
