package com.zentetor.torteno.service

import com.zentetor.torteno.model.webrella.LegalAcceptanceResponse
import com.zentetor.torteno.model.webrella.LegalAgreementTextResponse
import com.zentetor.torteno.model.webrella.SSODevelopmentResponse200
import com.zentetor.torteno.provider.WebrellaEventListener
import com.zentetor.torteno.service.authentication.MsalResponse
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * WebrellaService contains the interface for communicating with our backend Webrella.
 */
interface WebrellaService {

    // Initialize this service with the event listener
    fun init(webrellaEventListener: WebrellaEventListener)

    /**
     * Per-activity hook, separate from the app-wide teardown in onAppDestroy.
     */
    fun onActivityStop()

    /**
     * App-wide teardown hook, separate from the per-activity onActivityStop.
     */
    fun onAppDestroy()

    // Will return if the logged in user was created at the back end within the same day
    fun isNewUserInLambda(): Boolean

    // Will log in, with error handling for device not connected / throwable
    fun login(): Observable<Boolean>

    // Will retrieve and authenticate against the webrella backend.
    fun loginToWebrella(ssoIdToken: String?): Observable<Boolean>

    // Will store the claims from the given MSAL Response
    fun storeClaimsFromTokenResponse(msalResponse: MsalResponse)

    // Will retrieve the SSO token that webrella uses to authenticate itself
    fun retrieveSSOToken(): String?

    // Will cache the given ssoToken
    fun cacheWebrellaSSOToken(ssoToken: String)

    // Will check if the current user has accepted terms
    fun needToAcceptTerms(): Observable<Boolean>

    // Will retrieve the legal acceptance details for the current user
    fun getLegalAcceptance(): Observable<LegalAcceptanceResponse>

    // Will retrieve the actual terms text to present to the user
    fun getLegalAgreementText(): Observable<LegalAgreementTextResponse>

    // Will approve the legal agreement terms
    fun approveLegalAgreement(legalTextVersion: String): Completable

    // Will retrieve, via webrella backend, a development SSO id token
    fun getDevelopmentSsoIdToken(): Observable<SSODevelopmentResponse200>

    // Will save the token gotten via getDevelopmentSsoIdToken()
    fun storeDevelopSsoIdToken(ssoToken: String)

    /**
     * Reads back what storeDevelopSsoIdToken saved. The result is nullable, so callers must handle
     * the case where nothing was stored.
     */
    fun retrieveDevelopSsoIdToken(): String?
}
