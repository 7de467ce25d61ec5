package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Guide
import kotlinx.datetime.Instant

/**
 * Interface for Key-Value Storage.
 *
 * Provides methods for storing, retrieving, and managing guide list and timestamp.
 */
interface KeyValueStorage {

    /**
     * List of guides.
     *
     * Retrieves and stores the guides list. The list is serialized as JSON.
     */
    var guides: List<Guide>?

    /**
     * Timestamp of the last guides update.
     *
     * Retrieves and stores the timestamp. The timestamp is represented as a string in the storage.
     */
    var timestamp: Instant

    /**
     * Clears all stored values.
     */
    fun cleanStorage()
}

/**
 * The keys KeyValueStorageImpl keeps its values under.
 */
enum class StorageKeys(val key: String) {
    GUIDE("guide"),
    TIMESTAMP("timestamp")
}
