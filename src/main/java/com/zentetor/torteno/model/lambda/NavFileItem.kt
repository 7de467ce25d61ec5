/*
 * Describes one file entry by its id, name and type, all stored as strings.
 */
package com.zentetor.torteno.model.lambda

data class NavFileItem(
    var fileId: String,
    var fileName: String,
    var type: String
)
