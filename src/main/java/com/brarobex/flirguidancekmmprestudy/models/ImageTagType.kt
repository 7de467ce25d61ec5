package com.brarobex.flirguidancekmmprestudy.models

/**
 * The tag names the guide content gives hint and fault images.
 */
enum class ImageTagType {
    normal,
    be_aware,
    not_normal
}
