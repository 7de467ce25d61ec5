/*
 * Marker response with no token, no claims and an empty account id.
 */
package com.zentetor.torteno.service.authentication

internal class EmptyMsalResponse : MsalResponse(null, mutableMapOf(), "")
