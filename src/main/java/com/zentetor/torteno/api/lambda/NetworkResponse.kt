package com.zentetor.torteno.api.lambda

import java.io.IOException

/**
 * Success or Error.
 */
sealed class NetworkResponse<out T : Any, out U : Any> {
    /**
     * Success Tag.
     */
    data class Success<out T : Any>(val body: T) : NetworkResponse<T, Nothing>()

    /**
     * Error Tag.
     */
    data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()

    /**
     * Error Tag.
     */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Error Tag.
     */
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
