/*
 * Runs WelreRaService's login and legal-terms flow against the local backend held by
 * LocalBackends, reading that backend's accounts to confirm the token reached it. The steps depend
 * on order. Login fails at first. After a development token is stored it succeeds, and only then
 * are the terms read and approved.
 */
package com.zentetor.torteno

import com.zentetor.torteno.service.WebrellaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class WebrellaServiceTest {
    private val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
    private val server = LocalBackends.webrella

    @Test
    fun developmentLoginThenTheLegalTermsAreReadAndAccepted() {
        // The OkHttp client (with its interceptor) is process-wide, as in the app, so one test
        // drives the whole flow.
        val webrella = app.getService(WebrellaService::class.java)
        assertFalse(webrella.login().blockingFirst())
        // An unknown cached token makes the legal-acceptance request fail, which surfaces as an
        // exception from blockingFirst.
        webrella.cacheWebrellaSSOToken("unknown")
        assertTrue(runCatching { webrella.getLegalAcceptance().blockingFirst() }.isFailure)

        // The development token is fetched from the backend and then stored so that login can use
        // it.
        val ssoIdToken = webrella.getDevelopmentSsoIdToken().blockingFirst().idToken
        webrella.storeDevelopSsoIdToken(ssoIdToken)
        assertTrue(webrella.login().blockingFirst())
        assertEquals(ssoIdToken, webrella.retrieveSSOToken())
        // The backend keys its accounts by the token, so finding it shows the login reached the
        // server.
        assertTrue(server.accounts.containsKey(ssoIdToken))

        assertFalse(webrella.getLegalAcceptance().blockingFirst().acceptedText)
        val terms = webrella.getLegalAgreementText().blockingFirst()
        assertEquals("en", terms.language)
        // Approval is made for the version of the fetched text. blockingAwait waits for completion
        // before acceptance is checked again.
        webrella.approveLegalAgreement(terms.version).blockingAwait()
        assertTrue(webrella.getLegalAcceptance().blockingFirst().acceptedText)
    }
}
