/*
 * Crash-reporting contract where every method has a default body, so an implementation overrides
 * only the calls it supports.
 */
package com.zentetor.service

import androidx.appcompat.app.AppCompatActivity

/**
 * Wraps every crash reporting dependency
 */
interface CrashService {

    companion object{
        const val CRASH_ME_RESULT_CODE = 8765
    }

    fun wire() { }
    fun unwire() { }
    fun logMessage(message: String?) { }
    /**
     * LogType carries the matching android.util.Log priority in its priority field.
     */
    fun logMessage(logType: LogType, tag: String, message: String?) { }
    fun logMessage(logType: LogType, tag: String, exception: Exception) { }
    /**
     * Without an override this returns false, so callers never see a previous crash.
     */
    fun didAppCrash() = false
    fun setStringKey(key: String, stringValue: String?) { }
    fun setIntKey(key: String, intValue: Int?) { }
    fun setLongKey(key: String, longValue: Long?) { }
    fun setBoolKey(key: String, booleanValue: Boolean?) { }
    fun checkForUpdate(activity: AppCompatActivity) { }
    fun crash(activity: AppCompatActivity) { }
    fun shareLogcat() { }
}
