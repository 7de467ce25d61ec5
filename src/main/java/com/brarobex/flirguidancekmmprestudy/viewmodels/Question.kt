/*
 * One answer on a step: its label, its look and the step it leads to.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

data class Question(
    val nextStepId: Int,
    val text: String,
    val style: QuestionStyle
)
