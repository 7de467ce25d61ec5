/*
 * Rewrites outgoing OkHttp requests that carry the marker header Webrella: needAuthentication,
 * replacing it with the SSO token cached in WebrellaService; all other requests are returned
 * unchanged.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.WebrellaInterceptorService
import com.zentetor.torteno.service.WebrellaService
import okhttp3.Request

class WebrellaInterceptorProvider : WebrellaInterceptorService {

    val TAG: String
        get() = "WebrellaInterceptorProvider"

    override fun addAuthenticationHeadersIfNeeded(request: Request, webrellaService: WebrellaService): Request {
        val needAuthentication = Pair("Webrella", "needAuthentication")
        // Headers.contains matches the exact name and value pair; when no token is cached, the
        // method throws instead of returning a request.
        if (request.headers.contains(needAuthentication)) {
            val ssoIdToken = webrellaService.retrieveSSOToken()
            if (ssoIdToken != null) {
                return request.newBuilder().removeHeader("Webrella").header(HEADER_KEY_SSO_TOKEN, ssoIdToken).build()
            } else {
                throw RuntimeException("SSO Token is missing")
            }
        }
        return request
    }
}
