/*
 * Contract for copying an image referenced by an Intent into a given file path.
 */
package com.zentetor.onelib.service

import android.content.Context
import android.content.Intent

interface SharedImageResultService {
    fun handleIncomingImageUri(data: Intent, context: Context, destFilePath: String)
}
