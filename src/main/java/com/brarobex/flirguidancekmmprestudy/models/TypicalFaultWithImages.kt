package com.brarobex.flirguidancekmmprestudy.models

/**
 * Typical fault with its associated images.
 *
 * Class that combines a [typicalFault] object with their associated [images].
 *
 * @property typicalFault fault object, immutable.
 * @property images associated images, immutable.
 */
class TypicalFaultWithImages(
    val typicalFault: TypicalFault,
    val images: List<Photo>
)
