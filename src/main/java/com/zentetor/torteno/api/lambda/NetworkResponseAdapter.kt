/*
 * Adapts Retrofit calls so they yield NetworkResponse. responseType tells Retrofit to parse the
 * success body as S, and adapt wraps each call in NetworkResponseCall with the error-body
 * converter.
 */
package com.zentetor.torteno.api.lambda

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

internal class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    override fun responseType(): Type {
        return successType
    }

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> =
        NetworkResponseCall(call, errorBodyConverter)
}
