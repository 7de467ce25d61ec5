/*
 * Feeds a ready-made MSAL response into LoginCallbackFunction, which hands it to AuthProvider, and
 * checks the outcome against the cloud API server that CloudTestApplication starts. An accepted
 * token must leave the user info and the token in LambdaCacheService, a logged-in
 * LambdaApiProvider and an account on the server. A refused token must leave the user signed out
 * with an alert shown. Both tests first give AuthProvider a showing loading dialog, since both end
 * by checking that it was dismissed.
 */
package com.zentetor.onelib.provider

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.firmware2.LoginCallbackFunction
import com.gojuno.koptional.Some
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.welrera.app.waitFor
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The sign-in service's answer (an MSAL response; the interactive B2C prompt itself can't run
 * here) handed on by AuthProvider to the cloud session on the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CloudTestApplication::class, instrumentedPackages = ["standin.lambda"])
class SignInTest {
    /**
     * Works only with CloudTestApplication configured; its services come from the map built in its
     * onCreate.
     */
    private val app = RuntimeEnvironment.getApplication() as CloudTestApplication
    private val cache = app.getService(LambdaCacheService::class.java)
    private val lambdaApi = app.getService(LambdaApiService::class.java) as LambdaApiProvider
    private val auth = app.getService(AuthService::class.java) as AuthProvider
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    @After
    fun closeDatabase() {
        // Disposes the API client and drops the local database instance so the next test starts
        // with a new one.
        lambdaApi.dispose()
        LocalDBProvider.destroyInstance()
    }

    /**
     * The id token is also the key of the server's account, as the first test shows by looking up
     * "sso-ada".
     */
    private fun answer(idToken: String) = Some(MsalResponse(
        idToken, mapOf("given_name" to "Ada", "family_name" to "Lovelace", "email" to "ada@localhost"), "oid-1"
    ))

    @Test
    fun signInAnswerStartsTheCloudSession() {
        auth.loadingDialog = Dialog(activity).apply { show() }
        var signedIn = false

        // invoke hands back the step as a Completable, but signing in finishes later, so the test
        // waits on the success lambda.
        val step = LoginCallbackFunction(auth, activity, { signedIn = true }, 1).invoke(answer("sso-ada"))

        assertTrue(step is Completable)
        waitFor { signedIn }
        assertEquals(UserInfo("ada@localhost", "Ada", "Lovelace"), cache.loadUserInfo())
        assertEquals("sso-ada", cache.loadMsalToken())
        assertTrue(lambdaApi.isUserLoggedIn())
        assertNotNull(CloudTestApplication.server.accounts["sso-ada"])
        // The dialog is dismissed from the sign-in's thread, through the main looper.
        ShadowLooper.idleMainLooper()
        assertFalse(auth.loadingDialog.isShowing)
    }

    @Test
    fun refusedTokenEndsSignedOutWithTheRetryDialog() {
        auth.loadingDialog = Dialog(activity).apply { show() }
        var signedIn = false

        // The stand-in refuses an empty token.
        LoginCallbackFunction(auth, activity, { signedIn = true }, 1).invoke(answer(""))

        // A failed sign-in ends with an AlertDialog as the latest dialog; waiting on it marks the
        // end of the failure path.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertFalse(signedIn)
        assertFalse(lambdaApi.isUserLoggedIn())
        assertFalse(auth.loadingDialog.isShowing)
    }
}
