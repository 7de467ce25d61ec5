/*
 * Declares lookups for the app version, app name, commit hash pairs and a device identifier.
 */
package com.zentetor.torteno.service

interface AppInfoService {

    fun getAppVersion(): String

    fun getAppName(): String

    fun getCommitHashes(): List<Pair<String, String?>>

    /**
     * Unique device identifier
     */
    fun getDeviceIdentifier(): String
}
