package com.zentetor.torteno.api.webrella

import android.app.Application
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * One shared OkHttpClient, built on the first create call with the application then stored; its
 * WebrellaInterceptor adds the SSO token to the calls that need it.
 */
class WebrellaOkHttpClient {
    companion object {
        lateinit var application: Application

        private val client by lazy {
            OkHttpClient.Builder()
                .addInterceptor(WebrellaInterceptor(application))
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        fun create(application: Application): OkHttpClient {
            this.application = application
            return client
        }
    }
}
