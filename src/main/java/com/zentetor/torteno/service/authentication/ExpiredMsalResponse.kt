/*
 * Marker response for expiry; it has no token, no claims and no account id.
 */
package com.zentetor.torteno.service.authentication

internal class ExpiredMsalResponse : MsalResponse(null, mutableMapOf(), "")
