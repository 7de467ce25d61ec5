/*
 * Links a guide to one typical fault, with an optional short description that defaults to null.
 */
package com.brarobex.flirguidancekmmprestudy.models

data class PhotoComparison(
    val id: Int,
    val guideId: Int,
    val fault: TypicalFault,
    val shortDesc: String? = null
)
