/*
 * Header name under which the interceptor sends the cached SSO token.
 */
package com.zentetor.torteno.provider

const val HEADER_KEY_SSO_TOKEN = "ssoIdToken"
