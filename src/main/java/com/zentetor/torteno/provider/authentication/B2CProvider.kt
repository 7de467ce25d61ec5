/*
 * Drives login, profile edit, password reset, refresh and sign-out through an MSAL-based service,
 * and exposes each result as an RxJava observable of an optional response. init must run first: it
 * stores the activity, busy spinner and event listener and loads the config, which several flows
 * later read with !!. Flow errors are matched on message text to B2CEvent values for the listener
 * and are also passed to errorService. The spinner is hidden on completion or error. Logins store
 * the id token and claims in the cache service, logout flushes that cache, and
 * getLoggedInB2CAccount builds a B2CAccount from the account's claims.
 */
package com.zentetor.torteno.provider.authentication

import android.app.Activity
import android.util.Log
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.helper.BusySpinner
import com.zentetor.torteno.model.B2CAccount
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.torteno.service.authentication.B2CCacheService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.authentication.MsalConfigService
import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.torteno.service.authentication.MsalService
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.microsoft.identity.client.IAccount
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Claim whose space-separated values give assurance levels in getLoggedInB2CAccount.
 */
const val ACR_CLAIM = "acr"
/**
 * Substring looked for in error messages to raise USER_FORGOT_PASSWORD; the next constant raises
 * USER_ACTION_ABORTED.
 */
const val SSO_USER_FORGOT_PASSWORD = "AADB2C90118"
const val SSO_CANCEL_RECEIVED = "AADB2C90091"

class B2CProvider @Inject constructor(
    private val msalConfigService: MsalConfigService,
    private val msalService: MsalService,
    private val b2CCacheService: B2CCacheService,
    private val errorService: ErrorService,
    private val schedulerService: SchedulerService
) : B2CService {

    companion object {
        /**
         * Returns a listener that shows each event as a toast on the given activity.
         */
        fun getDefaultMessageHandler(activity: Activity): B2CEventListener {
            return DefaultB2CEventListener(activity)
        }

        private fun extractOid(account: IAccount) = account.claims?.get("oid") as String

        /**
         * Copies the claims into a new map, then drops each listed key, leaving the input
         * unchanged; absent keys are ignored. For example, {oid: 1, name: a} with keys [oid] gives
         * {name: a}.
         */
        private fun copyWithoutKeys(keys: List<String>, claims: Map<String, Any?>): MutableMap<String, Any?> {
            val copy = mutableMapOf<String, Any?>()

            claims.forEach { item ->
                copy[item.key]  = item.value
            }

            keys.forEach { copy.remove(it) }

            return copy
        }
    }

    // Log tag
    private val logTag = B2CProvider::class.simpleName

    // MSAL Configuration for B2C.
    private var msalConfig: MsalConfig? = null

    // List of keys to remove.
    private val reservedClaimNames = listOf("exp", "oid", "iat", "at_hash", "sub", "iss", "aud", "nbf", "auth_time", "tfp",
            "ver")

    // Event listener to hand down notices and alerts for the provider.
    private var eventListener: B2CEventListener? = null
    /**
     * Held weakly so the provider does not keep a finished activity alive; clearCurrentActivity
     * empties it.
     */
    private var activityReference: WeakReference<Activity>? = null
    /**
     * Set by init; flows call it with ?. so spinner calls are skipped until then.
     */
    var busySpinner: BusySpinner? = null

    /**
     * Stores the activity, spinner and listener before loading the config, so the validation
     * callback and later flows can use them. msalConfig is assigned either way, so a failed load
     * leaves it null and the flows that check it emit None. With no config this hides the spinner
     * and emits false. Otherwise it returns msalService.init's observable, which hides the spinner
     * on completion or error and reports errors to errorService.
     */
    override fun init(activity: Activity, busySpinner: BusySpinner, b2CEventListener: B2CEventListener, @RawRes fileRes: Int): Observable<Boolean> {
        activityReference = WeakReference(activity)
        this.busySpinner = busySpinner
        eventListener = b2CEventListener

        return msalConfigService.getMsalConfig(fileRes, object : ValidationErrorListener {
            override fun onValidationError(validationErrors: List<ValidationError>) {
                for (error in validationErrors) {
                    Log.e(logTag, "Msal Config Validation Error. $error")
                }
                b2CEventListener.onB2CEvent(B2CEvent.MSAL_CONFIG_VALIDATION_ERRORS)
            }
        }).let { config ->
            msalConfig = config

            if (config != null) {
                msalService.init(activity, fileRes)
                    .doOnComplete {
                        busySpinner.hideBusyState()
                    }
                    .doOnError {
                        errorService.b2cError(it)
                        busySpinner.hideBusyState()
                    }
            }
            else {
                busySpinner.hideBusyState()
                Observable.just(false)
            }
        }
    }

    /**
     * Clears the weak reference before dropping it, then lets msalService drop its own activity.
     */
    override fun clearCurrentActivity() {
        activityReference?.clear()
        activityReference = null
        msalService.clearCurrentActivity()
    }

    /**
     * Emits None without prompting when init left no config.
     */
    override fun editProfile(): Observable<Optional<MsalResponse>> {
        return msalConfig.toOptional().let { optional ->
            if (optional is None) {
                return Observable.just(None)
            }

            busySpinner?.showBusyState()

            var loginAccount: IAccount? = null

            // Reads the current account first so its claims can be compared with the edited
            // result.
            return msalService.getLoginAccount()
                .flatMap {
                    loginAccount = it.toNullable()
                    msalService.promptLogin(LoginFlowType.EDIT_PROFILE, msalConfig!!.getScopes())
                }
                .flatMap { optional ->
                    var msalResponse: MsalResponse? = null
                    // Keeps the response only when its claims equal the earlier account's claims
                    // with reservedClaimNames removed. With no earlier account or claims, the
                    // response is always kept. A mismatch or a missing response emits None.
                    optional.toNullable()?.let {
                        var acceptable = true
                        loginAccount?.claims?.toOptional()?.toNullable()?.let { map ->
                            acceptable = it.claims.equals(copyWithoutKeys(reservedClaimNames, map))
                        }
                        if (acceptable) {
                            msalResponse = it
                        }
                    }

                    msalResponse.toOptional().let { msalResultOptional ->
                            return@flatMap when (msalResultOptional) {
                            is Some -> Observable.just(msalResultOptional)
                            else -> Observable.just(None)
                        }
                    }
                }
                .doOnComplete {
                    busySpinner?.hideBusyState()
                }
                .doOnError {
                    // Checks the message for the cancel code first, then for forgot-password; any
                    // other error, or a null message, counts as an unexpected failure.
                    when {
                        it.message?.contains(SSO_CANCEL_RECEIVED) == true -> {
                            eventListener?.onB2CEvent(B2CEvent.USER_ACTION_ABORTED)
                        }
                        it.message?.contains(SSO_USER_FORGOT_PASSWORD) == true -> {
                            eventListener?.onB2CEvent(B2CEvent.USER_FORGOT_PASSWORD)
                        }
                        else -> {
                            eventListener?.onB2CEvent(B2CEvent.UNEXPECTED_B2C_FAILURE)
                        }
                    }
                    errorService.b2cError(it)
                    busySpinner?.hideBusyState()
                }
        }
    }

    /**
     * Emits the logged-in account's claims; with no account, or a null claims map, it emits None.
     */
    override fun getCurrentClaims(): Observable<Optional<Map<String, Any?>>> =
        loadLoginAccount().flatMap {
            it.toNullable()?.let { iAccount ->
                return@flatMap Observable.just(iAccount.claims.toOptional())
            }
            return@flatMap Observable.just(None)
        }

    /**
     * Emits None when no account is logged in. Otherwise it waits for the CIAM policy check and
     * fills the assurance fields from one of two claim sources, depending on that check.
     */
    override fun getLoggedInB2CAccount(): Observable<Optional<B2CAccount>> {
        return loadLoginAccount().flatMap { optional ->
            optional.toNullable()?.let { iAccount ->

                return@flatMap msalService.hasAddressTypeCiamPolicy(iAccount).flatMap { hasCiamPolicy: Boolean ->

                    var enhancedLevelOfAssurance: Int? = null
                    var enhancedCredentialsVerified: Boolean? = null
                    var idLevelOfAssurance: Int? = null
                    var idCredentialsVerified: Boolean? = null

                    // Enhanced claims are read only when the policy check passed and
                    // assertionScheme is EnhancedAuthentication. If the policy passed with any
                    // other scheme, every level and verified field stays null.
                    val useEnhancedClaims =
                        (hasCiamPolicy && iAccount.claims?.get("assertionScheme") == "EnhancedAuthentication")
                    if (useEnhancedClaims) {
                        enhancedLevelOfAssurance = iAccount.claims?.get("enhancedLevelOfAssurance")?.toString()?.toInt()
                        enhancedCredentialsVerified = iAccount.claims?.get("enhancedCredentialsVerified")?.toString()?.toBoolean()
                    } else if (!hasCiamPolicy) {
                        // Without the policy, each space-separated acr value goes through
                        // levelOfAssuranceFromACR. targetPolicies stays null when the claim is
                        // missing or empty.
                        var targetPolicies: ArrayList<Int?>? = null
                        iAccount.claims?.let { map ->
                            if (map[ACR_CLAIM]?.toString().isNullOrEmpty().not()) {
                                targetPolicies = arrayListOf()
                                val raw = map[ACR_CLAIM]?.toString()
                                raw?.split(" ".toRegex())?.toTypedArray()?.let {
                                    for (rawClaim in it) {
                                        targetPolicies?.add(msalService.levelOfAssuranceFromACR(rawClaim))
                                    }
                                }
                            }
                        }
                        // One value fills idLevelOfAssurance. Two or more put the first in
                        // enhancedLevelOfAssurance and the second in idLevelOfAssurance, and the
                        // rest are ignored. For example, acr "a b c" gives enhanced = level(a) and
                        // id = level(b).
                        targetPolicies?.let {
                            if (it.size == 1) {
                                idLevelOfAssurance = it[0]
                            } else if (it.size > 1) {
                                enhancedLevelOfAssurance = it[0]
                                idLevelOfAssurance = it[1]
                            }
                        }
                    }

                    var primaryOrganization: Organization? = null
                    var auxOrganizations:MutableSet<Organization>? = null
                    // Parses the entitlements claim into organizations and moves the one whose id
                    // matches PRIMARY_ORGANIZATION_ID into primaryOrganization, removing it from
                    // the set. auxOrganizations then holds only the others; both stay null when
                    // the claim is empty.
                    iAccount.claims?.let { map ->
                        if (map[STORAGE_ENTITLEMENTS]?.toString().isNullOrEmpty()) {
                            return@let
                        }

                        val organizationEntitlementsRaw = map[STORAGE_ENTITLEMENTS]?.toString()
                        auxOrganizations = msalService.organizationEntitlementsFromRaw(organizationEntitlementsRaw)
                        primaryOrganization = auxOrganizations?.find { it.organizationId.toString() == PRIMARY_ORGANIZATION_ID }
                        primaryOrganization?.let { auxOrganizations?.remove(it) }
                    }

                    B2CAccount(
                        hasCiamPolicy,
                        useEnhancedClaims,
                        enhancedLevelOfAssurance,
                        enhancedCredentialsVerified,
                        idLevelOfAssurance,
                        idCredentialsVerified,
                        primaryOrganization,
                        auxOrganizations
                    ).toOptional().let {
                        return@flatMap Observable.just(it)
                    }
                }
            }

            return@flatMap Observable.just(None)
        }
    }

    override fun isInitialized(): Boolean {
        return msalService.isInitialized
    }

    /**
     * Prompts the LOGIN flow, then caches the id token (when present) and the claims under the
     * response's account id before emitting the response unchanged.
     */
    override fun loginOrSignUp(): Observable<Optional<MsalResponse>> {

        return msalService.loginAccountExists().flatMap { accountExists ->

            if (accountExists) {
                // An existing account and a new user both get the LOGIN flow. The call
                // throws if init did not load a config.
                msalService.promptLogin(LoginFlowType.LOGIN, msalConfig!!.getScopes())
            } else {
                msalService.promptLogin(LoginFlowType.LOGIN, msalConfig!!.getScopes())
            }
        }
            .flatMap { optional ->

                val msalResponse = optional.toNullable()

                if (msalResponse != null) {
                    msalResponse.idToken?.let { b2CCacheService.storeSsoIdTokenForAccount(msalResponse.accountId, it) }
                    b2CCacheService.storeClaimsForAccount(msalResponse.accountId, msalResponse.claims)
                } else {
                    // No response: the user backed out of the sign-in page.
                    eventListener?.onB2CEvent(B2CEvent.LOGIN_SIGNUP_CANCELLED)
                }

                return@flatMap Observable.just(optional)
            }
            .doOnComplete {
                busySpinner?.hideBusyState()
            }
            .doOnError {
                when {
                    it.message?.contains(SSO_CANCEL_RECEIVED) == true -> {
                        eventListener?.onB2CEvent(B2CEvent.USER_ACTION_ABORTED)
                    }
                    it.message?.contains(SSO_USER_FORGOT_PASSWORD) == true -> {
                        eventListener?.onB2CEvent(B2CEvent.USER_FORGOT_PASSWORD)
                    }
                    else -> {
                        eventListener?.onB2CEvent(B2CEvent.UNEXPECTED_B2C_FAILURE)
                    }
                }
                errorService.b2cError(it)
                busySpinner?.hideBusyState()
            }
    }

    /**
     * Reads the account on the io scheduler and, when one exists, flushes the cache before picking
     * a sign-out path.
     */
    override fun logout(silent: Boolean): Observable<Optional<MsalResponse>> {
        return msalService.getLoginAccount()
            .observeOn(Schedulers.io())
            .flatMap { iAccount ->
                val account = iAccount.toNullable()
                var acceptable = true

                account?.let {
                    b2CCacheService.flushCache()

                    // Only accounts in the UI group with a policy id get the sign-out prompt.
                    val accountClaims = it.claims?.toOptional()?.toNullable()

                    accountClaims?.let {
                        // Converts the groups value to text and looks for "b2c-group-app"
                        // case-sensitively; the policy id key must also be present.
                        acceptable = it.containsKey("groups") &&
                                it["groups"].toString().contains("b2c-group-app", false) &&
                                it.containsKey("x-ms-cpim-policyid")
                    }
                }

                // silent always uses silentLogoff. Otherwise, an account whose claims fail the
                // group or policy check is logged off silently. signOutRequest runs when the check
                // passes, and also when there is no account or no claims, since acceptable starts
                // true.
                when (silent) {
                    // onErrorReturnItem turns a failed logoff into None, so this path emits None
                    // instead of an error.
                    true -> msalService.silentLogoff(account).onErrorReturnItem(None)
                    else -> {
                        if (acceptable) {
                            // A sign-out response leads on to the CANCEL_FLOW prompt; None is
                            // passed through as is.
                            msalService.signOutRequest(msalConfig!!.getScopes()).onErrorReturnItem(None).flatMap { logoffResponse ->

                                return@flatMap when (logoffResponse is Some<MsalResponse> || logoffResponse.toNullable() != null) {
                                    true -> msalService.promptLogin(LoginFlowType.CANCEL_FLOW, msalConfig!!.getScopes())
                                    else -> Observable.just(logoffResponse)
                                }
                            }
                        } else {
                            msalService.silentLogoff(account).onErrorReturnItem(None)
                        }
                    }
                }
            }
    }

    /**
     * Emits None without a config. With an account, the UI_REFRESH prompt runs only when the
     * account passes the checks; otherwise silentLogoff runs and None is emitted whatever it
     * returns.
     */
    override fun refresh(): Observable<Optional<MsalResponse>> {
        // Validate config exists.
        msalConfig.toOptional().let { optionalConfig ->
            when (optionalConfig) {
                is None -> return Observable.just(None)
                else -> {
                    return loadLoginAccount().observeOn(Schedulers.io()).flatMap { optional ->
                        var account: IAccount? = null
                        optional.toNullable().let { establishedAccount ->

                            establishedAccount?.let {
                                account = it

                                return@flatMap msalService.hasAddressTypeCiamPolicy(it).flatMap { hasFitPolicy ->

                                    var acceptable = hasFitPolicy

                                    // Only accounts in the UI group with the UI sign-in policy get the UI refresh prompt.
                                    val accountClaims = it.claims
                                    accountClaims?.let {
                                        // acceptable starts as the policy result, but it is
                                        // overwritten whenever claims exist, so then only the
                                        // groups and tfp checks decide. tfp must equal the
                                        // config's UI sign-in policy.
                                        acceptable = accountClaims?.get("groups").toString().contains("b2c-group-app") &&
                                                accountClaims["tfp"].toString().equals(msalConfig!!.getUISigninPolicy())
                                    }

                                    when (acceptable) {
                                        true -> msalService.promptLogin(LoginFlowType.UI_REFRESH, msalConfig!!.getScopes())
                                        else -> msalService.silentLogoff(it).observeOn(Schedulers.io()).flatMap {
                                            return@flatMap Observable.just(None)
                                        }
                                    }
                                }
                            }

                            // Reached only when no account was loaded, so silentLogoff gets null
                            // here.
                            return@flatMap msalService.silentLogoff(account)
                                .observeOn(
                                    Schedulers.io()
                                ).flatMap { _ -> Observable.just(None) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the spinner and prompts PASSWORD_RESET only when a login account exists, else emits
     * None. Errors here only hide the spinner; they are not sent to the listener or errorService.
     */
    override fun resetPassword(): Observable<Optional<MsalResponse>> {
        busySpinner?.showBusyState()

        return msalService.loginAccountExists().flatMap { accountExists ->

            when (accountExists) {
                true -> msalService.promptLogin(LoginFlowType.PASSWORD_RESET, msalConfig!!.getScopes())
                else -> Observable.just(None)
            }
        }
            .doOnComplete {
                busySpinner?.hideBusyState()
            }
            .doOnError {
                busySpinner?.hideBusyState()
            }
    }

    /**
     * Clears the old activity first, so msalService drops it before it receives the new one.
     */
    override fun setCurrentActivity(activity: AppCompatActivity) {
        clearCurrentActivity()
        activityReference = WeakReference(activity)
        msalService.setCurrentActivity(activity)
    }

    /**
     * Tries silent login only when msalService says it should, else emits false. The chain
     * subscribes on the scheduler service's io scheduler.
     */
    override fun shouldTryRefresh(): Observable<Boolean> {
        return msalService.shouldAttemptSilentLogin().flatMap { shouldAttempt ->

            return@flatMap when (shouldAttempt) {
                true -> msalService.attemptSilentLogin()
                else -> Observable.just(false)
            }
        }
            .doOnComplete {
                busySpinner?.hideBusyState()
            }
            .doOnError {
                when {
                    it.message?.contains(SSO_CANCEL_RECEIVED) == true -> {
                        eventListener?.onB2CEvent(B2CEvent.USER_ACTION_ABORTED)
                    }
                    it.message?.contains(SSO_USER_FORGOT_PASSWORD) == true -> {
                        eventListener?.onB2CEvent(B2CEvent.USER_FORGOT_PASSWORD)
                    }
                    else -> {
                        eventListener?.onB2CEvent(B2CEvent.UNEXPECTED_B2C_FAILURE)
                    }
                }
                errorService.b2cError(it)
                busySpinner?.hideBusyState()
            }
            .subscribeOn(schedulerService.getIOScheduler())
    }

    /**
     * Shared by getCurrentClaims, getLoggedInB2CAccount and refresh. Any error while reading the
     * account is reported as UNEXPECTED_B2C_FAILURE and to errorService.
     */
    private fun loadLoginAccount(): Observable<Optional<IAccount>> {
        return msalService.getLoginAccount()
            .doOnComplete {
                busySpinner?.hideBusyState()
            }
            .doOnError {
                eventListener?.onB2CEvent(B2CEvent.UNEXPECTED_B2C_FAILURE)
                errorService.b2cError(it)
                busySpinner?.hideBusyState()
            }
    }
}
