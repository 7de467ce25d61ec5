/*
 * Holds one preparation record decoded by kotlinx.serialization, with its animation, title,
 * subtitles, guide-hiding and loop flags, and a nested list of Answer objects.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present; only
 * next_button may hold null.
 */
@Serializable
data class Preparation (

    @SerialName("animation")
    val animation: String,

    @SerialName("answers")
    val answers: List<Answer>,

    @SerialName("created")
    val created: String,

    @SerialName("hide_inside_guide")
    val hide_inside_guide: Boolean,

    @SerialName("hide_outside_guide")
    val hide_outside_guide: Boolean,

    @SerialName("id")
    val id: Int,

    @SerialName("is_answer")
    val is_answer: Boolean,

    @SerialName("loop")
    val loop: Boolean,

    @SerialName("modified")
    val modified: String,

    @SerialName("next_button")
    val next_button: Boolean?,

    @SerialName("subtitle_bottom")
    val subtitle_bottom: String,

    @SerialName("subtitle_top")
    val subtitle_top: String,

    @SerialName("title")
    val title: String
)
