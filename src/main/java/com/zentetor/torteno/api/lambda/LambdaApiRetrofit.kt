/*
 * Holds one shared Retrofit instance for the lambda service, built lazily on first use. Both entry
 * points store the Application in the companion before reading lazyRetrofit, because the builder
 * passes that field to LambdaOkHttpClient.
 */
package com.zentetor.torteno.api.lambda

import android.app.Application
import com.zentetor.torteno.BuildConfig
import com.zentetor.torteno.service.SharedPreferencesService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton that builds lambda service
 */
class LambdaApiRetrofit {

    companion object {
        /**
         * The base URL is BuildConfig.LambdaBaseUrl when it is non-null. Otherwise PROD selects
         * PROD_BASE_URL and anything else selects DEV_BASE_URL, so a null override in a non-PROD
         * build gives DEV_BASE_URL.
         */
        private val lazyRetrofit = lazy {
            Retrofit
                .Builder()
                .baseUrl(BuildConfig.LambdaBaseUrl ?: if (BuildConfig.PROD) PROD_BASE_URL else DEV_BASE_URL)
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(LambdaOkHttpClient.create(application))
                .build()
        }

        lateinit var application: Application
        lateinit var sharedPreferencesService: SharedPreferencesService

        fun <T> createApiService(
            service: Class<T>,
            application: Application,
            sharedPreferencesService: SharedPreferencesService,
        ): T {
            this.application = application
            this.sharedPreferencesService = sharedPreferencesService
            // Only the first access builds the instance. Later calls with another Application
            // update the field but reuse the existing Retrofit.
            return lazyRetrofit.value.create(service)
        }

        fun getWelreRaRetrofit(application: Application): Retrofit {
            this.application = application
            return lazyRetrofit.value
        }
    }
}

const val DEV_BASE_URL = "https://int-lambda.example"
const val PROD_BASE_URL = "https://lambda.example"
const val ACCOUNT_TYPE = "flirdrive"
const val PROD_ENV = "prod_env"
const val FLIR_ONE = "flir_one"
