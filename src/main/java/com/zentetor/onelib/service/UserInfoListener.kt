/*
 * Callback for retrieved user data; error reporting has an empty default.
 */
package com.zentetor.onelib.service

import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace

interface UserInfoListener {
    fun onUserRetrieved(userSpace: UserSpace, userInfo: UserInfo)

    fun onUserRetrieveError(errorMessage: String?) {

    }
}
