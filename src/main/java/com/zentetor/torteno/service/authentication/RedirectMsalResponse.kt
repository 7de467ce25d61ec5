/*
 * Marker response whose accountId field carries the redirect target.
 */
package com.zentetor.torteno.service.authentication

internal class RedirectMsalResponse(target: String) : MsalResponse(null, mutableMapOf(), target)
