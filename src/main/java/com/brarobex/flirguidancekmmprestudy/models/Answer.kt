/*
 * Serializable answer that pairs display text with a next_preparation number.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

@Serializable
data class Answer(
  val next_preparation : Int,
  val text: String
)
