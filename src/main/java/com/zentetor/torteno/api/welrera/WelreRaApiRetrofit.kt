package com.zentetor.torteno.api.welrera

import android.app.Application
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one process-wide Retrofit for the app's content service, built lazily on first use. Its
 * calls take full URLs, so the base URL is only a placeholder.
 */
class WelreRaApiRetrofit {
    companion object {
        lateinit var application: Application

        private val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl("https://localhost/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(WelreRaOkHttpClient.create(application))
                .build()
        }

        fun <T> createApiService(service: Class<T>, application: Application): T {
            this.application = application
            return retrofit.create(service)
        }

        fun getWelreRaRetrofit(application: Application): Retrofit {
            this.application = application
            return retrofit
        }
    }
}
