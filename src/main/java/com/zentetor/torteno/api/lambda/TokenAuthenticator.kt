/*
 * Acts as an OkHttp authenticator for 401 replies. It refreshes the B2C session, exchanges the new
 * ID token at the lambda token endpoint, and retries the request with new Authorization and
 * X-Account-ID headers. The refreshing flag lets one thread own the refresh, while other threads
 * resend their request unchanged. retryCount is shared by both paths; once it passes
 * RETRIES_BEFORE_LOGOUT the user is logged out and authentication stops. Returning null tells
 * OkHttp to give up and hand back the 401 response.
 */
package com.zentetor.torteno.api.lambda

import android.app.Application
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.lambda.LoginRequestModel
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * With a limit of 3, the fourth attempt in a row without a successful exchange takes the logout
 * path.
 */
const val RETRIES_BEFORE_LOGOUT = 3

class TokenAuthenticator(val application: Application) : Authenticator {
    /**
     * Only a successful exchange or the logout path resets this, so failed refreshes and other
     * threads' resends keep adding up.
     */
    private val retryCount = AtomicInteger(0)
    /**
     * Each return from the refresh branch clears this flag again.
     */
    private val refreshing = AtomicBoolean(false)

    @Throws(InterruptedException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // A refresh runs when none is in progress, or when the failed request is the token
        // endpoint itself. The check also claims the refresh, so two requests cannot both start
        // one; no lock is held, since the token request may fail and come back here on another
        // thread while this one waits for it.
        if (!refreshing.getAndSet(true) || response.request.url.toString().contains("/api/account/oauth2/token")) {
            val sharedPreferencesService = (application as DI).getService(SharedPreferencesService::class.java)
            val lambdaApi =
                LambdaApiRetrofit.createApiService(LambdaApiInterface::class.java, application, sharedPreferencesService)
            val cacheService = (application as DI).getService(LambdaCacheService::class.java)
            val b2cService = (application as DI).getService(B2CService::class.java)

            // Example: the count reaches 4, which is more than 3. The code logs out of the cache
            // and B2C if B2C is initialized, resets both fields and returns null.
            return if (retryCount.incrementAndGet() > RETRIES_BEFORE_LOGOUT) {
                if (b2cService.isInitialized()) {
                    cacheService.logout()
                    b2cService.logout(true).subscribe()
                }
                retryCount.set(0)
                refreshing.set(false)
                null
            } else {
                // The flag stays held through the whole refresh, also when entry came through the
                // token-endpoint condition.
                refreshing.set(true)
                // runBlocking and blockingSingle hold the OkHttp thread until refresh and exchange
                // finish, because authenticate must return its request synchronously.
                runBlocking {
                    var msalResponse = b2cService.refresh().blockingSingle().toNullable()
                    // A missing refresh result or a missing idToken ends the attempt with null and
                    // leaves retryCount raised.
                    if (msalResponse == null) {
                        refreshing.set(false)
                        null
                    } else {
                        val msalToken = msalResponse.idToken
                        if (msalToken == null) {
                            refreshing.set(false)
                            null
                        } else {
                            val requestModel = LoginRequestModel(msalToken, "flirdrive", "flir_one")
                            val lambdaResponse = lambdaApi.tokenExchange(requestModel)
                            when (lambdaResponse) {
                                is NetworkResponse.Success -> {
                                    refreshing.set(false)
                                    retryCount.set(0)
                                    // The login response is cached before the retried request is
                                    // built; the body is cast to LoginResponse for both steps.
                                    cacheService.saveLambdaLoginResponse(lambdaResponse.body as LoginResponse)
                                    // header() replaces any earlier Authorization and X-Account-ID
                                    // values instead of adding duplicates.
                                    response.request.newBuilder()
                                        .header(
                                            "Authorization",
                                            "Bearer ${(lambdaResponse.body as LoginResponse).user.accessToken}"
                                        )
                                        .header(
                                            "X-Account-ID",
                                            (lambdaResponse.body as LoginResponse).account.accountToken
                                        )
                                        .build()
                                }
                                else -> {
                                    refreshing.set(false)
                                    null
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Another thread owns the refresh, so this request is resent with its old headers.
            // Each resend still counts, and past the limit it returns null without logging out.
            return if (retryCount.incrementAndGet() > RETRIES_BEFORE_LOGOUT) {
                null
            } else response.request
        }
    }
}
