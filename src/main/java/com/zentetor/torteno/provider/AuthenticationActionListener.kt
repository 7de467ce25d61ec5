/*
 * Callback that receives a username and password entered manually by the user.
 */
package com.zentetor.torteno.provider

interface AuthenticationActionListener {
    fun usernameAndPasswordManuallyReceived(userName: String, password: String)
}
