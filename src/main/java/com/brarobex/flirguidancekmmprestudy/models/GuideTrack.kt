/*
 * Holds a guide track's ids, inspection texts and animation settings together with its nested
 * hints, preparations, faults and results.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

/**
 * Keys follow the property names exactly, which is why some fields use snake_case.
 */
@Serializable
data class GuideTrack(
    val id: Int,
    val track: String,
    val created: String,
    val modified: String,
    val inspect_title: String,
    val inspect_description: String,
    val select_instruction: String,
    val inspect_animation: String,
    val inspect_loop: Boolean,
    val hints: List<Hint>,
    val preparations: List<Preparation>,
    val typical_faults: List<TypicalFault>,
    val results: Results,
)
