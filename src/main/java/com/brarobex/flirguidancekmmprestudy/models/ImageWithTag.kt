/*
 * Holds one image with its id, order, optional result text and tag.
 */
package com.brarobex.flirguidancekmmprestudy.models

data class ImageWithTag(
    val id: Int,
    val order: Int,
    val image: String,
    val result_text: String? = null,
    val tag: ImageTag?
)
