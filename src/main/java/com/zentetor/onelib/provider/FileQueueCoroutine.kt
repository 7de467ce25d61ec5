/*
 * Adds one file path to the local database queue, then, after that call returns, runs
 * LiveViewUploadStartLambda with the provider on the main dispatcher.
 */
package com.zentetor.onelib.provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.firmware2.LiveViewUploadStartLambda

internal class FileQueueCoroutine(
    private val provider: WelreRaCameraProvider,
    private val filePath: String
) {
    suspend fun run() {
        LocalDBProvider.getInstance(provider.getContext()).addFilesToQueue(mutableListOf(filePath))
        withContext(Dispatchers.Main, LiveViewUploadStartLambda(provider))
    }
}
