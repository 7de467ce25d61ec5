/*
 * Holds one file id's child count, shared-link flag and NavFileItem list.
 */
package com.zentetor.torteno.model.lambda

data class FilesNavigationResponse(
        var fileId: String,
        var childCount: Int,
        var sharedLinkExists: Boolean,
        var files: ArrayList<NavFileItem>
)
