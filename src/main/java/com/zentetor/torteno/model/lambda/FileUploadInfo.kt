/*
 * Groups file and job ids with a URL and its Headers.
 */
package com.zentetor.torteno.model.lambda

data class FileUploadInfo(
        var fileId: String,
        var jobId: String,
        var url: String,
        var headers: Headers
)
