/*
 * Immutable holder of a file's name, info and path text, each defaulting to placeholder strings.
 */
package com.zentetor.onelib.compose.ui.imagedetails.models

data class BottomMenuInfoModel(
    val fileName: String = "FileName",
    val fileInfo: String = "FileInfo",
    val filePath: String = "FilePath"
)
