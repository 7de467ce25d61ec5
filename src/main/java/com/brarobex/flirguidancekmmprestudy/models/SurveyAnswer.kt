/*
 * Holds one survey answer for kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input may omit next_question_id and selected, which default to null and false, but free_text is
 * required.
 */
@Serializable
data class SurveyAnswer(
    val id: Int,
    val index: Long,
    val text: String,
    @SerialName(value = "free_text")
    val isFreeText: Boolean,
    @SerialName(value = "next_question_id")
    val nextQuestionId: Int? = null,
    @SerialName(value = "selected")
    val isSelected: Boolean = false,
)
