/*
 * Maps an ImageItem to an ImageWithTag, turning an empty tag into null and any other tag into an
 * ImageTag.
 */
@file:JvmName("ImageItemKt")

package com.brarobex.flirguidancekmmprestudy.models

fun ImageItem.toImageWithTag(strings: Translations) =
    ImageWithTag(
        id = id,
        order = order,
        image = image,
        result_text = result_text,
        tag = if (tag == "") {
            null
        } else {
            // Any non-empty tag that is not an ImageTagType name makes valueOf throw
            // IllegalArgumentException.
            ImageTagType.valueOf(tag).let { ImageTag(it, strings) }
        }
    )
