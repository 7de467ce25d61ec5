/*
 * Declares how a request may gain authentication headers with the help of a cache service.
 */
package com.zentetor.torteno.service

import com.zentetor.torteno.service.lambda.LambdaCacheService
import okhttp3.Request

interface LambdaInterceptorService {

    fun addAuthenticationHeadersIfNeeded(
        request: Request,
        lambdaCacheService: LambdaCacheService
    ): Request
}
