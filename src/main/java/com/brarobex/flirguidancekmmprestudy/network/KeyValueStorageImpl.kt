/*
 * Stores the guide list as JSON and its save time as text in a Settings store that is created
 * lazily on first use.
 */
package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.russhwolf.settings.Settings
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Implementation of the `KeyValueStorage` interface that uses `Settings` for persistent storage.
 */
class KeyValueStorageImpl : KeyValueStorage {
    private val settings: Settings by lazy {
        Settings()
    }

    override var guides: List<Guide>?
        get() {
            val json = settings.getStringOrNull(StorageKeys.GUIDE.key)
            return if (json != null) {
                // If the stored text is not valid JSON for a guide list, decoding throws instead
                // of returning null.
                Json.decodeFromString<List<Guide>>(json)
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                val json = Json.encodeToString(value)
                settings.putString(StorageKeys.GUIDE.key, json)
                // Each non-null save refreshes the timestamp, while clearing with null leaves the
                // old timestamp in place.
                timestamp = Clock.System.now()
            } else {
                settings.remove(StorageKeys.GUIDE.key)
            }
        }

    override var timestamp: Instant
        get() {
            val stringTimestamp = settings.getStringOrNull(StorageKeys.TIMESTAMP.key)
            return if (stringTimestamp != null) {
                Instant.parse(stringTimestamp)
            } else {
                // When no value is stored, the current time is returned, so a missing timestamp
                // reads as just saved.
                Clock.System.now()
            }
        }
        set(value) {
            settings.putString(StorageKeys.TIMESTAMP.key, value.toString())
        }

    override fun cleanStorage() {
        // Removes every key in this Settings store, both guide and timestamp.
        settings.clear()
    }
}
