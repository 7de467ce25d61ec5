/*
 * Cache contract for the Lambda session. The login response, user space, user info and MSAL token
 * are each one nullable slot, while the folder id is stored per user email. Logout listeners are
 * registered here.
 */
package com.zentetor.torteno.service.lambda

import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace

interface LambdaCacheService {

    fun saveLambdaLoginResponse(loginResponse: LoginResponse?)

    fun loadLambdaLoginResponse(): LoginResponse?

    fun saveWelreRaFolderIdForUser(userEmail: String?, folderId: String?)

    /**
     * Keyed by userEmail, matching saveWelreRaFolderIdForUser.
     */
    fun loadWelreRaFolderIdForUser(userEmail: String?): String?

    fun saveUserSpace(userSpace: UserSpace?)

    fun loadUserSpace(): UserSpace?

    fun saveUserInfo(userInfo: UserInfo?)

    fun loadUserInfo(): UserInfo?

    fun saveMsalToken(msalToken: String?)

    fun loadMsalToken(): String?

    fun logout()

    /**
     * One method both adds and removes: add true registers the listener, and false removes it.
     */
    fun addRemoveLambdaLogoutListener(lambdaLogoutListener: LambdaLogoutListener, add: Boolean)
}
