/*
 * Contract for fetching a SHA-1 fingerprint string by package name.
 */
package com.zentetor.service

interface AppService {
    fun getSha1Fingerprint(gpsPackageName: String): String
}
