/*
 * Wraps the thermal SDK's start-up and version queries in one object, so callers pick verbose or
 * default SDK logging and get a display string built from the version and commit.
 */
package com.zentetor.supportlib.thermalsdk

import android.content.Context

import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid
import com.zentetor.thermalsdk.log.ThermalLog

object AtlasManager{


    fun initSdkDebug(context: Context) {
        ThermalSdkAndroid.init(context, ThermalLog.LogLevel.VERBOSE)
        ThermalLog.d("AtlasSdk", "Atlas version: ${ThermalSdkAndroid.getVersion()}")
    }

    fun initSdkRelease(context: Context) {
        ThermalSdkAndroid.init(context)
    }

    fun getSdkVersion(): String {
        return ThermalSdkAndroid.getVersion()
    }

    fun getSdkCommit(): String {
        // Keeps only the first seven characters of the hash; a hash shorter than seven throws
        // StringIndexOutOfBoundsException.
        return ThermalSdkAndroid.getCommitHash().substring(0, 7)
    }

    fun getSdkDisplayVersion(): String {
        return "${getSdkVersion()} (${getSdkCommit()})"
    }
}
