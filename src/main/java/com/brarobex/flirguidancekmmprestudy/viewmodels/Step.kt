/*
 * One screen of guide content built by StepFactory from a Preparation, which always sets imageUrl
 * to null.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

data class Step(
    val id: Int,
    val guideId: Int,
    val title: String,
    val description: String,
    val shortDesc: String,
    val questions: List<Question>,
    val imageUrl: String?,
    val animation: String?,
    val loop: Boolean
)
