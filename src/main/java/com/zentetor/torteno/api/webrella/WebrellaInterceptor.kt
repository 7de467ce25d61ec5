package com.zentetor.torteno.api.webrella

import android.app.Application
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.service.WebrellaInterceptorService
import com.zentetor.torteno.service.WebrellaService
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Accept header name and value that ask for JSON responses.
 */
const val HEADER_KEY_ACCEPT = "accept"
const val HEADER_VALUE_ACCEPT = "application/json"

/**
 * Asks for JSON and, for calls marked with the NEED_SSO_TOKEN header, puts the cached SSO token
 * in place of the marker (WebrellaInterceptorService).
 */
class WebrellaInterceptor(val application: Application) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader(HEADER_KEY_ACCEPT, HEADER_VALUE_ACCEPT)
            .build()
        val webrellaInterceptorService =
            (application as DI).getService(WebrellaInterceptorService::class.java)
        val webrellaService = (application as DI).getService(WebrellaService::class.java)
        return chain.proceed(webrellaInterceptorService.addAuthenticationHeadersIfNeeded(request, webrellaService))
    }
}
