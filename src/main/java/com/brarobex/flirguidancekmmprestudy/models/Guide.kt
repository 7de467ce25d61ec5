/*
 * Holds one guide decoded with kotlinx.serialization, including its nested GuideTrack list; the
 * title and both descriptions are read through the HtmlEntityDecoder serializer.
 */
package com.brarobex.flirguidancekmmprestudy.models

import com.brarobex.flirguidancekmmprestudy.network.HtmlEntityDecoder
import kotlinx.serialization.Serializable

/**
 * Property names must match the serialized keys, and only the two survey ids may be null.
 */
@Serializable
data class Guide(
    val id: Int,
    val guide_id: String,
    val created: String,
    val modified: String,
    @Serializable(with = HtmlEntityDecoder::class) val title: String,
    @Serializable(with = HtmlEntityDecoder::class) val short_description: String,
    @Serializable(with = HtmlEntityDecoder::class) val sub_description: String,
    val published: Boolean,
    val icon: String,
    val background_image: String,
    val show_temperature: Boolean,
    val guide_tracks: List<GuideTrack>,
    val survey_id: Int?,
    val exit_survey_id: Int?,
    val exit_survey_index: Int
)
