package com.zentetor.torteno.service

import okhttp3.Request

/**
 * WebrellaInterceptorService makes sure requests to Webrella have the right headers.
 */
interface WebrellaInterceptorService {

    /**
     * OkHttp requests are immutable, so send the returned Request, not the one passed in.
     */
    fun addAuthenticationHeadersIfNeeded(request: Request, webrellaService: WebrellaService): Request
}
