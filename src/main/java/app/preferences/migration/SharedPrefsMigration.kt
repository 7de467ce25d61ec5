/*
 * Merges SharedPreferences values into DataStore Preferences without overwriting anything. Keys
 * already in the DataStore keep their values, and only new keys are copied, each under a typed key
 * that matches the value's runtime type.
 */
package app.preferences.migration

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class SharedPrefsMigration {

    // Copies shared preference entries whose keys are not yet in the DataStore.
    fun migrate(view: SharedPreferencesView, currentData: Preferences): Preferences {
        // Keys are compared by name only, so an existing key blocks a same-named entry even if the
        // types differ; for example, a stored int "count" stays and a shared string "count" is
        // skipped.
        val currentDataKeys = currentData.asMap().keys.map { it.name }
        val entriesToMigrate = view.getAll().filterKeys { it !in currentDataKeys }

        return currentData.toMutablePreferences().apply {
            entriesToMigrate.forEach {
                // Values of any other type match no branch and are dropped, and a Set is cast to
                // Set<String> without a check.
                when (val value = it.value) {
                    is String -> set(stringPreferencesKey(it.key), value)
                    is Boolean -> set(booleanPreferencesKey(it.key), value)
                    is Int -> set(intPreferencesKey(it.key), value)
                    is Float -> set(floatPreferencesKey(it.key), value)
                    is Long -> set(longPreferencesKey(it.key), value)
                    is Set<*> -> set(stringSetPreferencesKey(it.key), value as Set<String>)
                }
            }
        }.toPreferences()
    }
}
