package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any field is missing, and ImageItem must
 * itself be serializable.
 */
@Serializable
/**
 * Represents a typical fault in the guidance system.
 *
 * Data class that encapsulates information about a typical fault,
 * including images and associated messages and advice.
 *
 * @property id The unique identifier for the typical fault.
 * @property title The title of the typical fault.
 * @property description A detailed description of the typical fault.
 * @property images A list of [ImageItem] objects associated with the fault, providing visual context, immutable.
 * @property message The message text to be displayed for this fault.
 * @property advise The advice text to be given when this fault is encountered.
 */
data class TypicalFault(
    val id: Int,
    val title: String,
    val description: String,
    val images: List<ImageItem>,
    val message: String,
    val advise: String
)
