/*
 * Wraps the MSAL multiple-account client behind MsalService and turns each callback-based MSAL
 * operation into an RxJava Observable. init loads the MsalConfig, then createClientApplication
 * builds the client asynchronously, and ClientApplicationCreatedListener stores it in
 * clientApplication. getLoginAccount, logout and the token flows throw through
 * requireClientApplication until the client exists. The token flows return None while msalConfig
 * is null. Interactive token requests go through acquireToken and createAcquireTokenParameters,
 * whose callback maps MSAL results and error messages onto MsalResponse values. The nested
 * callback classes do the same mapping for silent tokens, account loading and client creation.
 */
package com.zentetor.torteno.provider.authentication

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import app.auth2.AuthInteraction
import app.auth2.MsalAccountSubscriber
import app.auth2.MsalTokenSubscriber
import common.AccountsDeleter
import com.zentetor.torteno.service.authentication.EmptyMsalResponse
import com.zentetor.torteno.service.authentication.ExpiredMsalResponse
import com.zentetor.torteno.service.authentication.LoggedOutMsalResponse
import com.zentetor.torteno.service.authentication.MsalConfigService
import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.torteno.service.authentication.MsalService
import com.zentetor.torteno.service.authentication.RedirectMsalResponse
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class MsalProvider @Inject constructor(
    val context: Context,
    private val msalConfigService: MsalConfigService
) : MsalService {
    /**
     * Log tag that the nested callback classes also use through their provider reference.
     */
    val tag = MsalProvider::class.simpleName

    /**
     * Held weakly so the provider does not keep a finished activity alive.
     * createAcquireTokenParameters reads it when it builds an interactive request, and by then it
     * may be cleared or null.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Stays null until ClientApplicationCreatedListener.onCreated runs, which only happens after
     * the Observable from createClientApplication is subscribed. isInitialized and
     * requireClientApplication both read it.
     */
    var clientApplication: IMultipleAccountPublicClientApplication? = null
    /**
     * Set by init. While it is null, refresh, editProfile, loginOrSignUp, resetPassword and
     * promptLogin return a single None instead of calling MSAL, and findLoginAccount matches no
     * account.
     */
    var msalConfig: MsalConfig? = null

    /**
     * The config is loaded synchronously here, but the client is built only when the returned
     * Observable is subscribed. Callers must subscribe and wait for true before using the methods
     * that call requireClientApplication.
     */
    override fun init(activity: Activity, @RawRes configResourceId: Int): Observable<Boolean> {
        activityRef = WeakReference(activity)

        // Validation errors are ignored
        val errorListener: ValidationErrorListener = object : ValidationErrorListener {
            override fun onValidationError(validationErrors: List<ValidationError>) {
            }
        }

        msalConfig = msalConfigService.getMsalConfig(configResourceId, errorListener)

        return createClientApplication(configResourceId)
    }

    override val isInitialized: Boolean
        get() = clientApplication != null

    override fun clearCurrentActivity() {
        activityRef?.clear()
        activityRef = null
    }

    override fun setCurrentActivity(activity: AppCompatActivity) {
        clearCurrentActivity()
        activityRef = WeakReference<Activity>(activity)
    }

    /**
     * Guard for methods that call MSAL directly; it throws instead of letting them act on a
     * missing client.
     */
    fun requireClientApplication() {
        if (clientApplication == null) {
            throw RuntimeException("Missing ClientApplication instance. Did you wait for call and wait for init to finish?")
        }
    }

    /**
     * Cold Observable: each subscription asks MSAL to build a new client from the raw config
     * resource. The listener emits true for a non-null client, or false otherwise, and then
     * completes. If the create call fails synchronously, the failure is passed on as onError.
     */
    override fun createClientApplication(@RawRes configResourceId: Int): Observable<Boolean> {
        return Observable.create { emitter ->
            try {
                PublicClientApplication.createMultipleAccountPublicClientApplication(context, configResourceId, ClientApplicationCreatedListener(this, emitter))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    override fun getLoginAccount(): Observable<Optional<IAccount>> {
        requireClientApplication()

        // No subscribeOn is applied here, unlike loginAccountExists and getAllAccounts, so the
        // work runs on the subscriber's thread.
        return Observable.create(MsalAccountSubscriber(this, 0)) as Observable<Optional<IAccount>>
    }

    override fun loginAccountExists(): Observable<Boolean> {
        return (Observable.create(MsalAccountSubscriber(this, 3)) as Observable<Boolean>).subscribeOn(Schedulers.newThread())
    }

    override fun shouldAttemptSilentLogin(): Observable<Boolean> {
        return loginAccountExists()
    }

    /**
     * Builds an interactive request whose callback drives the given emitter. Each callback path
     * emits at most one item and then completes, or signals an error instead.
     */
    fun createAcquireTokenParameters(
        requestScopes: List<String>,
        authorityUrl: String,
        emitter: ObservableEmitter<Optional<MsalResponse>>,
        interaction: AuthInteraction,
        accountToMatch: IAccount?
    ): AcquireTokenParameters {
        val paramBuilder = AcquireTokenParameters.Builder()

        val parameters = paramBuilder
            .startAuthorizationFromActivity(activityRef?.get())
            .withScopes(requestScopes)
            .fromAuthority(authorityUrl)
            .withCallback(object : AuthenticationCallback {
                override fun onCancel() {
                    // A cancel is reported as an empty Optional, not as an error.
                    emitter.onNext(None)
                    emitter.onComplete()
                }

                override fun onError(exception: MsalException?) {
                    Log.e(tag, "createAcquireTokenParameters failed. $exception")

                    val exceptionMessage = exception!!.message!!
                    // Errors are matched by the code text in the message. One code is treated like
                    // a cancel; the other becomes a RedirectMsalResponse with "reset-password".
                    // Every other error reaches the subscriber as a RuntimeException carrying the
                    // MSAL message.
                    if (exceptionMessage.contains("AADB2C90091")) {
                        emitter.onNext(None)
                        emitter.onComplete()
                    } else if (exceptionMessage.contains("AADB2C90118")) {
                        emitter.onNext(RedirectMsalResponse("reset-password").toOptional())
                        emitter.onComplete()
                    } else {
                        emitter.onError(RuntimeException(exception.message))
                    }
                }

                override fun onSuccess(authenticationResult: IAuthenticationResult) {
                    // On interactive success the response carries the account's ID token, its
                    // claims and the oid claim obtained through getAccountId.
                    emitter.onNext(
                        MsalResponse(
                            authenticationResult.account.idToken,
                            authenticationResult.account.claims!!,
                            getAccountId(authenticationResult.account)
                        ).toOptional()
                    )
                    emitter.onComplete()
                }
            }).apply {
                // With no account, only the LOGIN interaction forces the login prompt. With an
                // account, the request is bound to that account and no prompt is set. For example,
                // promptLogin's PASSWORD_RESET passes NONE and null, so neither option is applied.
                if (accountToMatch == null) {
                    if (interaction == AuthInteraction.LOGIN) {
                        withPrompt(Prompt.LOGIN)
                    }
                } else {
                    forAccount(accountToMatch)
                }
            }.build()

        return parameters
    }

    override fun deleteAccounts(accounts: List<IAccount>): Observable<Boolean> {
        return Observable.create(
            AccountsDeleter(
                22,
                this,
                accounts
            )
        ).subscribeOn(Schedulers.newThread())
    }

    override fun getAllAccounts(): Observable<Optional<List<IAccount>>> {
        return (Observable.create(MsalAccountSubscriber(this, 1)) as Observable<Optional<List<IAccount>>>)
            .subscribeOn(Schedulers.newThread())
    }

    override fun logout(): Observable<Boolean> {
        requireClientApplication()

        return (Observable.create(MsalAccountSubscriber(this, 4)) as Observable<Boolean>).subscribeOn(Schedulers.newThread())
    }

    override fun refresh(account: IAccount): Observable<Optional<MsalResponse>> {
        // With no loaded config this returns before the client check, so this case never reaches
        // requireClientApplication.
        if (msalConfig == null) {
            return Observable.just(None)
        }

        requireClientApplication()

        // Subscribes on a new thread and delivers results on the IO scheduler. The other token
        // flows do not switch threads for delivery.
        val observable = (Observable.create(
            MsalTokenSubscriber(
                this,
                account,
                1
            )
        ) as Observable<Optional<MsalResponse>>).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io())

        return observable
    }

    override fun editProfile(account: IAccount): Observable<Optional<MsalResponse>> {
        if (msalConfig == null) {
            return Observable.just(None)
        }

        requireClientApplication()

        return (Observable.create(
            MsalTokenSubscriber(
                this,
                account,
                0
            )
        ) as Observable<Optional<MsalResponse>>).subscribeOn(Schedulers.newThread())
    }

    override fun loginOrSignUp(): Observable<Optional<MsalResponse>> {
        if (msalConfig == null) {
            return Observable.just(None)
        }

        requireClientApplication()

        return (Observable.create(MsalAccountSubscriber(this, 5)) as Observable<Optional<MsalResponse>>)
            .subscribeOn(Schedulers.newThread())
    }

    override fun resetPassword(): Observable<Optional<MsalResponse>> {
        if (msalConfig == null) {
            return Observable.just(None)
        }

        requireClientApplication()

        return (Observable.create(MsalAccountSubscriber(this, 2)) as Observable<Optional<MsalResponse>>).subscribeOn(Schedulers.newThread())
    }

    /**
     * The B2C user flow of each flow type: the login flow forces the login prompt, editing the
     * profile and the UI refresh run for the login account, and CANCEL_FLOW ends a flow without a
     * prompt.
     */
    override fun promptLogin(loginFlowType: LoginFlowType, scopes: List<String>): Observable<Optional<MsalResponse>> {
        // Both guards run before a flow is chosen. Even CANCEL_FLOW therefore returns None when
        // the config is missing and throws when the client is missing.
        val config = msalConfig ?: return Observable.just(None)
        requireClientApplication()

        return when (loginFlowType) {
            LoginFlowType.LOGIN -> acquireToken(scopes, config.loginOrSignUpAuthority, AuthInteraction.LOGIN, null)
            LoginFlowType.PASSWORD_RESET -> acquireToken(scopes, config.resetPasswordAuthority, AuthInteraction.NONE, null)
            // If no login account is found, the Optional is empty and toNullable yields null. The
            // request then goes out with no account and no forced prompt.
            LoginFlowType.EDIT_PROFILE -> getLoginAccount().flatMap {
                acquireToken(scopes, config.editProfileAuthority, AuthInteraction.NONE, it.toNullable())
            }
            LoginFlowType.UI_REFRESH -> getLoginAccount().flatMap {
                acquireToken(scopes, config.loginOrSignUpAuthority, AuthInteraction.NONE, it.toNullable())
            }
            LoginFlowType.CANCEL_FLOW -> Observable.just(EmptyMsalResponse().toOptional())
        }
    }

    private fun acquireToken(
        scopes: List<String>,
        authorityUrl: String,
        interaction: AuthInteraction,
        account: IAccount?
    ): Observable<Optional<MsalResponse>> {
        // Nothing is emitted in this lambda itself; results arrive later through the
        // AuthenticationCallback built by createAcquireTokenParameters.
        return Observable.create<Optional<MsalResponse>> { emitter ->
            clientApplication?.acquireToken(createAcquireTokenParameters(scopes, authorityUrl, emitter, interaction, account))
        }.subscribeOn(Schedulers.newThread())
    }

    override fun signOutRequest(scopes: List<String>): Observable<Optional<MsalResponse>> {
        // A successful logout maps to a LoggedOutMsalResponse with an empty id, and false maps to
        // None.
        return logout().map { loggedOut ->
            if (loggedOut) LoggedOutMsalResponse("").toOptional() else None
        }
    }

    override fun silentLogoff(account: IAccount?): Observable<Optional<MsalResponse>> {
        // Without an account or a client, returns None at once instead of failing.
        if (account == null || clientApplication == null) {
            return Observable.just(None)
        }
        return Observable.fromCallable<Optional<MsalResponse>> {
            // removeAccount is synchronous, which is why it runs in fromCallable on a new thread.
            // The response carries the removed account's oid.
            if (clientApplication!!.removeAccount(account)) LoggedOutMsalResponse(getAccountId(account)).toOptional() else None
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * True only if a login account exists and its refresh yields a response with a non-null
     * idToken. defaultIfEmpty turns a refresh that completes without emitting into false.
     */
    override fun attemptSilentLogin(): Observable<Boolean> {
        return getLoginAccount().flatMap { optional ->
            val account = optional.toNullable() ?: return@flatMap Observable.just(false)
            refresh(account).map { it.toNullable()?.idToken != null }.defaultIfEmpty(false)
        }
    }

    /**
     * A CIAM policy is one whose name (the "tfp" claim, else "acr") contains "ciam".
     */
    override fun hasAddressTypeCiamPolicy(account: IAccount): Observable<Boolean> {
        // The tfp claim takes precedence, and the ACR_CLAIM value is used only when tfp is absent.
        // Example: a tfp of "B2C_1A_CIAM_SignIn" lowercases to contain "ciam" and gives true. With
        // neither claim the policy is null and the result is false.
        val policy = (account.claims?.get("tfp") ?: account.claims?.get(ACR_CLAIM))?.toString()
        return Observable.just(policy?.lowercase(Locale.ROOT)?.contains("ciam") == true)
    }

    override fun levelOfAssuranceFromACR(acr: String): Int? {
        // Takes the first "loa" followed by an optional '_' or '-' and then digits, ignoring case.
        // "urn:LoA_2" gives 2, "loa-10" gives 10, and a string without such a run gives null. A
        // digit run too long for Int makes toInt throw.
        return Regex("loa[_-]?(\\d+)", RegexOption.IGNORE_CASE).find(acr)?.groupValues?.get(1)?.toInt()
    }

    override fun organizationEntitlementsFromRaw(raw: String?): MutableSet<Organization>? {
        // Null, empty or whitespace-only input means no entitlements.
        if (raw.isNullOrBlank()) {
            return null
        }
        return try {
            // Expects a JSON array of Organization objects. The set drops entries that are equal
            // under Organization's equals, and a JSON null literal yields null.
            Gson().fromJson(raw, Array<Organization>::class.java)?.toMutableSet()
        } catch (e: JsonSyntaxException) {
            Log.e(tag, "Storage entitlements are not readable. $e")
            null
        }
    }

    /**
     * Picks the first account whose acr claim equals the configured login authority name in
     * lowercase. The claim itself is not lowercased: with "B2C_1_SignIn" configured, an acr of
     * "b2c_1_signin" matches but "B2C_1_SignIn" does not. Accounts without a string acr are
     * skipped. With no config or a null list, nothing matches.
     */
    fun findLoginAccount(accounts: List<IAccount>?): IAccount? {
        if (accounts == null) {
            return null
        }

        return accounts.firstOrNull {
            // Login account has "acr" claim
            val claims = it.claims!!

            val acr = claims["acr"] as? String ?: return@firstOrNull false
            return@firstOrNull acr == msalConfig?.loginAuthorityName?.lowercase(Locale.ROOT)
        }
    }

    /**
     * Requires the oid claim to be a String; an account without it makes the cast throw.
     */
    private fun getAccountId(account: IAccount): String {
        return account.claims?.get("oid") as String
    }

    /**
     * Checks the message text for the SSO_GRANT_EXPIRED code.
     */
    private fun hasGrantExpired(exception: MsalException): Boolean {
        return exception.message != null && exception.message!!.contains(SSO_GRANT_EXPIRED)
    }

    /** Sign In Callbacks/Listeners */
    class SilentTokenCallback(
        val provider: MsalProvider,
        private val emitter: ObservableEmitter<Optional<MsalResponse>>
    ) : AuthenticationCallback {

        /**
         * Silent success carries the access token rather than the ID token, together with the
         * claims and the oid-based account id.
         */
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            Log.d(provider.tag, "Silent login successful. ${authenticationResult.account.id}")
            Log.d(
                provider.tag,
                "Received account ${authenticationResult.account.id} issued ${authenticationResult.account.claims?.get("iat")} which expire ${authenticationResult.account.claims?.get("exp")}"
            )

            emitter.onNext(
                MsalResponse(
                    authenticationResult.accessToken,
                    authenticationResult.account.claims!!,
                    provider.getAccountId(authenticationResult.account)
                ).toOptional()
            )
            emitter.onComplete()
        }

        override fun onError(exception: MsalException?) {
            Log.d(provider.tag, "Silent login failed. ${exception?.message}")

            // Only the grant-expiry code produces an item. Any other error completes the stream
            // empty, so subscribers see neither a value nor an error.
            if (exception != null && provider.hasGrantExpired(exception)) {
                Log.d(provider.tag, "Grant has expired. Can't refresh anymore.")

                emitter.onNext(ExpiredMsalResponse().toOptional())
            }

            emitter.onComplete()
        }

        override fun onCancel() {
            // A cancel emits an empty Optional, unlike the empty completion used for ordinary
            // errors.
            emitter.onNext(None)
            emitter.onComplete()
        }
    }

    class LoginAccountsCallback(
        private val provider: MsalProvider,
        private val emitter: ObservableEmitter<Optional<IAccount>>
    ) : IPublicClientApplication.LoadAccountsCallback {

        /**
         * No accounts and no matching login account both end as None, because findLoginAccount
         * returns null in the second case.
         */
        override fun onTaskCompleted(result: List<IAccount>?) {
            if (result == null || result.isEmpty()) {
                emitter.onNext(None)
            } else {
                emitter.onNext(provider.findLoginAccount(result).toOptional())
            }
            emitter.onComplete()
        }

        override fun onError(exception: MsalException?) {
            // Errors surface as a RuntimeException, with a fixed message when MSAL gives none.
            emitter.onError(RuntimeException(exception?.message ?: "getAccounts failed"))
        }
    }

    class ClientApplicationCreatedListener(
        private val provider: MsalProvider,
        private val emitter: ObservableEmitter<Boolean>
    ) : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {

        override fun onCreated(application: IMultipleAccountPublicClientApplication?) {
            // Storing the client here is what makes isInitialized true and lets
            // requireClientApplication pass. A null application still emits false and completes
            // rather than signalling an error.
            provider.clientApplication = application
            emitter.onNext(application != null)
            emitter.onComplete()
        }

        override fun onError(exception: MsalException?) {
            emitter.onError(RuntimeException(exception!!.message))
        }
    }
}
