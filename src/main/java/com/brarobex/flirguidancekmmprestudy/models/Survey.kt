/*
 * Models a survey decoded with kotlinx.serialization: an id, start and end title, image and text,
 * and an ordered question list.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Survey(
    val id: Int,
    @SerialName("start_title") val startTitle: String,
    @SerialName("start_image") val startImage: String,
    @SerialName("start_text") val startText: String,
    @SerialName("end_title") val endTitle: String,
    @SerialName("end_image") val endImage: String,
    @SerialName("end_text") val endText: String,
    val questions: List<SurveyQuestion>
)
