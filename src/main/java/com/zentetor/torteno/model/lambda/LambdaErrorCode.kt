/*
 * Holds one error entry, whose codename string is what LambdaErrorResponse checks compare against.
 */
package com.zentetor.torteno.model.lambda

data class LambdaErrorCode(
    var code: Long,
    var codename: String,
    var description: String
)
