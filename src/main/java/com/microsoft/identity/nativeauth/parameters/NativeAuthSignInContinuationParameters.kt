package com.microsoft.identity.nativeauth.parameters

/**
 * A class containing parameters that are required to continue signing in with the returned auth method.
 */
public class NativeAuthSignInContinuationParameters {

    /**
     * requested list of scopes.
     */
    public var scopes: List<String>? = null
}
