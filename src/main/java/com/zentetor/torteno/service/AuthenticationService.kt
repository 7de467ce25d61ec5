/*
 * Declares a single operation that starts the login flow.
 */
package com.zentetor.torteno.service

interface AuthenticationService {
    fun startLogin()
}
