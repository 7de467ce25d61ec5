/*
 * Points the app's RetrofitService at LocalBackends.lambda, a MockWebServer, and calls the Lambda
 * API with a signed-in cache. With an MSAL token and a login response saved, a files-navigation
 * call must come back as NetworkResponse.Success and send the access token and account id as
 * headers. A 404 with a JSON error body must come back as NetworkResponse.ApiError carrying the
 * status code and the parsed LambdaErrorResponse. runBlocking gives the API calls a coroutine to
 * run in.
 */
package com.zentetor.torteno

import com.zentetor.torteno.api.lambda.LambdaApiInterface
import com.zentetor.torteno.api.lambda.NetworkResponse
import com.zentetor.torteno.model.lambda.Account
import com.zentetor.torteno.model.lambda.LambdaErrorResponse
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.User
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class LambdaApiClientTest {
    private val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
    private val server = LocalBackends.lambda

    @Test
    fun signedInCallsCarryTheTokensAndWrapSuccessAndApiErrors() = runBlocking {
        val cache = app.getService(LambdaCacheService::class.java)
        cache.saveMsalToken("msal-token")
        // The login response holds the token type "Bearer", the access token "access-1" and the
        // account id "account-1"; the headers checked below are built from these.
        cache.saveLambdaLoginResponse(
            LoginResponse(
                User("access-1", "Bearer", 0, "user@example.com", "u1"),
                Account("a1", "flirdrive", "free", "account-1", arrayListOf(), "2024-01-01")
            )
        )
        // The API client is created after the cache is filled, so its first request already has
        // credentials to send.
        val lambda = app.getService(RetrofitService::class.java).createApiService(LambdaApiInterface::class.java)

        // Responses must be queued before the call; MockWebServer answers requests in the order
        // they were queued.
        server.enqueue(MockResponse().setBody("""{"fileId":"root","childCount":0,"sharedLinkExists":false,"files":[]}"""))
        val folder = lambda.getFilesNavigation()
        assertEquals("root", (folder as NetworkResponse.Success).body.fileId)
        // takeRequest returns the request the client actually sent, so its headers can be checked.
        val request = server.takeRequest()
        // The header is the type, a space, then the token: "Bearer" plus "access-1".
        assertEquals("Bearer access-1", request.getHeader("Authorization"))
        assertEquals("account-1", request.getHeader("X-Account-ID"))

        server.enqueue(
            MockResponse().setResponseCode(404)
                .setBody("""{"errorCodes":[{"code":7,"codename":"NoSuchJob","description":"gone"}],"reason":"r","origin":"o","requestId":"q"}""")
        )
        val job = lambda.trackJob("j1")
        // The cast fails with ClassCastException if the 404 came back as any other kind of
        // NetworkResponse.
        val error = (job as NetworkResponse.ApiError<LambdaErrorResponse>)
        assertEquals(404, error.code)
        // The test expects the parsed body, with its code 7 entry, to count as unrecoverable.
        assertTrue(error.body.isUnrecoverableError())
    }
}
