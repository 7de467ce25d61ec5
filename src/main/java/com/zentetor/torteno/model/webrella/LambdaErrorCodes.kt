package com.zentetor.torteno.model.webrella

/**
 * One Lambda error as the Webrella back end passes it on in its default error response.
 */
data class LambdaErrorCodes(
        val code: Long,
        val codeName: String,
        val description: String
)
