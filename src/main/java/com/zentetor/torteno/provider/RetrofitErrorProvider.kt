/*
 * Converts a failed Retrofit response's error body into the requested class, using the Retrofit
 * instance's own converter for that class, looked up with no annotations. It returns null when
 * there is no error body or when the lookup or the conversion throws.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.RetrofitErrorService
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitErrorProvider : RetrofitErrorService {
    override fun <T, K> parseRetrofitApiError(
        responseInput: Response<T>,
        responseOutputType: Class<K>,
        retrofit: Retrofit
    ): K? {

        val errorBody = responseInput.errorBody() ?: return null
        return try {
            val converter: Converter<ResponseBody, K> = retrofit
                .responseBodyConverter(
                    responseOutputType,
                    arrayOfNulls<Annotation>(0)
                )
            converter.convert(responseInput.errorBody()!!)
        } catch (e: Exception) {
            null
        }
    }
}
