package com.zentetor.torteno.service

/**
 * Returns nothing, so any login result must reach callers some other way.
 */
interface AppService {

    /**
     * Start the Authentication App for Login
     */
    fun startAuthenticationLoginService()
}
