package com.brarobex.flirguidancekmmprestudy.network

import com.fleeksoft.ksoup.Ksoup
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Object for custom HTML entities deserialization.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = String::class)
object HtmlEntityDecoder : KSerializer<String> {

    /**
     * A primitive string descriptor lets formats treat the field as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("WithHtmlEntities", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        val decoded = decoder.decodeString()
        return decodeHtmlEntities(decoded)
    }

    /**
     * Writes the value unchanged, so decoded text is not re-escaped on the way back out.
     */
    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}

/**
 * Decodes HTML entities in the given input string.
 *
 * @param input string possibly containing HTML entities.
 * @return decoded string with HTML entities replaced by their corresponding characters.
 */
fun decodeHtmlEntities(input: String): String {
    // Parses as HTML and keeps only the text, so tags are dropped and whitespace collapsed, e.g.
    // "a &amp; <b>b</b>" becomes "a & b".
    return Ksoup.parse(input).text()
}
