/*
 * Builds a single OkHttpClient per process on the first request and hands that same instance to
 * every later caller, such as WelreRaApiRetrofit.
 */
package com.zentetor.torteno.api.welrera

import android.app.Application
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * One OkHttp client per process for the app's content service.
 */
class WelreRaOkHttpClient {
    companion object {
        lateinit var application: Application

        /**
         * Kotlin's lazy is synchronized by default, so the client is built only once even when
         * create is called from several threads.
         */
        private val lazyClient = lazy {
            OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        fun create(application: Application): OkHttpClient {
            this.application = application
            return lazyClient.value
        }
    }
}
