/*
 * Chooses how login runs. When a user exists, it logs in silently with retrieved credentials.
 * Otherwise it asks the UI to show the login or sign-up view, which hands typed credentials back
 * through usernameAndPasswordManuallyReceived. Both paths end in loginToGetSSOToken, which calls
 * the Webrella login when the SSO check passes and falls back to the manual view when it fails.
 */
package com.zentetor.torteno.provider

import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.service.AuthenticationService
import com.zentetor.torteno.service.UiService
import com.zentetor.torteno.service.WebrellaService
import javax.inject.Inject

class AuthenticationProvider @Inject constructor(private val uiService: UiService, private val webrellaService: WebrellaService): AuthenticationService, AuthenticationActionListener {

    private val tag = AuthenticationService::class.simpleName

    override fun startLogin() {

        if(doesUserExist())
            silentSSOLogin()
        else
            loginManually()
    }

    @VisibleForTesting
    fun doesUserExist(): Boolean = true

    @VisibleForTesting
    fun silentSSOLogin() = loginToGetSSOToken(retrieveUsernameAndPassword())

    @VisibleForTesting
    fun retrieveUsernameAndPassword(): UserLoginInfo {
        // Placeholder credentials
        return UserLoginInfo("johnDoe", "whoAmI?")
    }

    @VisibleForTesting
    fun loginToGetSSOToken(userLoginInfo: UserLoginInfo) {

        // A failed SSO check routes back to the manual login view, so the user can retry with
        // typed credentials.
        if (loginToSSO(userLoginInfo.username, userLoginInfo.password)) {
            webrellaService.login()
        } else {
            loginManually()
        }
    }

    @VisibleForTesting
    fun loginToSSO(username: String, password: String): Boolean {
        // Placeholder: always reports success
        return true
    }

    @VisibleForTesting
    fun getSSOUniqueToken(): String? {
        return "getMyUniqueToken"
    }

    @VisibleForTesting
    fun loginManually() {
        // Passes itself as the listener, so credentials typed in the view come back through
        // usernameAndPasswordManuallyReceived into loginToGetSSOToken.
        uiService.showLoginOrSignUpView(this)
    }

    override fun usernameAndPasswordManuallyReceived(userName: String, password: String) {
        loginToGetSSOToken(UserLoginInfo(userName, password))
    }


}
