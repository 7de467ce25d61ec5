/*
 * Connects a Settings store to the k4 SettingsAdapter contract for a single value kind, which the
 * integer type picks at construction. get reads through the matching nullable getter of Settings,
 * so an absent key yields null. put writes through the matching typed putter, and a null value
 * removes the key instead of storing anything. The constructor's key goes only to the superclass,
 * while both methods act on the key they are given. T must agree with type: the casts to T are
 * unchecked, so a mismatch shows up only where the value is used or, in put, as a
 * ClassCastException.
 */
package preferences

import com.russhwolf.settings.Settings
import k4.SettingsAdapter
import kotlin.reflect.KClass

// type selects the value kind: 0 Boolean, 1 Double, 2 Float, 3 Int, 4 Long, otherwise String
internal class SettingsValueAdapter<T>(
    private val settings: Settings,
    key: String,
    private val type: Int
) : SettingsAdapter<T>(key, 3) {

    /**
     * Dispatches on type, then matches a fixed class literal against the six classes, so each type
     * calls exactly one getter. For example, type 3 with key "count" calls getIntOrNull("count")
     * and returns null when the key is absent.
     */
    override fun get(key: String): T? = when (type) {
        // The subject is Boolean::class, so this block takes the Boolean::class branch and reads
        // with getBooleanOrNull.
        0 -> when (Boolean::class as KClass<*>) {
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
        // Type 1 takes the Double::class branch, so the value comes back through getDoubleOrNull.
        1 -> when (Double::class as KClass<*>) {
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
        // Type 2 resolves to getFloatOrNull, not the Double branch, even though both are floating
        // point.
        2 -> when (Float::class as KClass<*>) {
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
        // Type 3 takes the first branch, so the result is whatever getIntOrNull returns, cast
        // unchecked to T.
        3 -> when (Int::class as KClass<*>) {
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
        // Type 4 reads through getLongOrNull; if T were declared as Int, the cast would still pass
        // here and the mismatch would appear only at the caller.
        4 -> when (Long::class as KClass<*>) {
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
        else -> when (String::class as KClass<*>) {
            // Any type other than 0 through 4, such as -1 or 9, arrives here and reads through
            // getStringOrNull.
            Int::class -> settings.getIntOrNull(key) as T?
            Long::class -> settings.getLongOrNull(key) as T?
            Boolean::class -> settings.getBooleanOrNull(key) as T?
            Float::class -> settings.getFloatOrNull(key) as T?
            Double::class -> settings.getDoubleOrNull(key) as T?
            String::class -> settings.getStringOrNull(key) as T?
            else -> throw IllegalArgumentException("Invalid type!")
        }
    }

    /**
     * Mirrors get: the same dispatch on type picks one typed putter, and a null value calls
     * remove(key) instead, so null clears the entry rather than writing a default.
     */
    override fun put(key: String, value: T?) = when (type) {
        // Type 0 stores with putBoolean.
        0 -> when (Boolean::class as KClass<*>) {
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            // The cast value as Boolean is checked at runtime, so a value that is not a Boolean
            // throws ClassCastException before anything is written.
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
        1 -> when (Double::class as KClass<*>) {
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            // For type 1, put(key, 2.5) stores 2.5 via putDouble, but a Float such as 2.5f fails
            // the Double cast because no conversion happens.
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
        2 -> when (Float::class as KClass<*>) {
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            // Type 2 stores through putFloat, and the value must already be a Float.
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
        3 -> when (Int::class as KClass<*>) {
            // Type 3 example: put("count", 5) calls putInt("count", 5), while put("count", null)
            // removes "count".
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
        4 -> when (Long::class as KClass<*>) {
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            // Type 4 needs a Long; an Int such as 5 is not widened and fails the cast.
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
        else -> when (String::class as KClass<*>) {
            Int::class -> if (value == null) settings.remove(key) else settings.putInt(key, value as Int)
            Long::class -> if (value == null) settings.remove(key) else settings.putLong(key, value as Long)
            Boolean::class -> if (value == null) settings.remove(key) else settings.putBoolean(key, value as Boolean)
            Float::class -> if (value == null) settings.remove(key) else settings.putFloat(key, value as Float)
            Double::class -> if (value == null) settings.remove(key) else settings.putDouble(key, value as Double)
            // Type values outside 0 through 4 write here with putString, matching the String read
            // path in get.
            String::class -> if (value == null) settings.remove(key) else settings.putString(key, value as String)
            else -> throw IllegalArgumentException("Invalid type!")
        }
    }
}
