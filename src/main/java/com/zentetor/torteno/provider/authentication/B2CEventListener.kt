/*
 * Callback that receives B2CEvent notices from the authentication provider.
 */
package com.zentetor.torteno.provider.authentication

interface B2CEventListener {
    fun onB2CEvent(event: B2CEvent)
}
