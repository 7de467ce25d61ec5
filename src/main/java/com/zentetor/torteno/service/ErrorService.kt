/*
 * Declares error reporting that takes either a Throwable or an optional message.
 */
package com.zentetor.torteno.service

interface ErrorService {

    fun b2cError(error: Throwable)

    fun webrellaError(errorMessage: String? = null)
}
