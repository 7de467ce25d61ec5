/*
 * Builds the single OkHttpClient used by the lambda Retrofit instance, created lazily on the first
 * create call. Every request passes through LambdaInterceptor first. TokenAuthenticator is set as
 * OkHttp's authenticator, which OkHttp invokes on 401 responses.
 */
package com.zentetor.torteno.api.lambda

import android.app.Application
import com.zentetor.torteno.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class LambdaOkHttpClient {
    companion object {
        private val lazyClient = lazy {
            lateinit var okHttpClient: OkHttpClient
            if (BuildConfig.DEBUG) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // Debug builds add body-level logging after LambdaInterceptor, so the logged
                // request already includes the headers that interceptor added. The read timeout
                // here is 10 s, against 15 s in release builds.
                okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(LambdaInterceptor(application))
                    .addInterceptor(loggingInterceptor)
                    .authenticator(TokenAuthenticator(application))
                    .connectTimeout(10, TimeUnit.SECONDS) // Connection timeout
                    .readTimeout(10, TimeUnit.SECONDS)    // Read timeout
                    .writeTimeout(30, TimeUnit.SECONDS)   // Write timeout
                    .build()
            } else {
                okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(LambdaInterceptor(application))
                    .authenticator(TokenAuthenticator(application))
                    .connectTimeout(10, TimeUnit.SECONDS) // Connection timeout
                    .readTimeout(15, TimeUnit.SECONDS)    // Read timeout
                    .writeTimeout(30, TimeUnit.SECONDS)   // Write timeout
                    .build()
            }

            okHttpClient
        }

        lateinit var application: Application

        fun create(application: Application): OkHttpClient {
            // This field must be set before lazyClient is first read, because the builder passes
            // it to both the interceptor and the authenticator. Later calls do not rebuild the
            // client.
            this.application = application
            return lazyClient.value
        }
    }
}
