/*
 * Serializable title and description pair whose description goes through the HtmlEntityDecoder
 * serializer instead of the default String serializer.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.network.HtmlEntityDecoder
import kotlinx.serialization.Serializable

@Serializable
data class Positive(
    @Serializable(with = HtmlEntityDecoder::class)
    val description: String,
    val title: String
)
