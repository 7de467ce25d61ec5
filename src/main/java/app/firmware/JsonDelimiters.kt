/*
 * Encodes the bytes for '[', ']' and ',' in a given charset once, so they can be written around
 * and between JSON array elements without being encoded again. UTF-8 uses a direct string encode;
 * any other charset goes through its own CharsetEncoder for each symbol.
 */
package app.firmware

import io.ktor.utils.io.charsets.encodeToByteArray
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import kotlin.text.Charsets

class JsonDelimiters(charset: Charset) {
    val openBracket: ByteArray
    val closeBracket: ByteArray
    val comma: ByteArray
    init {
        this.openBracket =
            if (charset == Charsets.UTF_8){
                "[".encodeToByteArray()
            } else {
                // A fresh encoder is made for each symbol because CharsetEncoder keeps state
                // between uses; in a multi-byte charset each array can hold more than one byte.
                val encoder: CharsetEncoder = charset.newEncoder()
                encoder.encodeToByteArray("[", 0, 1)
            }
        this.closeBracket =
            if (charset == Charsets.UTF_8) {
                    "]".encodeToByteArray()
            } else { val encoder: CharsetEncoder = charset.newEncoder()
                encoder.encodeToByteArray("]", 0, 1)
            }
        this.comma =
            if (charset == Charsets.UTF_8) {
                    ",".encodeToByteArray()
                } else {
                    val encoder: CharsetEncoder = charset.newEncoder()
                encoder.encodeToByteArray(",", 0, 1)
                }
    }
}
