/*
 * Stores typed values in Android SharedPreferences files, one file per group key, using
 * DEFAULT_GROUP_KEY when the group is null. Every getter returns the caller's default when the key
 * is absent. Every putter writes synchronously and treats a null value as a removal, and each
 * remove method delegates to removeEntry. Booleans can also carry an expiry: the TTL variant of
 * putBoolean stores a companion Long under SHARED_PREFERENCES_EXPIRE_KEY formatted with the key,
 * and getBoolean deletes both entries once that time has passed.
 */
package com.zentetor.torteno.provider

import android.content.Context
import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.zentetor.torteno.service.SharedPreferencesService
import javax.inject.Inject

/**
 * The Context is injected, and each method reopens the named preferences file with MODE_PRIVATE
 * rather than keeping a handle in a field.
 */
class SharedPreferencesProvider @Inject constructor(private val context: Context): SharedPreferencesService {

    /**
     * Shared by all remove methods and by getBoolean's expiry cleanup. With commit = true the
     * write happens synchronously on the calling thread, and the in-memory map is updated before
     * returning, so getBoolean's second contains check already sees the removal.
     */
    private fun removeEntry (keyName: String, groupKey: String?) {
        context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE).edit(commit = true) {
            remove(keyName)
        }
    }

    /**
     * Reads a boolean while honouring an optional expiry time; currentTime overrides the clock,
     * and null means System.currentTimeMillis(). Example: with an expiry of 61000, a currentTime
     * of 61000 keeps the value, while 61001 removes both the key and its expiry entry and returns
     * defaultValue.
     */
    override fun getBoolean(key: String, groupKey: String?, defaultValue: Boolean?, currentTime: Long?): Boolean? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        // Expiry entries live in the same group as the value. getLong yields null when no expiry
        // was stored, which sends the lookup down the plain branch.
        val expire = this.getLong(String.format(SHARED_PREFERENCES_EXPIRE_KEY, key), groupKey)
        if (sharedPreferences.contains(key) && expire != null) {
            if ((currentTime ?: System.currentTimeMillis()) > expire) {
                removeEntry(key, groupKey)
                removeEntry(String.format(SHARED_PREFERENCES_EXPIRE_KEY, key), groupKey)
            }

            // Checked again because the block above may just have deleted the entry; the false
            // fallback only matters if the key vanished between calls.
            if (sharedPreferences.contains(key)) {
                return sharedPreferences.getBoolean(key, false)
            }
        }
        else if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, false)
        }

        // Reached when the key is absent or expired, or when only an expiry entry exists for it;
        // that expiry entry is left in place.
        return defaultValue
    }

    override fun putBoolean(key: String, value: Boolean?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)
        // A null value deletes the key instead of storing anything, so a later get returns the
        // caller's default.
        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putBoolean(key, value)
            }
        }
        else {
            removeBoolean(key, groupKey)
        }
    }

    /**
     * Stores the value, then an absolute expiry in milliseconds under the formatted expire key.
     * Example: ttlInSec 60 at time 1000 gives 1000 + 60 * 1000 = 61000.
     */
    override fun putBoolean(key: String, ttlInSec: Long, value: Boolean?, groupKey: String?) {
        this.putBoolean(key, value, groupKey)
        this.putLong(
            String.format(
                SHARED_PREFERENCES_EXPIRE_KEY,
                key
            ), System.currentTimeMillis() + (ttlInSec) * 1000,
            groupKey
        )
    }

    /**
     * Removes only the value; any expiry entry for the key is not touched here.
     */
    override fun removeBoolean(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    /**
     * Presence is checked first, so the 0f fallback is never returned for a missing key; absent
     * keys yield defaultValue, which may be null. getInt, getLong and getSet follow the same
     * pattern.
     */
    override fun getFloat(key: String, groupKey: String?, defaultValue: Float?): Float? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getFloat(key, 0f)
        }

        return defaultValue
    }

    override fun putFloat(key: String, value: Float?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)
        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putFloat(key, value)
            }
        }
        else {
            removeFloat(key, groupKey)
        }
    }

    override fun removeFloat(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    override fun isProductionEnv(): Boolean {
        // Reads the prod_env flag and treats an unset flag as true, that is, production.
        return this.getBoolean("prod_env", defaultValue = true)!!
    }

    override fun getInt(key: String, groupKey: String?, defaultValue: Int?): Int? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0)
        }

        return defaultValue
    }

    override fun putInt(key: String, value: Int?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)
        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putInt(key, value)
            }
        }
        else {
            removeInt(key, groupKey)
        }
    }

    override fun removeInt(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    override fun getLong(key: String, groupKey: String?, defaultValue: Long?): Long? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getLong(key, 0)
        }

        return defaultValue
    }

    override fun putLong(key: String, value: Long?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putLong(key, value)
            }
        }
        else {
            removeLong(key, groupKey)
        }
    }

    override fun removeLong(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    override fun getSet(key: String, groupKey: String?, defaultValue: Set<String>?): Set<String>? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (sharedPreferences.contains(key)) {
            // The null fallback goes unused, because contains has already confirmed the key.
            return sharedPreferences.getStringSet(key, null)
        }

        return defaultValue
    }

    override fun putSet(key: String, value: Set<String>?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putStringSet(key, value)
            }
        }
        else {
            removeSet(key, groupKey)
        }
    }

    override fun removeSet(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    /**
     * Unlike the other getters, there is no contains check here: SharedPreferences.getString
     * itself returns defaultValue when the key is missing.
     */
    override fun getString(key: String, groupKey: String?, defaultValue: String?): String? {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        return sharedPreferences.getString(key, defaultValue)
    }

    override fun putString(key: String, value: String?, groupKey: String?) {
        val sharedPreferences = context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE)

        if (value != null) {
            sharedPreferences.edit(commit = true) {
                putString(key, value)
            }
        }
        else {
            removeString(key, groupKey)
        }
    }

    override fun removeString(key: String, groupKey: String?) {
        removeEntry(key, groupKey)
    }

    /**
     * Clears every entry in this one group file, including any expiry entries, and leaves other
     * groups untouched.
     */
    override fun removeAll(groupKey: String?) {
        context.getSharedPreferences(
            groupKey ?: DEFAULT_GROUP_KEY,
            MODE_PRIVATE).edit(commit = true) { clear() }
    }
}
