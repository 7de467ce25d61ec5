/*
 * Deserializable finding in which only description goes through HtmlEntityDecoder; the three
 * detailed fields stay raw and may be null.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.network.HtmlEntityDecoder

import kotlinx.serialization.Serializable

@Serializable
data class Negative(
    @Serializable(with = HtmlEntityDecoder::class)
    val description: String,
    val detailed_advise: String?,
    val detailed_message: String?,
    val detailed_title: String?
)
