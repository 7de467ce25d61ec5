/*
 * Marker response after logout that carries only the logged-out account's id.
 */
package com.zentetor.torteno.service.authentication

internal class LoggedOutMsalResponse(accountId: String) : MsalResponse(null, mutableMapOf(), accountId)
