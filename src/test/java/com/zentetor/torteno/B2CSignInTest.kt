/*
 * Builds a real B2CProvider from the app's config, error, cache and scheduler services, but with a
 * scripted MsalService. Its promptLogin records each flow type and returns whatever promptResult
 * holds at that moment. init() sets up an activity, registers a listener that collects B2CEvents
 * and requires b2c.init to emit true. One test answers the prompt with a response and checks that
 * the provider returns it and stores its token and claims in the cache under the account's id.
 * Another feeds an empty answer and three errors and checks the event each one raises, in order.
 * The last test skips init and expects refresh and edit-profile to answer None without prompting.
 */
package com.zentetor.torteno

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.microsoft.identity.client.IAccount
import com.zentetor.torteno.helper.BusySpinner
import com.zentetor.torteno.provider.authentication.B2CEvent
import com.zentetor.torteno.provider.authentication.B2CEventListener
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.torteno.provider.authentication.LoginFlowType
import com.zentetor.torteno.provider.authentication.Organization
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.torteno.service.authentication.B2CCacheService
import com.zentetor.torteno.service.authentication.MsalConfigService
import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.torteno.service.authentication.MsalService
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The B2C sign-in rules with MSAL's client replaced by a scripted one: it answers each prompt
 * with the next result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class B2CSignInTest {
    private val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
    /**
     * A fixed account whose oid claim is "o1"; the cache lookups later use "o1" as the key.
     */
    private val account = object : IAccount {
        override fun getId() = "o1-b2c_1_signupsignin"
        override fun getAuthority() = "https://localhost/"
        override fun getIdToken() = "id-1"
        override fun getClaims(): Map<String, *> = mapOf("oid" to "o1", "acr" to "b2c_1_signupsignin")
        override fun getUsername() = "user"
        override fun getTenantId() = "t"
    }
    private val prompts = mutableListOf<LoginFlowType>()
    /**
     * Starts as None; the field is read each time promptLogin runs, so changing it between calls
     * changes the answer to the next prompt.
     */
    private var promptResult: Observable<Optional<MsalResponse>> = Observable.just(None)

    /**
     * Apart from promptLogin, every member gives a fixed answer: already initialized, a single
     * account, silent login reported as unavailable, and logout and delete succeeding.
     */
    private val msal = object : MsalService {
        override val isInitialized = true
        override fun setCurrentActivity(activity: AppCompatActivity) {}
        override fun clearCurrentActivity() {}
        override fun getAllAccounts(): Observable<Optional<List<IAccount>>> = Observable.just(listOf(account).toOptional())
        override fun deleteAccounts(accounts: List<IAccount>) = Observable.just(true)
        override fun init(activity: Activity, fileRes: Int) = Observable.just(true)
        override fun createClientApplication(fileRes: Int) = Observable.just(true)
        override fun loginAccountExists() = Observable.just(true)
        override fun getLoginAccount(): Observable<Optional<IAccount>> = Observable.just(account.toOptional())
        // loginOrSignUp, editProfile and resetPassword all go through promptLogin with their own
        // flow type and no scopes, so prompts shows which flow the provider used.
        override fun loginOrSignUp(): Observable<Optional<MsalResponse>> = promptLogin(LoginFlowType.LOGIN, emptyList())
        override fun shouldAttemptSilentLogin() = Observable.just(false)
        override fun editProfile(account: IAccount) = promptLogin(LoginFlowType.EDIT_PROFILE, emptyList())
        override fun resetPassword() = promptLogin(LoginFlowType.PASSWORD_RESET, emptyList())
        override fun logout() = Observable.just(true)
        override fun refresh(account: IAccount): Observable<Optional<MsalResponse>> = Observable.just(None)
        override fun promptLogin(loginFlowType: LoginFlowType, scopes: List<String>): Observable<Optional<MsalResponse>> {
            prompts.add(loginFlowType)
            return promptResult
        }
        override fun signOutRequest(scopes: List<String>): Observable<Optional<MsalResponse>> = Observable.just(None)
        override fun silentLogoff(account: IAccount?): Observable<Optional<MsalResponse>> = Observable.just(None)
        override fun attemptSilentLogin() = Observable.just(false)
        override fun hasAddressTypeCiamPolicy(account: IAccount) = Observable.just(false)
        // No assurance level and no organizations are derived, so nothing in these tests depends
        // on them.
        override fun levelOfAssuranceFromACR(acr: String): Int? = null
        override fun organizationEntitlementsFromRaw(raw: String?): MutableSet<Organization>? = null
    }

    private val events = mutableListOf<B2CEvent>()
    /**
     * This is the app's real cache, so the test reads back exactly what the provider stored.
     */
    private val cache = app.getService(B2CCacheService::class.java)
    private val b2c = B2CProvider(
        app.getService(MsalConfigService::class.java), msal, cache,
        app.getService(ErrorService::class.java), app.getService(SchedulerService::class.java)
    )

    private fun init() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val listener = object : B2CEventListener {
            override fun onB2CEvent(event: B2CEvent) {
                events.add(event)
            }
        }
        // blockingFirst waits for init's first emission; the raw msal_config_dev resource is the
        // config, and the spinner object keeps the interface's default members.
        assertTrue(b2c.init(activity, object : BusySpinner {}, listener, R.raw.msal_config_dev).blockingFirst())
    }

    @Test
    fun signInKeepsTheSsoTokenAndClaimsOfTheAccount() {
        init()
        // The response carries id token "id-2", one claim and the account id "o1", which matches
        // the fake account's oid.
        promptResult = Observable.just(MsalResponse("id-2", mapOf("name" to "User"), "o1").toOptional())

        // toNullable()!! fails the test if the provider emits None instead of the response.
        val response = b2c.loginOrSignUp().blockingFirst().toNullable()!!

        // Exactly one prompt, of the LOGIN flow type, must have been made.
        assertEquals(listOf(LoginFlowType.LOGIN), prompts)
        assertEquals("id-2", response.idToken)
        // Both the token and the claims are stored under "o1", the id taken from the response.
        assertEquals("id-2", cache.retrieveSsoIdTokenForAccount("o1"))
        assertEquals(mapOf("name" to "User"), cache.retrieveClaimsForAccount("o1"))
    }

    @Test
    fun cancelledAndFailedPromptsAreReportedAsEvents() {
        init()
        // The sign-in page left without an answer: the sign-in's loading dialog waits for this event.
        promptResult = Observable.just(None)
        b2c.loginOrSignUp().blockingFirst()
        // runCatching swallows whatever blockingFirst rethrows; this test judges the outcome only
        // by the events recorded.
        promptResult = Observable.error(RuntimeException("AADB2C90091: the user has cancelled"))
        runCatching { b2c.loginOrSignUp().blockingFirst() }
        promptResult = Observable.error(RuntimeException("AADB2C90118: forgot password"))
        runCatching { b2c.loginOrSignUp().blockingFirst() }
        promptResult = Observable.error(RuntimeException("network down"))
        runCatching { b2c.loginOrSignUp().blockingFirst() }

        // The four inputs map in order: None to LOGIN_SIGNUP_CANCELLED, the first coded message to
        // USER_ACTION_ABORTED, the second to USER_FORGOT_PASSWORD, and the uncoded message to
        // UNEXPECTED_B2C_FAILURE; so the choice depends on the message text.
        assertEquals(
            listOf(B2CEvent.LOGIN_SIGNUP_CANCELLED, B2CEvent.USER_ACTION_ABORTED, B2CEvent.USER_FORGOT_PASSWORD, B2CEvent.UNEXPECTED_B2C_FAILURE),
            events
        )
    }

    @Test
    fun withoutAConfigNothingIsPrompted() {
        // init is never called here, so the provider has no config; refresh and editProfile must
        // emit None straight away.
        assertEquals(None, b2c.refresh().blockingFirst())
        assertEquals(None, b2c.editProfile().blockingFirst())
        assertTrue(prompts.isEmpty())
    }
}
