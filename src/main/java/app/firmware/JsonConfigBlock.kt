/*
 * Configures a JsonBuilder to encode defaults, read lenient input, allow special floating-point
 * values and structured map keys, and write compact output; DEFAULT_CONFIG shares one instance.
 */
package app.firmware

import kotlinx.serialization.json.JsonBuilder

class JsonConfigBlock : (JsonBuilder) -> Unit {
    override fun invoke(@Suppress("ktlint:standard:argument-list-wrapping") builder: JsonBuilder): Unit =
        with(builder) {
            encodeDefaults = true
            isLenient = true
            allowSpecialFloatingPointValues = true
            allowStructuredMapKeys = true
            prettyPrint = false
            useArrayPolymorphism = false
        }
    companion object {
        val DEFAULT_CONFIG = JsonConfigBlock()
    }
}
