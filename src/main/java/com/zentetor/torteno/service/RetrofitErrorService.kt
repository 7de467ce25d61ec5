package com.zentetor.torteno.service

import retrofit2.Response
import retrofit2.Retrofit

/**
 * Returns null instead of throwing when the error body cannot be parsed into responseOutputType.
 */
interface RetrofitErrorService {

    /**
     * Parse [Response] for API error
     *
     * @param responseInput Response from Retrofit API
     * @param responseOutputType Type any Class<>
     * @param retrofit Retrofit
     *
     * @return Any return type of the responseOutputType or null if unable to parse
     */
    fun <T, K> parseRetrofitApiError(responseInput: Response<T>, responseOutputType: Class<K>, retrofit: Retrofit): K?
}
