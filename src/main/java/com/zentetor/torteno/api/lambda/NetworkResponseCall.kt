/*
 * Wraps a Retrofit Call so that every asynchronous outcome reaches callback.onResponse as a
 * successful Response holding a NetworkResponse, so callers never need onFailure. Transport
 * failures become NetworkError or UnknownError. 2xx replies with a body become Success. Other
 * replies become ApiError when errorConverter can read the error body, else UnknownError. Cancel,
 * state and request queries go straight to the delegate.
 */
package com.zentetor.torteno.api.lambda

import android.util.Log
import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

private const val TAG = "NetworkResponseCall"

class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    internal val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {
    /**
     * The delegate is cloned so the copy can be enqueued again, and errorConverter is shared.
     */
    override fun clone(): NetworkResponseCall<S, E> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun cancel() = delegate.cancel()

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        return delegate.enqueue(object : Callback<S> {
            override fun onFailure(call: Call<S>, throwable: Throwable) {
                // Only an IOException counts as a network error; any other throwable becomes
                // UnknownError.
                val networkResponse = when (throwable) {
                    is IOException -> NetworkResponse.NetworkError(throwable)
                    else -> NetworkResponse.UnknownError(throwable)
                }
                val errorMessage =  "${throwable.message}"
                Log.d(TAG, "$call $errorMessage")
                // The wrapper, not the inner call, is passed back, so the caller sees the Call it
                // enqueued.
                return callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
            }

            override fun onResponse(call: Call<S>, response: Response<S>) {
                val body = response.body()
                val code = response.code()
                val error = response.errorBody()
                val successResult = "$body"
                Log.d(TAG, "$call $successResult")

                // A 2xx reply with no body, such as a 204, ends as UnknownError("Body is null"),
                // not Success.
                if (response.isSuccessful) {
                    if (body != null) {
                        return callback.onResponse(
                            this@NetworkResponseCall,
                            Response.success(NetworkResponse.Success(body))
                        )
                    } else {
                        return callback.onResponse(
                            this@NetworkResponseCall,
                            Response.success(NetworkResponse.UnknownError(Throwable("Body is null")))
                        )
                    }
                }

                var errorBody: E? = null

                // A length of 0 skips conversion, but -1 (length unknown) still tries it.
                if (error != null && error.contentLength() != 0L) {
                    // A body the converter cannot parse gives null, so the call ends in
                    // UnknownError instead of throwing.
                    errorBody = try {
                        errorConverter.convert(error)
                    } catch (ex: Exception) {
                        null
                    }
                }

                // A parsed error body becomes ApiError with the HTTP code, for example 404;
                // otherwise the same "Body is null" UnknownError is sent.
                errorBody?.let {
                    return callback.onResponse(
                        this@NetworkResponseCall,
                        Response.success(
                            NetworkResponse.ApiError(errorBody, code)
                        )
                    )
                } ?: callback.onResponse(
                    this@NetworkResponseCall,
                    Response.success(NetworkResponse.UnknownError(Throwable("Body is null")))
                )
            }

        })
    }

    /**
     * Only enqueue runs requests; synchronous use is refused.
     */
    override fun execute(): Response<NetworkResponse<S, E>> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")

    override fun isExecuted() = delegate.isExecuted

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout {
        TODO("Not yet implemented")
    }
}
