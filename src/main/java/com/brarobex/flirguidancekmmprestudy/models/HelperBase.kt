/*
 * Groups an id, title, description and tagged images, and is not marked serializable.
 */
package com.brarobex.flirguidancekmmprestudy.models

data class HelperBase(
    val id: Int,
    val title: String,
    val description: String,
    val images: List<ImageWithTag>,
)
