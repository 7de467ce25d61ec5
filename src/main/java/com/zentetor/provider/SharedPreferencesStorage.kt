/*
 * Reads, writes and removes single values in private shared preferences files, opening the file on
 * each call through prefs. A null file name means the "default" file, and putValue always writes
 * there; writes go through apply.
 */
package com.zentetor.provider

import android.content.Context

/**
 * Values kept in a shared preferences file, "default" unless a file is named.
 */
class SharedPreferencesStorage(val context: Context) {

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, prefsName: String?, defaultValue: T): T? {
        // Reads the whole map of the file and looks up the key, so a value stored with any type is
        // found; a missing key gives defaultValue, otherwise the found value is cast to T.
        val value = prefs(prefsName).all[key]
        return if (value != null) value as T else defaultValue
    }

    fun putValue(key: String, value: Any) {
        val editor = prefs(null).edit()
        // Picks the typed setter by the value's runtime type; any other type, a Double for
        // example, is stored as its toString text.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun clearValue(key: String, prefsName: String?) {
        prefs(prefsName).edit().remove(key).apply()
    }

    private fun prefs(prefsName: String?) =
        context.getSharedPreferences(prefsName ?: "default", Context.MODE_PRIVATE)
}
