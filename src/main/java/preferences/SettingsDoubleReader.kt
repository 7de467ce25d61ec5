/*
 * Each time the object is invoked as a function, it reads the Double stored under key, falling
 * back to defaultValue, and passes it to callback.
 */
package preferences

import com.russhwolf.settings.SharedPreferencesSettings

internal class SettingsDoubleReader(
    private val callback: (Double) -> Unit,
    private val settings: SharedPreferencesSettings,
    private val key: String,
    private val defaultValue: Double
) : () -> Unit {

    override operator fun invoke() = callback(settings.getDouble(key, defaultValue))
}
