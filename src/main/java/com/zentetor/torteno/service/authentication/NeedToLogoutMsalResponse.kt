/*
 * Marker response saying a logout is needed; it carries no data.
 */
package com.zentetor.torteno.service.authentication

internal class NeedToLogoutMsalResponse : MsalResponse(null, mutableMapOf(), "")
