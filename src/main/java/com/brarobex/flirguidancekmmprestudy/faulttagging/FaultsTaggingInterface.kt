/*
 * Declares a hook that receives a list of photos to update their fault tags, with a shared no-op
 * implementation in the companion.
 */
package com.brarobex.flirguidancekmmprestudy.faulttagging

import com.brarobex.flirguidancekmmprestudy.models.Photo

interface FaultsTaggingInterface {

    companion object {
        val dummyTagging = object : FaultsTaggingInterface {
            override fun updateTags(images: List<Photo>) {}
        }
    }

    fun updateTags(images: List<Photo>)
}
