/*
 * Adds fixed content headers to every request sent by the lambda client. It then attaches
 * authentication headers through LambdaInterceptorService, but only when loadMsalToken returns a
 * non-null value.
 */
package com.zentetor.torteno.api.lambda

import android.app.Application
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.LambdaInterceptorService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

const val HEADER_KEY_ACCEPT = "Content-Type"
const val HEADER_VALUE_ACCEPT = "application/json"

class LambdaInterceptor(val application: Application) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
            .newBuilder()
            .addHeader(HEADER_KEY_ACCEPT, HEADER_VALUE_ACCEPT)
            .addHeader("Accept-Encoding", "identity")
            .build()
        // Services are looked up on each request, so the Application must implement DI or this
        // cast throws ClassCastException.
        val lambdaInterceptorService =
            (application as DI).getService(LambdaInterceptorService::class.java)
        val lambdaCacheService =
            (application as DI).getService(LambdaCacheService::class.java)
        if(lambdaCacheService.loadMsalToken() != null) {
            request =
                lambdaInterceptorService.addAuthenticationHeadersIfNeeded(request,lambdaCacheService)
        } else {
            // Without a token, no authentication headers are added and the call is marked
            // cancelled before proceeding.
            chain.call().cancel()
        }
        return chain.proceed(request)
    }
}
