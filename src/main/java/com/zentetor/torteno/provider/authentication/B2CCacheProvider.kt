/*
 * Keeps per-account login data in shared preferences under the single group key
 * B2C_CACHE_GROUP_KEY, so flushCache drops every entry at once. Each value is stored under the
 * account id plus a suffix: "-token" for the raw id token, "-claims" for a claims map serialized
 * to JSON with Gson, and "-ui-login-date" for a login time kept as epoch milliseconds. Reads turn
 * the stored form back into the original type. The login-date check also deletes its own entry
 * once it finds it expired.
 */
package com.zentetor.torteno.provider.authentication

import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.TimeService
import com.zentetor.torteno.service.authentication.B2CCacheService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import javax.inject.Inject

const val B2C_CACHE_GROUP_KEY = "b2c-cache-group-key"

class B2CCacheProvider @Inject constructor(private val sharedPreferencesService: SharedPreferencesService,
                                           private val timeService: TimeService): B2CCacheService {

    private val gson = Gson()

    override fun flushCache() {
        sharedPreferencesService.removeAll(B2C_CACHE_GROUP_KEY)
    }

    /**
     * Returns true when no date is stored. Otherwise it compares the seconds
     * timeService.getTimeDiffInSec reports for the stored date against validForSecond. For
     * example, 100 against 60 gives true and removes the entry, so later calls also return true
     * until storeUILoginDate writes a new date.
     */
    override fun hasUILoginDateExpired(accountId: String, validForSecond: Long): Boolean {
        val key = "$accountId-ui-login-date"
        val timestamp = sharedPreferencesService.getLong(key, B2C_CACHE_GROUP_KEY)
        var isExpired = true

        timestamp?.let {
            val storedDate = Date(it)
            isExpired = timeService.getTimeDiffInSec(storedDate) >= validForSecond
            if (isExpired) {
                sharedPreferencesService.removeLong(key, B2C_CACHE_GROUP_KEY)
            }
        }
        return isExpired
    }

    override fun retrieveClaimsForAccount(accountId: String): Map<String, *>? {
        val key = "$accountId-claims"
        val claims = sharedPreferencesService.getString(key, B2C_CACHE_GROUP_KEY)

        // Gson parses the JSON through a TypeToken for a string-keyed map. When no string is
        // stored, the method returns null.
        claims?.let { json ->
            val mapType = object: TypeToken<Map<String, *>>() {}.type
            return gson.fromJson<Any>(json, mapType) as MutableMap<String, *>
        }

        return null
    }

    override fun retrieveSsoIdTokenForAccount(accountId: String): String? {
        val key = "$accountId-token"
        return sharedPreferencesService.getString(key, B2C_CACHE_GROUP_KEY)
    }

    override fun storeClaimsForAccount(accountId: String, claims: Map<String, *>) {
        val key = "$accountId-claims"
        val json = gson.toJson(claims)
        sharedPreferencesService.putString(key, json, B2C_CACHE_GROUP_KEY)
    }

    override fun storeSsoIdTokenForAccount(accountId: String, token: String) {
        val key = "$accountId-token"
        sharedPreferencesService.putString(key, token, B2C_CACHE_GROUP_KEY)
    }

    override fun storeUILoginDate(accountId: String, uiLoginDate: Date) {
        val key = "$accountId-ui-login-date"
        sharedPreferencesService.putLong(key, uiLoginDate.time, B2C_CACHE_GROUP_KEY)
    }
}
