/*
 * Runs the Webrella login and legal-agreement flow on top of a Retrofit API. Login reads a
 * development SSO ID token from shared preferences and asks the API to create an account if
 * needed. On success it keeps the token in memory, where the interceptor reads it for
 * authenticated requests. Each network method shows the UI busy state as soon as it is called,
 * before anything subscribes, and hides it when the returned stream completes or errors.
 */
package com.zentetor.torteno.provider

import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.api.webrella.WebrellaApiInterface
import com.zentetor.torteno.helper.BusySpinner
import com.zentetor.torteno.model.webrella.LegalAcceptanceResponse
import com.zentetor.torteno.model.webrella.LegalAgreementTextResponse
import com.zentetor.torteno.model.webrella.SSODevelopmentResponse200
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.UiService
import com.zentetor.torteno.service.WebrellaService
import com.zentetor.torteno.service.authentication.MsalResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class WebrellaProvider @Inject constructor(
    private val errorService: ErrorService,
    private val uiService: UiService,
    private val retrofitService: RetrofitService,
    private val sharedPreferencesService: SharedPreferencesService
) : WebrellaService, WebrellaActionListener, BusySpinner {

    private val TAG = WebrellaProvider::class.simpleName

    /**
     * Set only through init; because it is lateinit, reading it before init throws.
     */
    lateinit var eventListener: WebrellaEventListener

    /**
     * Cleared in onActivityStop, which keeps the container usable, and disposed in onAppDestroy,
     * after which anything added to it is disposed at once.
     */
    private val disposables = CompositeDisposable()

    private val webrellaApi: WebrellaApiInterface =
        retrofitService.createApiService(WebrellaApiInterface::class.java)

    /**
     * Held in memory only: set by cacheWebrellaSSOToken after a successful login, read by
     * retrieveSSOToken, and lost whenever this provider is recreated.
     */
    private var ssoToken: String? = null

    @get:VisibleForTesting
    val loginErrorMessage: String
        get() = "Could not login to webrella!"

    override fun init(webrellaEventListener: WebrellaEventListener) {
        eventListener = webrellaEventListener
    }

    /**
     * Uses the token stored in shared preferences; with none stored, it emits false without
     * showing busy state or calling the network.
     */
    override fun login(): Observable<Boolean> {
        val ssoIdToken = retrieveDevelopSsoIdToken()
        return if (ssoIdToken != null) {
            loginToWebrella(ssoIdToken)
        } else {
            Observable.just(false)
        }
    }

    /**
     * This service method will log into webrella with the SSO ID Token.
     *
     * @param ssoIdToken The SSO ID Token string
     * @return Emits a {@code boolean} indicating whether the user logged in. In the event of an
     * unknown error, no item is emitted
     */
    @VisibleForTesting
    override fun loginToWebrella(ssoIdToken: String?): Observable<Boolean> {
        showBusyState()
        // The busy state is already shown at this point, so the null or empty path must hide it
        // again before emitting false.
        return if (ssoIdToken.isNullOrEmpty()) {
            hideBusyState()
            Observable.just(false)
        } else {
            webrellaApi.createLambdaAccountIfNeeded(ssoIdToken)
            .flatMap {
                cacheWebrellaSSOToken(ssoIdToken)
                Observable.just(true)
            }
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
        }
    }

    override fun needToAcceptTerms(): Observable<Boolean> {
        showBusyState()
        // Every acceptance response maps to false, so this emits one false per response and
        // nothing at all if the API emits no items.
        return webrellaApi.getLegalAgreementAcceptance()
            .flatMapSingle { Single.just(false) }
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
    }

    override fun approveLegalAgreement(legalTextVersion: String): Completable {
        showBusyState()
        return webrellaApi.acceptLegalTextVersion(legalTextVersion)
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
    }

    override fun getLegalAcceptance(): Observable<LegalAcceptanceResponse> {
        showBusyState()
        return webrellaApi.getLegalAgreementAcceptance()
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
    }

    override fun getLegalAgreementText(): Observable<LegalAgreementTextResponse> {
        showBusyState()
        return webrellaApi.getLegalAgreementText()
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
    }

    override fun isNewUserInLambda(): Boolean {
        return false
    }

    override fun retrieveDevelopSsoIdToken(): String? {
        // The same constant is passed for both name arguments, matching storeDevelopSsoIdToken, so
        // a value written there is read back here.
        return sharedPreferencesService.getString(
            WEBRELLA_DEVELOPMENT_SSOID_CACHE_GROUP_KEY,
            WEBRELLA_DEVELOPMENT_SSOID_CACHE_GROUP_KEY
        )
    }

    override fun storeDevelopSsoIdToken(ssoToken: String) {
        sharedPreferencesService.putString(
            WEBRELLA_DEVELOPMENT_SSOID_CACHE_GROUP_KEY,
            ssoToken,
            WEBRELLA_DEVELOPMENT_SSOID_CACHE_GROUP_KEY
        )
    }

    override fun retrieveSSOToken(): String? {
        return ssoToken
    }

    override fun cacheWebrellaSSOToken(ssoToken: String) {
        this.ssoToken = ssoToken
    }

    override fun storeClaimsFromTokenResponse(msalResponse: MsalResponse) {
    }

    override fun onActivityStop() {
        disposables.clear()
    }

    override fun onAppDestroy() {
        disposables.dispose()
    }

    override fun showBusyState() {
        uiService.showBusyState()
    }

    override fun hideBusyState() {
        uiService.hideBusyState()
    }

    override fun userAcceptedAgreement() {
        uiService.showLibraryView(true)
    }

    /**
     * The fetched testing token is not stored here; login only sees it after it is passed to
     * storeDevelopSsoIdToken.
     */
    override fun getDevelopmentSsoIdToken(): Observable<SSODevelopmentResponse200> {
        showBusyState()
        return webrellaApi.getSSOTokenForTesting()
            .doOnComplete { hideBusyState() }
            .doOnError { hideBusyState() }
    }
}
