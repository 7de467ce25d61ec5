/*
 * Serializable hint carrying its text, its images, and nullable created and modified strings.
 */
package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

@Serializable
data class Hint(
    val id: Int,
    val title: String,
    val description: String,
    val images: List<ImageItem>,
    val created: String?,
    val modified: String?
)
