package com.zentetor.torteno.service

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Subclasses fill one shared map, and each key is stored with whatever prefix is set at the time
 * of the call.
 */
abstract class FirebaseAnalyticsParams {

    /**
     * A repeated key overwrites the earlier value, even if the new value has a different type.
     */
    private val paramsMap: HashMap<String, Any> = HashMap()
    private var keyPrefix: String = ""

    /**
     * Gets the ParamsMap ready to be read by FirebaseAnalytics.logEvent
     * @return This function will return the ParamsMap
     */
    fun toMap(): HashMap<String, Any> {
        // Returns the live map, not a copy, so changes made by callers alter the stored params.
        return paramsMap
    }

    /**
     * Adds a String type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: String): FirebaseAnalyticsParams {
        paramsMap[keyPrefix + key] = value
        return this
    }

    /**
     * Adds a Double type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Double): FirebaseAnalyticsParams {
        paramsMap[keyPrefix + key] = value
        return this
    }

    /**
     * Adds a Long type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Long): FirebaseAnalyticsParams {
        paramsMap[keyPrefix + key] = value
        return this
    }

    /**
     * Adds a Boolean type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Boolean): FirebaseAnalyticsParams {
        // Booleans are stored as the strings "true" or "false", not as Boolean values.
        paramsMap[keyPrefix + key] = value.toString()
        return this
    }

    /**
     * Adds a Float type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Float): FirebaseAnalyticsParams {
        // Floats are stored as strings, unlike Double, which keeps its numeric type.
        paramsMap[keyPrefix + key] = value.toString()
        return this
    }

    /**
     * Adds an Int type parameter to this FirebaseAnalyticsParams object
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Int): FirebaseAnalyticsParams {
        // Ints are widened to Long, so param(k, 5) and param(k, 5L) store the same value.
        paramsMap[keyPrefix + key] = value.toLong()
        return this
    }

    /**
     * Adds a Date type parameter to this FirebaseAnalyticsParams object
     * The date format that will be saved form the incoming date value is {yyyy-MM-dd}
     * @param key This is the key of the parameter in the map
     * @param value This is the value of the parameter in the map
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun param(key: String, value: Date): FirebaseAnalyticsParams {
        // Uses the device's default time zone, so the same instant can give a different day on
        // devices in other zones.
        paramsMap[keyPrefix + key] = value.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return this
    }

    /**
     * Sets a parameter name prefix to this FirebaseAnalyticsParams object
     * @param keyPrefix This is the prefix that will be applied to the param key
     * @return This function will return the current FirebaseAnalyticsParams to allow param chaining
     */
    fun setKeyPrefix(keyPrefix: String): FirebaseAnalyticsParams {
        // Affects only params added afterwards; keys already in the map keep their old prefix.
        this.keyPrefix = keyPrefix
        return this
    }
}
