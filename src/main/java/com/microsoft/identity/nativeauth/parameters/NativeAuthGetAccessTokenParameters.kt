package com.microsoft.identity.nativeauth.parameters

/**
 * A class containing parameters that are required to get an access token.
 */
public class NativeAuthGetAccessTokenParameters {

    /**
     * requested list of scopes.
     */
    public var scopes: List<String>? = null

    /**
     * Boolean. If true, will force the library to retrieve an access token from the Identity Provider.
     * If false, it will try to get the token from the cache.
     * False by default.
     */
    public var forceRefresh: Boolean = false
}
