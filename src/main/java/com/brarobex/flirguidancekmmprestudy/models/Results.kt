/*
 * Holds required negative and positive parts and two optional texts, which are null when their
 * keys are absent.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

@Serializable
data class Results(
    val negative: Negative,
    val next_item_title: String? = null,
    val positive: Positive,
    val fix_the_issue: String? = null,
)
