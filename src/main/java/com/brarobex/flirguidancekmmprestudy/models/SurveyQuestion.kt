/*
 * Serializable survey question with answer options, a next_question_id link and a mutable answer
 * text.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyQuestion(
    val id: Int,
    val index: Long,
    val title: String,
    val text: String,
    var answerText: String? = null,
    val type: String,
    @SerialName("next_question_id")
    val nextQuestionId: Int? = null,
    val answers: List<SurveyAnswer>
){
    /**
     * Type checks match exact strings, so any other type value makes all three false.
     */
    val isFreeText: Boolean
        get() = type == "free_text"
    val isMultipleChoice: Boolean
        get() = type == "multi_choice"
    val isSingleChoice: Boolean
        get() = type == "single_choice"
}
