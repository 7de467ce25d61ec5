/*
 * Holds one photo and its optional tag for the hint or fault image pager.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import com.brarobex.flirguidancekmmprestudy.models.ImageTag

data class HintsAndFaultsImage(
	val photo: String,
	val imageTag: ImageTag?,
)
