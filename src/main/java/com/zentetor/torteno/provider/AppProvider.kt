/*
 * Implements AppService by logging the request and then delegating the start of login to the
 * injected AuthenticationService.
 */
package com.zentetor.torteno.provider

import android.util.Log
import com.zentetor.torteno.service.AppService
import com.zentetor.torteno.service.AuthenticationService
import javax.inject.Inject

class AppProvider @Inject constructor(
    private val authenticationService: AuthenticationService
): AppService {

    private val tag = AppProvider::class.simpleName

    override fun startAuthenticationLoginService() {
        Log.d(tag, "AppProvider:startAuthenticationLoginService()")
        authenticationService.startLogin()
    }
}
