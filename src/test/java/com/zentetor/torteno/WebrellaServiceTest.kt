package com.zentetor.torteno

import com.zentetor.torteno.service.WebrellaService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    fun loginWithTheDevelopmentTokenThenReadTheLegalAcceptanceWithIt() {
        val webrella = app.getService(WebrellaService::class.java)
        assertFalse(webrella.login().blockingFirst())

        webrella.storeDevelopSsoIdToken("dev-token")
        server.enqueue(MockResponse().setBody("""{"accountToken":"a1","accessToken":"t1"}"""))
        assertTrue(webrella.login().blockingFirst())
        val login = server.takeRequest()
        assertEquals("/api/v1/authentication/login", login.path)
        assertEquals("dev-token", login.getHeader("ssoIdToken"))
        assertEquals("dev-token", webrella.retrieveSSOToken())

        server.enqueue(MockResponse().setBody("""{"acceptedText":true}"""))
        assertTrue(webrella.getLegalAcceptance().blockingFirst().acceptedText)
        val legal = server.takeRequest()
        assertEquals("/api/v1/legal/accepted", legal.path)
        assertEquals("dev-token", legal.getHeader("ssoIdToken"))
        assertNull(legal.getHeader("Webrella"))
    }
}
