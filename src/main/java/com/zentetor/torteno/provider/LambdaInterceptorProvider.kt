/*
 * Swaps placeholder header values in an outgoing OkHttp request for real credentials taken from
 * the cached login response.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.LambdaInterceptorService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import okhttp3.Request

class LambdaInterceptorProvider : LambdaInterceptorService {

    override fun addAuthenticationHeadersIfNeeded(request: Request, lambdaCacheService: LambdaCacheService): Request {
        var req = request
        // contains(Pair) matches the exact name and value, so a header with any other value is
        // left untouched.
        val needAuthToken = request.headers.contains(Pair("Authorization", "NEED_AUTHORIZATION"))
        val needAccountToken = request.headers.contains(Pair("X-Account-ID", "NEED_ACCOUNT_ID"))

        // If the cached response or its access token is null, this throws instead of sending a
        // request without credentials.
        if (needAuthToken) {
            req = req.newBuilder()
                .removeHeader("Authorization")
                .header(
                    "Authorization",
                    "Bearer ${lambdaCacheService.loadLambdaLoginResponse()?.user?.accessToken ?: throw RuntimeException("SSO Token is missing")}"
                )
                .build()
        }
        if (needAccountToken) {
            req = req.newBuilder()
                .removeHeader("X-Account-ID")
                .header(
                    "X-Account-ID",
                    lambdaCacheService.loadLambdaLoginResponse()?.account?.accountToken
                        ?: throw RuntimeException("Account Token is missing")
                )
                .build()
        }

        // When neither placeholder is present, the original request is returned unchanged.
        return req
    }
}
