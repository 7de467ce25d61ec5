/*
 * Two looks for an answer; StepFactory alternates them by list position.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

sealed class QuestionStyle {
    class Light : QuestionStyle()
    class Dark : QuestionStyle()
}
