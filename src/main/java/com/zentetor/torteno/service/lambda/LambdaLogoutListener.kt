/*
 * Callback registered through LambdaCacheService.addRemoveLambdaLogoutListener to learn when the
 * user logs out.
 */
package com.zentetor.torteno.service.lambda

interface LambdaLogoutListener {

    fun onUserLoggedOut()
}
