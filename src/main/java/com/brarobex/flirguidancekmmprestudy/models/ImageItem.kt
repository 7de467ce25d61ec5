/*
 * Serializable image entry; result_text defaults to null when decoded input omits it.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

@Serializable
data class ImageItem(
    val id: Int,
    val order: Int,
    val image: String,
    val result_text: String? = null,
    val tag: String
)
