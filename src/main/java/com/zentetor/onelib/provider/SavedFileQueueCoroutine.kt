/*
 * First maps the given path through FileUtils.getSavedFilePath and queues that result in the local
 * database, then runs LiveViewUploadLambda with the provider on the main dispatcher.
 */
package com.zentetor.onelib.provider

import com.zentetor.onelib.FileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.firmware2.LiveViewUploadLambda

internal class SavedFileQueueCoroutine(
    private val provider: WelreRaCameraProvider,
    private val filePath: String
) {
    suspend fun run() {
        LocalDBProvider.getInstance(provider.getContext()).addFilesToQueue(mutableListOf(FileUtils.getSavedFilePath(filePath)))
        withContext(Dispatchers.Main, LiveViewUploadLambda(provider))
    }
}
