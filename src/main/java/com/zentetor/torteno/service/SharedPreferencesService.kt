/*
 * Declares typed storage for strings, booleans, floats, ints, longs and string sets, each with
 * put, get and remove by key. Every method but isProductionEnv takes an optional groupKey that
 * defaults to null, and removeAll takes only that groupKey. Getters return nullable values and
 * accept a nullable defaultValue.
 */
package com.zentetor.torteno.service

/**
 * A Shared storage CRUD interface.
 */
interface SharedPreferencesService {

    fun isProductionEnv(): Boolean

    fun putString(key: String, value: String?, groupKey: String? = null)

    fun getString(key: String, groupKey: String? = null, defaultValue: String? = null): String?

    fun removeString(key: String, groupKey: String? = null)

    fun putBoolean(key: String, value: Boolean?, groupKey: String? = null)

    /**
     * The Long ttlInSec comes second, so a call that passes a Long in that position selects this
     * overload instead of the one above.
     */
    fun putBoolean(key: String, ttlInSec: Long, value: Boolean?, groupKey: String? = null )

    /**
     * currentTime is an optional Long that defaults to null, and this is the only getter that
     * takes it.
     */
    fun getBoolean(
        key: String,
        groupKey: String? = null,
        defaultValue: Boolean? = null,
        currentTime: Long? = null
    ): Boolean?

    fun removeBoolean(key: String, groupKey: String? = null)

    fun putFloat(key: String, value: Float?, groupKey: String? = null)

    fun getFloat(key: String, groupKey: String? = null, defaultValue: Float? = null): Float?

    fun removeFloat(key: String, groupKey: String? = null)

    fun putInt(key: String, value: Int?, groupKey: String? = null)

    fun getInt(key: String, groupKey: String? = null, defaultValue: Int? = null): Int?

    fun removeInt(key: String, groupKey: String? = null)

    fun putLong(key: String, value: Long?, groupKey: String? = null)

    fun getLong(key: String, groupKey: String? = null, defaultValue: Long? = null): Long?

    fun removeLong(key: String, groupKey: String? = null)

    fun putSet(key: String, value: Set<String>?, groupKey: String? = null)

    fun getSet(key: String, groupKey: String? = null, defaultValue: Set<String>? = null): Set<String>?

    fun removeSet(key: String, groupKey: String? = null)

    fun removeAll(groupKey: String? = null)
}
