package com.zentetor.torteno.service

import retrofit2.Retrofit

/**
 * createApiService takes an interface Class and returns an instance of that same type T.
 */
interface RetrofitService {
    /**
     * Get instance of [Retrofit] for [WelreRaProService]
     */
    fun getWelreRaRetrofit(): Retrofit

    /**
     * Get instance of [Retrofit] for [WebrellaService]
     */
    fun getWebrellaRetrofit(): Retrofit

    /**
     * Creates an Api Service instance according to a passed class [apiService]
     *
     * @param apiService Class
     *
     * @return API Service
     */
    fun <T: Any> createApiService(apiService: Class<T>): T
}
