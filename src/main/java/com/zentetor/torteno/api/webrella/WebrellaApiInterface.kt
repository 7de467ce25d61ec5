/*
 * Declares the Webrella endpoints for Retrofit, each returning an RxJava 2 Observable or
 * Completable. Calls marked with NEED_SSO_TOKEN carry a "Webrella: needAuthentication" header,
 * which WebrellaInterceptor hands to WebrellaInterceptorService.
 */
package com.zentetor.torteno.api.webrella

import com.zentetor.torteno.model.webrella.AuthenticationResponse200
import com.zentetor.torteno.model.webrella.LegalAcceptanceResponse
import com.zentetor.torteno.model.webrella.LegalAgreementTextResponse
import com.zentetor.torteno.model.webrella.SSODevelopmentResponse200
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

const val HEADER_KEY_WEBRELLA = "Webrella"
const val HEADER_VALUE_WEBRELLA = "needAuthentication"
const val NEED_SSO_TOKEN = "$HEADER_KEY_WEBRELLA: $HEADER_VALUE_WEBRELLA"
const val TEXT_LANGUAGE = "en"

interface WebrellaApiInterface {
    @GET("/api/v1/development/sso")
    fun getSSOTokenForTesting(): Observable<SSODevelopmentResponse200>

    /**
     * The SSO token is passed directly in the ssoIdToken header, so no marker is needed.
     */
    @GET("/api/v1/authentication/login")
    fun createLambdaAccountIfNeeded(
        @Header("ssoIdToken") ssoIdToken: String
    ): Observable<AuthenticationResponse200>

    /**
     * Kotlin callers that omit the argument get "en".
     */
    @GET("/api/v1/legal/text")
    @Headers(NEED_SSO_TOKEN)
    fun getLegalAgreementText(
        @Query("language") language: String = TEXT_LANGUAGE
    ): Observable<LegalAgreementTextResponse>

    /**
     * As a Completable, only success or error is reported and no reply body is read.
     */
    @PUT("/api/v1/legal/accepted")
    @Headers(NEED_SSO_TOKEN)
    fun acceptLegalTextVersion(
        @Query("legalTextVersion") legalTextVersion: String
    ): Completable

    @GET("/api/v1/legal/accepted")
    @Headers(NEED_SSO_TOKEN)
    fun getLegalAgreementAcceptance(
    ): Observable<LegalAcceptanceResponse>
}
