/*
 * Error payload combining a reason string, a list of LambdaErrorCodes and an integer status code.
 */
package com.zentetor.torteno.model.webrella

data class WebrellaDefaultErrorResponse(val errorReason: String,
                                        val lambdaErrorCodes: List<LambdaErrorCodes>,
                                        val statusCodeUpperStream: Int)
