/*
 * Mutable data holder wrapping a single folder name string.
 */
package com.zentetor.torteno.model.lambda

data class CreateFolderRequestModel(
    var folderName: String
)
