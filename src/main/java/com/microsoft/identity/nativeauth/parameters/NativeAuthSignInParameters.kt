package com.microsoft.identity.nativeauth.parameters

import com.microsoft.identity.client.claims.ClaimsRequest

/**
 * A class containing parameters that are required to sign in.
 * @property username Account's username.
 */
public class NativeAuthSignInParameters
/**
 * The class constructor
 * @param username Account's username.
 */
    (public val username: String) {

    /**
     * Account's password.
     */
    public var password: CharArray? = null

    /**
     * Scopes to use to sign in.
     */
    public var scopes: List<String>? = null

    /**
     * Optional claims to request for this specific token request
     * Defaults to null.
     */
    public var claimsRequest: ClaimsRequest? = null
}
