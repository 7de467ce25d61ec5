package com.zentetor.torteno.provider

import android.app.Application
import com.zentetor.torteno.api.welrera.WelreRaApiInterface
import com.zentetor.torteno.api.welrera.WelreRaApiRetrofit
import com.zentetor.torteno.api.lambda.LambdaApiInterface
import com.zentetor.torteno.api.lambda.LambdaApiRetrofit
import com.zentetor.torteno.api.webrella.WebrellaApiInterface
import com.zentetor.torteno.api.webrella.WebrellaApiRetrofit
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.SharedPreferencesService
import retrofit2.Retrofit

/**
 * Provider containing convenience functions for building and using Retrofit
 */
class RetrofitProvider(
    val application: Application,
    val sharedPreferencesService: SharedPreferencesService
) : RetrofitService {

    override fun getWelreRaRetrofit(): Retrofit = WelreRaApiRetrofit.getWelreRaRetrofit(application)

    override fun getWebrellaRetrofit(): Retrofit = WebrellaApiRetrofit.getWebrellaRetrofit(application)

    /**
     * Creates a Webrella, FLIR One, or Lambda API service depending on the api service interface passed in.
     * @param apiService The interface to the api service that should be created and have a query made to
     */
    override fun <T : Any> createApiService(apiService: Class<T>): T {
        // Dispatches on the interface's canonical name. Any other interface falls back to the
        // Webrella Retrofit. Only the Lambda service gets sharedPreferencesService.
        return when (apiService.canonicalName) {
            WebrellaApiInterface::class.java.canonicalName -> WebrellaApiRetrofit.createApiService(apiService, application)
            WelreRaApiInterface::class.java.canonicalName -> WelreRaApiRetrofit.createApiService(apiService, application)
            LambdaApiInterface::class.java.canonicalName -> LambdaApiRetrofit.createApiService(apiService, application, sharedPreferencesService)
            else -> WebrellaApiRetrofit.createApiService(apiService, application)
        }
    }
}
